package bolg.chess;

/**
 * An avatar item worn by a room player.
 */
public class Item {
    public short id;

    public Item(short id) {
        this.id = id;
    }
}
