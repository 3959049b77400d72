package bolg.chess;

import bolg.a.GameMath;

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
    /** Facing: 0 down, 1 left, 2 up, 3 right. */
    public int direction;

    /** Stands at a random spot of the farm, on the same 4-pixel grid as the pieces. */
    public InventoryItem() {
        this(24 + (GameMath.randomInt(126) << 2), 48 + (GameMath.randomInt(24) << 2), 0, (byte) 0);
    }

    public InventoryItem(int x, int y, int id, byte kind) {
        this.x = homeX = x;
        this.y = homeY = y;
        this.id = id;
        this.originX = kind;
    }

    /**
     * One frame: the timer and state, then a step of up to 2 px toward position; standing at it,
     * a new target is chosen once the timer passes 40 frames.
     */
    public void tick() {
        capTimer();
        updateState();
        if (position == null || x == position.x && y == position.y) {
            if (timer > 40) {
                timer = 0;
                findTarget();
            }
        } else {
            x += step(position.x - x);
            y += step(position.y - y);
        }
        captureNearby();
    }

    private static int step(int distance) {
        return distance > 2 ? 2 : distance < -2 ? -2 : distance;
    }

    public void capTimer() {
        timer++;
    }

    /** Only pieces capture. */
    public void captureNearby() {
    }

    /** Wanders near home, 8-pixel steps up to 24 px across and 16 px down or up. */
    public void findTarget() {
        Point p = new Point(homeX + ((GameMath.randomInt(7) - 3) << 3), homeY + ((GameMath.randomInt(5) - 2) << 3));
        if (GameState.isValidCell(p.x, p.y)) {
            setTarget(p);
        } else {
            stop();
        }
    }

    /** Pieces and fish change state on their own; other actors only by the server's events. */
    public void updateState() {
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
