package bolg.gameplay;

import bolg.chess.Point;

/**
 * A creature that walks on the world map; kind 50 PlayerUnit, 51/52 GameCharacter, 53 Npc.
 */
public class Actor extends Entity {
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

    public Actor() {
    }

    public Actor(int x, int y, int id, byte kind) {
        this.x = x;
        this.y = y;
        this.id = id;
        playerId = id;
        this.kind = kind;
        position = new Point(x, y);
    }

    public void moveTo(Point dest) {
        position = dest;
    }

    /** Stops where it stands. */
    public void idle() {
        position = new Point(x, y);
    }

    public void update() {
        // TODO fill: gameplay-farm
    }

    public void updateArrival() {
        // TODO fill: gameplay-farm
    }

    public void tick() {
        // TODO fill: gameplay-farm
    }

    public void tryCapture() {
        // TODO fill: gameplay-farm
    }
}
