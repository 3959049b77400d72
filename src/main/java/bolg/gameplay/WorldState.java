package bolg.gameplay;

import java.util.Vector;

import bolg.chess.MapObject;

/**
 * Loads the map and the catalogue sent in packets 51, 54, 55 and 56.
 */
public final class WorldState {
    private static int inventoryCount;

    static void applyRoute(byte n, short[] lengths, int width, int height) {
        // TODO fill: gameplay-farm
    }

    static void applyMapData(short mapId, short chunk, byte[] data) {
        // TODO fill: gameplay-farm
    }

    static void applyMapObjects(short count, MapObject[] objects) {
        // TODO fill: gameplay-farm
    }

    static void applyPlayers(short n, PlayerInfo[] players, ItemInfo[] items, Vector chatEntries) {
        // TODO fill: gameplay-farm
    }

    /** The map chunks still to load. */
    static int getInventoryCount() {
        return inventoryCount;
    }
}
