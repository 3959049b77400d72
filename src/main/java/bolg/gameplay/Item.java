package bolg.gameplay;

/**
 * One item an avatar wears or owns.
 */
public final class Item {
    public short itemId;

    Item(short itemId) {
        this.itemId = itemId;
    }
}
