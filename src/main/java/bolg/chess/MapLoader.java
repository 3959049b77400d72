package bolg.chess;

import java.util.Vector;

/**
 * Map download, map objects and the item catalogue.
 */
public class MapLoader {

    public static void loadMapInfo(byte count, short[] lengths, int width, int height) {
        // TODO fill: chess-farm
    }

    public static void loadMapChunk(short crc, short index, byte[] data) {
        // TODO fill: chess-farm
    }

    public static void loadObjects(short count, MapObject[] objects) {
        // TODO fill: chess-farm
    }

    public static void loadCatalog(short count, ItemTemplate[] templates, SkillInfo[] skills, Vector items) {
        // TODO fill: chess-farm
    }

    /** Map parts still missing; 0 starts the game. */
    public static int getInventoryCount() {
        // TODO fill: chess-farm
        return 0;
    }
}
