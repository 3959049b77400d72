package bolg.gameplay;

/**
 * One card: rank * 4 + suit.
 */
public final class Piece {
    public byte card;

    Piece(byte card) {
        this.card = card;
    }
}
