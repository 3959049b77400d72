package bolg.chess;

/**
 * World coordinates of the top-left corner of the visible area.
 */
public final class Camera {
    private static int x, y;

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static void moveTo(int newX, int newY) {
        x = newX;
        y = newY;
    }
}
