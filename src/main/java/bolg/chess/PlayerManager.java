package bolg.chess;

import java.util.Vector;

/**
 * The farm players and their owned items.
 */
public class PlayerManager {
    private static PlayerManager instance = new PlayerManager();
    public Vector items = new Vector();

    public static PlayerManager getInstance() {
        return instance;
    }

    public static void reset() {
        // TODO fill: chess-farm
    }

    public static void save() {
        // TODO fill: chess-farm
    }
}
