/*
 * Keeps the map, the placed objects and the player and item catalogue received from the server in
 * static fields shared across the package. applyRoute must run first: it sizes every part and
 * resets the fill counters. applyMapData then pours each chunk into the first part that is not yet
 * full, so chunks have to arrive in part order. getPartsLeft and getProgress report loading from
 * those counters, tile reads one loaded value, and paint draws the visible tiles and the objects
 * from the same arrays. applyMapObjects and applyPlayers replace the held references outright.
 */
package bolg.gameplay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bolg.chess.MapObject;

/**
 * Loads the map and the catalogue sent in packets 51, 54, 55 and 56. The map is `parts` layers of
 * width x height tiles of 16 px: 0 ground, 1 decoration, 2 walkable.
 */
public final class WorldState {
    private static int partsLeft;
    static int width;
    static int height;
    static byte[][] parts = new byte[0][];
    private static int[] filled = new int[0];
    static MapObject[] objects = new MapObject[0];
    static PlayerInfo[] players = new PlayerInfo[0];
    static ItemInfo[] items = new ItemInfo[0];
    static Vector chatEntries = new Vector();

    /** Packet 51: n parts of the given lengths; the chunks of 54 follow in order. */
    static void applyRoute(byte n, short[] lengths, int width, int height) {
        WorldState.width = width;
        WorldState.height = height;
        // Both arrays are replaced together so filled[i] always belongs to parts[i]; lengths must
        // hold at least n entries.
        parts = new byte[n][];
        filled = new int[n];
        partsLeft = 0;
        for (int i = 0; i < n; i++) {
            parts[i] = new byte[lengths[i]];
            // A zero-length part counts as complete from the start and never holds partsLeft up;
            // lengths {100, 0, 40} give partsLeft 2.
            if (lengths[i] > 0) {
                partsLeft++;
            }
        }
    }

    /** Packet 54: the next chunk of the first part still incomplete. */
    static void applyMapData(short mapId, short chunk, byte[] data) {
        // When every part is already full, or applyRoute has not run, the chunk is ignored.
        for (int i = 0; i < parts.length; i++) {
            if (filled[i] < parts[i].length) {
                // The copy stops at the end of the current part, so a chunk never spills into the
                // next part.
                System.arraycopy(data, 0, parts[i], filled[i], Math.min(data.length, parts[i].length - filled[i]));
                // filled grows by the whole chunk length and can pass the part length, which is
                // why getProgress clamps it with Math.min.
                filled[i] += data.length;
                if (filled[i] >= parts[i].length) {
                    partsLeft--;
                }
                return;
            }
        }
    }

    static void applyMapObjects(short count, MapObject[] objects) {
        WorldState.objects = objects;
    }

    static void applyPlayers(short n, PlayerInfo[] players, ItemInfo[] items, Vector chatEntries) {
        WorldState.players = players;
        WorldState.items = items;
        WorldState.chatEntries = chatEntries;
    }

    /** The map parts still to load (the whole map outside the farm). */
    static int getPartsLeft() {
        // With no parts yet this reports 1, so zero is reached only after packet 51 has arrived
        // and every non-empty part has been filled.
        return parts.length == 0 ? 1 : partsLeft;
    }

    /** The share of the map loaded, 0 to 100. */
    static int getProgress() {
        int total = 0;
        int done = 0;
        for (int i = 0; i < parts.length; i++) {
            total += parts[i].length;
            done += Math.min(filled[i], parts[i].length);
        }
        // Parts of 100 and 40 bytes with 100 and 10 filled give 110 * 100 / 140 = 78 by integer
        // division; no bytes at all give 0 instead of a division by zero.
        return total == 0 ? 0 : done * 100 / total;
    }

    /** The value of map part `part` at tile (column, row), or -1 outside the map. */
    static int tile(int part, int column, int row) {
        // The last test covers a part shorter than width * height, such as a zero-length part;
        // indexing is row-major, so tile (3, 2) on a 10-wide map reads byte 23.
        if (part >= parts.length || column < 0 || row < 0 || column >= width || row >= height
                || row * width + column >= parts[part].length) {
            return -1;
        }
        return parts[part][row * width + column];
    }

    /** The tiles in view (16 px, ground then decoration) and the placed objects of packet 55. */
    static void paint(Graphics g, int cameraX, int cameraY, int width, int height) {
        // Shifting by 4 turns pixels into 16-pixel tiles, and the inclusive upper bound also draws
        // a partly visible last row or column; cameraY 40 with height 100 draws rows 2 to 8, and
        // tile returns -1 past the map.
        for (int row = Math.max(0, cameraY >> 4); row <= (cameraY + height) >> 4; row++) {
            for (int column = Math.max(0, cameraX >> 4); column <= (cameraX + width) >> 4; column++) {
                int ground = tile(0, column, row);
                if (ground < 0) {
                    continue;
                }
                // Ground value 1 gets the lighter green; any other value gets the darker one.
                g.setColor(ground == 1 ? 0x78C050 : 0x68B048);
                g.fillRect(column << 4, row << 4, 16, 16);
                // Decoration 2 is drawn as four brown bars, decoration 3 as a green disc, and any
                // other value adds nothing.
                int decoration = tile(1, column, row);
                if (decoration == 2) {
                    g.setColor(0x8B5A2B);
                    g.fillRect(column << 4, (row << 4) + 5, 16, 2);
                    g.fillRect(column << 4, (row << 4) + 10, 16, 2);
                    g.fillRect((column << 4) + 2, (row << 4) + 2, 2, 12);
                    g.fillRect((column << 4) + 11, (row << 4) + 2, 2, 12);
                } else if (decoration == 3) {
                    g.setColor(0x2E7D32);
                    g.fillArc((column << 4) + 2, (row << 4) + 2, 12, 12, 0, 360);
                }
            }
        }
        for (int i = 0; i < objects.length; i++) {
            MapObject object = objects[i];
            int x = object.x;
            int y = object.y;
            // Objects are drawn after all the tiles, at their own pixel coordinates, so they cover
            // them; types 0, 1 and 2 have fixed shapes, and every other type falls back to the
            // small two-colour disc.
            switch (object.type) {
                case 0:
                    g.setColor(0xD8C090);
                    g.fillRect(x, y + 12, 32, 20);
                    g.setColor(0xB03020);
                    g.fillTriangle(x - 2, y + 13, x + 16, y, x + 34, y + 13);
                    g.setColor(0x603010);
                    g.fillRect(x + 12, y + 20, 8, 12);
                    break;
                case 1:
                    g.setColor(0x808080);
                    g.fillArc(x, y + 2, 16, 14, 0, 360);
                    g.setColor(0x3060D0);
                    g.fillArc(x + 3, y + 5, 10, 8, 0, 360);
                    break;
                case 2:
                    g.setColor(0x704020);
                    g.fillRect(x + 6, y + 12, 4, 10);
                    g.setColor(0x287820);
                    g.fillArc(x - 2, y - 4, 20, 18, 0, 360);
                    break;
                default:
                    g.setColor(0xF06090);
                    g.fillArc(x + 4, y + 4, 8, 8, 0, 360);
                    g.setColor(0xFFE040);
                    g.fillArc(x + 6, y + 6, 4, 4, 0, 360);
                    break;
            }
        }
    }
}
