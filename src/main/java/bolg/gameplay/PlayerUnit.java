/*
 * Actor whose behaviour splits on whether its playerId equals the shared static ownerId. Units of
 * that side start in a fixed random band, idle unless holding, and have energy capped at 150.
 * Other units walk toward a random candidate cell while holding, or else roam near the first
 * PlayerUnit of the owner side. The statics ownerId, index, count and target are shared by every
 * unit: count grows with each constructed unit, initStatics and cleanup reset them, and only
 * cleanup also clears target.
 */
package bolg.gameplay;

import bolg.a.GameMath;
import bolg.chess.Cell;
import bolg.chess.Point;

public final class PlayerUnit extends Actor {

    public PlayerUnit() {
        super();
    }

    public void update() {
        super.update();
    }

    public void tick() {
        super.tick();
        // The cap applies only to owner-side units that are not holding, so energy above 150 is
        // cut back on every tick.
        if (!holding && playerId == ownerId && energy > 150) {
            energy = 150;
        }
    }

    public void chooseDestination() {
        if (!holding && ownerId == playerId) {
            idle();
            return;
        }
        Point destination = new Point();
        // Holding units pick a random remaining candidate cell and switch to phase 2; if no
        // candidates remain, they fall through to the roaming logic below.
        if (holding && GameController.getCandidates().size() > 0) {
            Cell candidate = (Cell) GameController.getCandidates().elementAt(GameMath.randomInt(GameController.getCandidates().size()));
            destination.x = candidate.x;
            destination.y = candidate.y;
            phase = 2;
            moveTo(destination);
            return;
        }
        // The first PlayerUnit of the owner side is the anchor. If none exists, destination stays
        // at the point created above.
        for (int i = 0; i < GameState.getEntities().size(); i++) {
            Entity ally = (Entity) GameState.getEntities().elementAt(i);
            if (ally instanceof PlayerUnit && ally.playerId == ownerId) {
                destination = new Point(ally.x, ally.y);
                break;
            }
        }
        // The check is on the unit's current position, not on the destination; a blocked unit
        // idles this round.
        if (!GameState.isFree(x, y)) {
            idle();
        } else {
            // The shift multiplies the random value by 4, so a value of 12 gives -48 + 48 = 0,
            // which lands exactly on the anchor.
            moveTo(new Point(destination.x - 48 + (GameMath.randomInt(24) << 2),
                    destination.y - 48 + (GameMath.randomInt(24) << 2)));
        }
    }

    public void updateHolding() {
        // An empty candidate list always clears holding; otherwise a capturing unit starts
        // holding.
        if (GameController.getCandidates().size() == 0) {
            holding = false;
        } else if (capturing && !holding) {
            holding = true;
        }
    }

    public void tryCapture() {
        if (capturing && holding) {
            if (GameController.getCandidates().size() > 0) {
                for (int i = 0; i < GameController.getCandidates().size(); i++) {
                    Cell candidate =
                            (Cell) GameController.getCandidates().elementAt(i);
                    // A candidate counts as reached when it is within 2 units on both axes.
                    if (GameMath.absInt(candidate.x - x) <= 2 &&
                            GameMath.absInt(candidate.y - y) <= 2) {
                        // The cell is removed from both the candidate and sprite lists and the
                        // unit returns to phase 1. The break stops the loop right after the
                        // removal, so later indices are never read after they have shifted.
                        GameController.getCandidates().removeElement(candidate);
                        GameState.getSprites().removeElement(candidate);
                        capturing = false;
                        holding = false;
                        phase = 1;
                        GameController.clear();
                        // The spawned capture gets the unit's strength minus 50.
                        GameController.spawnCapture(strength - 50, playerId);
                        break;
                    }
                }
            }
        }
        // The base capture always runs, and the cooldown is set to 100 afterwards whether or not a
        // cell was taken.
        super.tryCapture();
        cooldown = 100;
    }
    public static int ownerId = 0;
    public static int index = 0;
    public static int count = 0;
    public static Point target;

    public static int getOwnerId() {
        return ownerId;
    }

    public static void setOwnerId(int arg) {
        ownerId = arg;
    }

    public static int getIndex() {
        return index;
    }

    public static void setIndex(int arg) {
        index = arg;
    }

    /**
     * This writes the same field as setIndex.
     */
    public static void setLastPlayerIndex(int arg) {
        index = arg;
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(int arg) {
        count = arg;
    }

    public static Point getTarget() {
        return target;
    }

    public static void setTarget(Point arg) {
        target = arg;
    }

    public static void initStatics() {
        ownerId = 0;
        index = 0;
        count = 0;
    }

    public PlayerUnit(int side) {
        super(0, 0, side, (byte) 50);
        // Each constructed unit increments the shared counter; only initStatics or cleanup reset
        // it.
        count++;
        position = new Point();

        if (ownerId == side) {
            // The shift gives steps of 4: a random value of 10 puts x at 312 + 40 = 352, and a
            // value of 5 for y puts it at 72 + 20 = 92.
            position.x = 312 + (GameMath.randomInt(126) << 2);
            startX = position.x;
            x = startX;
            position.y = 72 + (GameMath.randomInt(24) << 2);
            startY = position.y;
            y = startY;
        } else {
            chooseDestination();
            // If the starting spot is blocked, the unit is sent to a random point in the band
            // beginning at 24, 48. The start coordinates are then copied from position after any
            // such move.
            if (!GameState.isFree(x, y)) {
                moveTo(new Point(24 +
                        (GameMath.randomInt(126) << 2), 48 +
                        (GameMath.randomInt(24) << 2)));
            }
            startX = position.x;
            x = startX;
            startY = position.y;
            y = startY;
        }
    }
    static {
        // This runs initStatics once at class load; target is left untouched until cleanup.
        initStatics();
    }

    public static void cleanup() {
        ownerId = 0;
        index = 0;
        count = 0;
        target = null;
    }
}
