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

    /** One frame; posX and posY follow x and y. */
    public void update() {
        tick();
        posX = x;
        posY = y;
    }

    public void findTarget() {
        chooseTarget();
    }

    /** A fish that starts homing heads for home at once. */
    public void updateState() {
        boolean wasHoming = homing;
        checkState();
        if (homing && !wasHoming) {
            chooseTarget();
        }
    }

    public void chooseTarget() {
    }

    public void checkState() {
    }

    public static void ensureInitialized() {
    }
}
