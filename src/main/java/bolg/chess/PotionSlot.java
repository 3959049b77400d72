package bolg.chess;

import bolg.a.GameMath;
import bolg.chess.main.Display;

import java.util.Vector;

/**
 * The actor of cell kind 53. Selected on the farm, it shows its level in a dialog whose option
 * returns to the farm.
 */
public class PotionSlot extends InventoryItem {
    public static byte level;

    public PotionSlot(int index) {
        super(24 + (GameMath.randomInt(126) << 2), 48 + (GameMath.randomInt(24) << 2), index, (byte) 53);
    }

    public static void setLevel(byte value) {
        level = value;
    }

    public void select() {
        Vector options = new Vector();
        options.addElement(new MenuItem("Về nông trại", new ReloadAction(this)));
        Display.showDialog(CellManager.NAMES[3] + ": cấp " + level + ", đói " + hunger + ", trứng " + count,
                options);
    }
}
