package bolg.chess;

/**
 * A moving world actor that walks to the point given to moveTo.
 */
public class Entity extends InventoryItem {
    /** Which kinds may home: index kind - 50. */
    public static boolean[] unlocked = new boolean[3];
    public Point velocity;
    public boolean homing;
    public int kind;
    public boolean selected;
    public int posX;
    public int posY;
    public int points;

    public Entity() {
    }

    public Entity(int x, int y, int id, byte kind) {
        super(x, y, id, kind);
        this.kind = kind;
        posX = x;
        posY = y;
    }

    public void moveTo(Point p) {
        setTarget(p);
    }

    public void update() {
        // TODO fill: chess-farm
    }

    public static void ensureInitialized() {
    }
}
