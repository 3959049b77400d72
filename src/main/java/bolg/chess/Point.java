/*
 * A mutable pixel position with a public phase that stays 0 unless the three-argument constructor
 * sets it.
 */
package bolg.chess;

public final class Point {
    public int x, y, phase;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(int x, int y, int phase) {
        this(x, y);
        this.phase = phase;
    }
}
