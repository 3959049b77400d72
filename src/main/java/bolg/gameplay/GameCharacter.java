/*
 * Characters that wander near a fixed spawn point and, once their kind's call flag is set, walk to
 * that kind's spot and report arrival to GameController. The kind minus 50 (1 or 2) picks the call
 * flag, the arrival report and the delay.
 */
package bolg.gameplay;

import bolg.a.GameMath;
import bolg.chess.Point;

public final class GameCharacter extends Actor {

    public static int counter;
    private static Point spawnPoint;
    public static Point typeTwoSpot;
    public static Point typeOneSpot;
    public static Point extraSpot;

    public static byte typeTwoCount;
    public static byte typeOneCount;

    public GameCharacter() {
    }

    public GameCharacter(final int index, final byte kind) {
        // Start offsets from the spawn point are multiples of 4.
        super (spawnPoint.x + (GameMath.randomInt(42) << 2), spawnPoint.y + (GameMath.randomInt(6) << 2), index, kind);

        // Any kind other than 51 counts as type two.
        if (kind == 51)
            typeOneCount++;
        else
            typeTwoCount++;

    }

    // Wanders near the spawn point unless summoned to the spot of its kind.
    public final void moveToTarget() {
        target = new Point();

        if (!summoned)
            moveTo(new Point (spawnPoint.x +
                        (GameMath.randomInt(60) << 2), spawnPoint.y + (GameMath.randomInt(12) << 2)));
        else if (kind == 52)
            moveTo(typeTwoSpot);
        else
            moveTo(typeOneSpot);

    }

    /**
     * Kind 51 reads calls[1] and kind 52 calls[2]; only a waiting, unsummoned character can be
     * summoned.
     */
    public final void checkTrigger() {
        if (waiting && !summoned)
            if (((kind == 52) && calls[2]) || ((kind == 51) && calls[1]))
                summoned = true;

    }

    public final void updateArrival() {
        super.updateArrival();

        // Arrival is within 20 on x and 15 on y of the kind's spot; flags clear before
        // GameController is told.
        if (summoned && (((kind == 52) && (GameMath.absInt(typeTwoSpot.x - x) < 20) &&
                (GameMath.absInt(typeTwoSpot.y - y) < 15)) ||
                ((kind == 51) && (GameMath.absInt(typeOneSpot.x - x) < 20) && (GameMath.absInt(typeOneSpot.y -
                                y) < 15)))) {
            summoned = false;
            waiting = false;
            GameController.clear();
            GameController.onCharacterArrived (kind - 50, id);
        }

        // Set on every call: 150 for kind 51, 200 for kind 52.
        delay = 100 + (50 * (kind - 50));
    }

    public static void setTypeOneCount(byte value) {
        typeOneCount = value;
    }

    public static void setTypeTwoCount(byte value) {
        typeTwoCount = value;
    }

    public static void setCounter(int value) {
        counter = value;
    }

    static {
        // Same spawn origin as the chess half's characters.
        spawnPoint = new Point(24, 144);
    }
}
