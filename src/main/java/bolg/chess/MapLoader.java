package bolg.chess;

import java.util.Vector;

/**
 * Map download, map objects and the item catalogue.
 */
public class MapLoader {
    /** The map parts (0 ground, 1 decoration, 2 walkable), one byte a tile, row by row. */
    static byte[][] parts = new byte[0][];
    static int width;
    static int height;
    /** Bytes of all parts, and bytes received so far. */
    static int total;
    static int received;
    private static int[] filled = new int[0];
    private static int current;
    static MapObject[] objects = new MapObject[0];
    static ItemTemplate[] templates = new ItemTemplate[0];

    public static void loadMapInfo(byte count, short[] lengths, int width, int height) {
        parts = new byte[count][];
        filled = new int[count];
        total = 0;
        received = 0;
        current = -1;
        for (int i = 0; i < count; i++) {
            parts[i] = new byte[lengths[i]];
            total += lengths[i];
        }
        MapLoader.width = width;
        MapLoader.height = height;
    }

    /**
     * The chunks of a part arrive in order, and chunk 0 starts the next part.
     */
    public static void loadMapChunk(short crc, short index, byte[] data) {
        if (index == 0) {
            current++;
        }
        if (current < 0 || current >= parts.length) {
            return;
        }
        int n = Math.min(data.length, parts[current].length - filled[current]);
        System.arraycopy(data, 0, parts[current], filled[current], n);
        filled[current] += n;
        received += n;
    }

    public static void loadObjects(short count, MapObject[] objects) {
        MapLoader.objects = objects;
    }

    /** The owned items go to PlayerManager. */
    public static void loadCatalog(short count, ItemTemplate[] templates, SkillInfo[] skills, Vector items) {
        MapLoader.templates = templates;
        PlayerManager.getInstance().items = items;
        InfoScreen.count = items.size();
    }

    /** Map parts still missing (the whole map outside the farm); 0 starts the game. */
    public static int getPartsLeft() {
        int missing = parts.length == 0 ? 1 : 0;
        for (int i = 0; i < parts.length; i++) {
            if (filled[i] < parts[i].length) {
                missing++;
            }
        }
        return missing;
    }
}
