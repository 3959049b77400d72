package bolg.gameplay;

import java.util.Vector;

/**
 * The world's state number, its entities and drawables, and the farm being shown.
 */
public final class GameState {
    private static int state;
    private static Vector entities = new Vector();
    private static Vector sprites = new Vector();
    private static GameState current;
    /** The id of the farm's owner. */
    public int farm;

    static int getState() {
        return state;
    }

    static Vector getEntities() {
        return entities;
    }

    static Vector getSprites() {
        return sprites;
    }

    static boolean isFree(int x, int y) {
        // TODO fill: gameplay-farm
        return true;
    }

    /** The farm being shown, or null. */
    static GameState getCurrent() {
        return current;
    }
}
