package bolg.chess;

import bolg.a.GameMath;
import bolg.chess.main.Display;

import java.util.Vector;

/**
 * The farm players and their owned items.
 */
public class PlayerManager {
    private static PlayerManager instance = new PlayerManager();
    /** The owned items (ItemEntry) of the farm's catalogue. */
    public Vector items = new Vector();

    public static PlayerManager getInstance() {
        return instance;
    }

    /** Every actor stands at home again, the score restarts, and nothing is selected. */
    public static void reset() {
        Vector actors = CellManager.getActors();
        for (int i = 0; i < actors.size(); i++) {
            InventoryItem actor = (InventoryItem) actors.elementAt(i);
            actor.x = actor.homeX;
            actor.y = actor.homeY;
            actor.stop();
            if (actor instanceof Entity) {
                ((Entity) actor).selected = false;
                ((Entity) actor).homing = false;
            }
        }
        Portal.setScore(0);
        CellManager.resetSelection();
    }

    /** Saves the score and the owned item counts in the "vtFarm" record. */
    public static void save() {
        StringBuffer text = new StringBuffer().append(Portal.getScore());
        Vector owned = instance.items;
        for (int i = 0; i < owned.size(); i++) {
            ItemEntry item = (ItemEntry) owned.elementAt(i);
            text.append(';').append(item.name).append('=').append(item.count);
        }
        GameMath.saveString("vtFarm", text.toString());
        Display.showMessage("Đã lưu dữ liệu nông trại.");
    }
}
