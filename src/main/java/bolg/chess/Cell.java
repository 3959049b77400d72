package bolg.chess;

/**
 * A small positioned world object: a falling petal, or a target a piece walks to and captures.
 */
public class Cell {
    public int x, y, direction, age, size, speed;

    public Cell(int x, int y, int size, int speed) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.speed = speed;
    }
}
