package bolg.gameplay;

/**
 * An inventory entry, an item event's item or a catalogue entry.
 */
public final class ItemInfo {
    public byte kind;
    public short quantity;
    public short price;
    public short level;
}
