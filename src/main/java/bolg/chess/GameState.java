package bolg.chess;

import java.util.Vector;

/**
 * The global game state number (10, 13 in the farm, 15 to 17 in a room) and the farm scene.
 */
public class GameState {
    private static int state;
    /** Sprite2 objects of the scene. */
    private static Vector sprites = new Vector();
    private static Vector cellList = new Vector();

    public static int getState() {
        return state;
    }

    public static void clearState() {
        state = 0;
    }

    public static boolean isValidCell(int x, int y) {
        // TODO fill: chess-farm
        return true;
    }

    public static Vector getSprites() {
        return sprites;
    }

    public static Vector getCellList() {
        return cellList;
    }
}
