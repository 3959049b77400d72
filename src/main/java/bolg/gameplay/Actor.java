package bolg.gameplay;

import javax.microedition.lcdui.Graphics;

import bolg.a.GameMath;
import bolg.chess.Point;
import bolg.chess.TextRenderer;

/**
 * A creature that walks on the world map; kind 50 PlayerUnit, 51/52 GameCharacter, 53 Npc.
 */
public class Actor extends Entity {
    /** Colours by kind - 50; the last one for any other kind. */
    private static final int[] COLORS = {0x2040C0, 0x905020, 0x909090, 0xF8F8F0, 0x503018, 0xC03030};
    /** Call signals: calls[k] calls the characters of kind 50 + k. */
    public static boolean[] calls = new boolean[3];
    public byte kind;
    public int id;
    public byte level;
    public byte hungerLevel;
    public boolean hungry;
    public boolean[] flags = new boolean[2];
    public Point target;
    /** Where the actor is walking to. */
    public Point position;
    public boolean summoned;
    public boolean waiting;
    public int delay;
    public boolean holding;
    public boolean capturing;
    public int energy;
    public int phase;
    public int strength;
    public int cooldown;
    public int startX;
    public int startY;
    /** Facing 0..3 (packets 64 and 70). */
    byte direction;
    private int wait;

    public Actor() {
        // A plain actor stands somewhere on the map and wanders around that spot.
        this(16 + (GameMath.randomInt(40) << 2), 16 + (GameMath.randomInt(28) << 2), 0, (byte) 0);
    }

    public Actor(int x, int y, int id, byte kind) {
        this.x = x;
        this.y = y;
        this.id = id;
        playerId = id;
        this.kind = kind;
        startX = x;
        startY = y;
        position = new Point(x, y);
    }

    public void moveTo(Point dest) {
        position = dest;
    }

    /** Stops where it stands. */
    public void idle() {
        position = new Point(x, y);
    }

    /** One frame: the state hooks, then the walk. */
    public void update() {
        checkTrigger();
        updateHolding();
        updateArrival();
    }

    /**
     * Walks 2 px a frame towards position. On arrival it waits delay frames, then picks its next
     * destination; a summoned actor stops waiting at once.
     */
    public void updateArrival() {
        if (x != position.x || y != position.y) {
            x += Math.max(-2, Math.min(2, position.x - x));
            y += Math.max(-2, Math.min(2, position.y - y));
        } else if (!waiting) {
            waiting = true;
            wait = delay;
        } else if (--wait < 0 || summoned) {
            waiting = false;
            chooseDestination();
        }
    }

    public void chooseDestination() {
        moveToTarget();
    }

    /** Wanders near where it started. */
    public void moveToTarget() {
        delay = 60;
        moveTo(new Point(startX + (GameMath.randomRemainder(8) << 2), startY + (GameMath.randomRemainder(5) << 2)));
    }

    public void checkTrigger() {
    }

    public void updateHolding() {
    }

    /** energy counts frames (it drives the walk animation); a spent cooldown makes it ready to capture. */
    public void tick() {
        energy++;
        if (cooldown > 0) {
            cooldown--;
        } else {
            capturing = true;
        }
    }

    /** A plain actor captures nothing; PlayerUnit captures before it calls this. */
    public void tryCapture() {
    }

    /**
     * A body in the colour of its kind that bobs while energy runs, a dot on the side it faces, a
     * ring while it is called, a red mark when hungry; a unit shows what it carries, the owner's
     * its name.
     */
    void paint(Graphics g) {
        int top = y - 12 - ((energy >> 3) & 1);
        int index = kind - 50;
        g.setColor(COLORS[index >= 0 && index < COLORS.length - 1 ? index : COLORS.length - 1]);
        g.fillArc(x - 6, top, 12, 12, 0, 360);
        g.setColor(0);
        g.drawArc(x - 6, top, 12, 12, 0, 360);
        int facing = direction & 3;
        g.fillRect(x - 1 + (facing == 1 ? -4 : facing == 3 ? 4 : 0), top + 5 + (facing == 0 ? 4 : facing == 2 ? -4 : 0), 3, 3);
        if (flags[0]) {
            g.setColor(0xFFE000);
            g.drawArc(x - 8, top - 2, 16, 16, 0, 360);
        }
        if (hungerLevel >= 3) {
            g.setColor(0xE00000);
            g.fillRect(x + 6, top - 4, 2, 5);
            g.fillRect(x + 6, top + 2, 2, 2);
        }
        if (this instanceof PlayerUnit && phase == 1) {
            g.setColor(0xF09020);
            g.fillRect(x + 4, top + 6, 5, 5);
        }
        if (this instanceof PlayerUnit && playerId == PlayerUnit.getOwnerId() && GameState.getCurrent() != null) {
            TextRenderer font = TextRenderer.getLabelFont();
            g.setColor(0xFFFFFF);
            font.drawString(g, GameState.getCurrent().name, x, top - 2 - font.getHeight(), 2);
        }
    }
}
