package bolg.chess;

/**
 * The actor of cell kind 53.
 */
public class PotionSlot extends InventoryItem {
    public static byte level;

    public PotionSlot(int index) {
        super(0, 0, index, (byte) 53);
    }

    public static void setLevel(byte value) {
        level = value;
    }
}
