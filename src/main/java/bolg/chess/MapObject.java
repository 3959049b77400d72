/*
 * One map object as six public ints; MapLoader.loadObjects stores whole arrays of them.
 */
package bolg.chess;

public final class MapObject {
    public int x, y, type, frame, layer, direction;
}
