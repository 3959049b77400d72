package bolg.chess;

/**
 * A world actor of the farm (packet 61): a piece, a fish, a potion slot or a plain cell record.
 */
public class InventoryItem extends Sprite2 {
    public Point position;
    public int homeX;
    public int homeY;
    public boolean hasTarget;
    public int timer;
    public int state;
    public boolean canCapture;
    public int cooldown;
    /** The kind byte (50 to 53). */
    public int originX;
    public int type;
    public int count;
    public int quality;
    public int hunger;
    public boolean alive;
    public boolean[] flags = new boolean[2];

    public InventoryItem() {
    }

    public InventoryItem(int x, int y, int id, byte kind) {
        this.x = x;
        this.y = y;
        this.id = id;
        this.originX = kind;
    }

    public void tick() {
        // TODO fill: chess-farm
    }

    public void capTimer() {
        timer++;
    }

    public void captureNearby() {
        // TODO fill: chess-farm
    }

    public void findTarget() {
        // TODO fill: chess-farm
    }

    public void updateState() {
        // TODO fill: chess-farm
    }

    /** Idles in place. */
    public void stop() {
        position = new Point(x, y);
    }

    /** Walks to p, which position then holds. */
    public void setTarget(Point p) {
        position = p;
    }
}
