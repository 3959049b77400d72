package bolg.gameplay;

/**
 * One card: rank * 4 + suit; rank 0..12 = 3, 4, ..., K, A, 2, suit 0..3 = bích, chuồn, rô, cơ.
 */
public final class Piece {
    private static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
    private static final String SUITS = "\u2660\u2663\u2666\u2665";
    public byte card;
    public int rank;
    public int suit;

    Piece(byte card) {
        this.card = card;
        rank = card / 4;
        suit = card % 4;
    }

    /** Rank and suit, e.g. "10♦". */
    String name() {
        return RANKS[rank] + SUITS.charAt(suit);
    }

    /** Diamonds and hearts are drawn red. */
    boolean isRed() {
        return suit >= 2;
    }
}
