/*
 * An entity that spawns at a random spot near a fixed origin and wanders to random points, and
 * that homes in on a target point once it is selected and its kind is unlocked. On arrival it
 * clears the selection and reports a score to CellManager. Kinds 51 and 52 head for different
 * targets and score differently, and static counters track how many of each kind were built.
 * ensureInitialized sets up Entity and then this class's statics, and cleanup clears them.
 */
package bolg.chess;

import bolg.a.GameMath;
import runtime.ClassInitHelper;

public final class Portal extends Entity {

    public static int score;
    private static Point spawnOrigin;           // (24, 144)
    /**
     * Homing targets: kind 52 goes to leftTarget and other kinds go to rightTarget. staticInit
     * leaves both null, so they must be set before any entity homes.
     */
    public static Point leftTarget;
    public static Point rightTarget;
    public static Point centerTarget;
    /**
     * Counts every constructed entity whose kind is not 51.
     */
    public static byte firstKindCount;
    public static byte secondKindCount;         // kind 51

    public static int initState;
    public static Thread initThread;

    public Portal() {
        Portal.ensureInitialized();
    }

    /**
     * getSpawnOrigin() in the first super argument runs ensureInitialized before spawnOrigin.y is
     * read in the second, since arguments are evaluated left to right; the << 2 shifts put the
     * spawn point on a 4-pixel grid near the origin.
     */
    public Portal(int id, byte kind) {
        super(
                getSpawnOrigin().x + (GameMath.randomInt(42) << 2), spawnOrigin.y
                + (GameMath.randomInt(6) << 2), id, kind);
        Portal.ensureInitialized();
        if (kind == 51) {
            Portal.secondKindCount++;
        } else {
            Portal.firstKindCount++;
        }
    }

    /**
     * Replaces velocity, then moves either toward the homing target for the kind or toward a
     * random 4-pixel grid point at most 236 px right of and 44 px below the spawn origin.
     */
    public final void chooseTarget() {
        velocity = new Point();
        if (homing) {
            if (kind == 52) {
                moveTo(Portal.leftTarget);
            } else {
                moveTo(Portal.rightTarget);
            }
        } else {
            moveTo(new Point((GameMath.randomInt(60) << 2) + spawnOrigin.x,
                    spawnOrigin.y + (GameMath.randomInt(12) << 2)));
        }
    }

    /**
     * Switches a selected, non-homing entity to homing once its kind is unlocked: kind 52 needs
     * unlocked[2] and kind 51 needs unlocked[1], and other kinds never start homing here.
     */
    public final void checkState() {
        if (!selected || homing) {
            return;
        }
        if (kind == 52 && unlocked[2] || kind == 51 && unlocked[1]) {
            homing = true;
        }
    }

    /**
     * After Entity's update, a homing entity within 20 px horizontally and 15 px vertically of its
     * target stops, is deselected, clears CellManager's selection and reports kind - 50 (1 for
     * kind 51, 2 for kind 52) with its id.
     */
    public final void update() {
        super.update();
        if (homing) {
            if (kind == 52) {
                if (GameMath.absInt(leftTarget.x - posX) < 20
                        && GameMath.absInt(leftTarget.y - posY) < 15) {
                    homing = false;
                    selected = false;
                    CellManager.resetSelection();
                    CellManager.addScore(kind - 50, id);
                }
            } else if (kind == 51 && GameMath.absInt(rightTarget.x - posX) < 20
                    && GameMath.absInt(rightTarget.y - posY) < 15) {
                homing = false;
                selected = false;
                CellManager.resetSelection();
                CellManager.addScore(kind - 50, id);
            }
        }
        // Recomputed every tick: kind 51 gives 150 and kind 52 gives 200.
        points = 100 + 50 * (kind - 50);
    }

    // ===== Accessors =====

    public static final int getScore() {
        ensureInitialized();
        return score;
    }

    public static final void setScore(int value) {
        ensureInitialized();
        score = value;
    }

    public static final Point getSpawnOrigin() {
        ensureInitialized();
        return spawnOrigin;
    }

    public static final void setSpawnOrigin(Point value) {
        ensureInitialized();
        spawnOrigin = value;
    }

    public static final Point getLeftTarget() {
        ensureInitialized();

        return leftTarget;
    }

    public static final void setLeftTarget(Point value) {
        ensureInitialized();
        leftTarget = value;
    }

    public static final Point getRightTarget() {
        ensureInitialized();
        return rightTarget;
    }

    public static final void setRightTarget(Point value) {
        ensureInitialized();
        rightTarget = value;
    }

    public static final Point getCenterTarget() {
        ensureInitialized();
        return centerTarget;
    }

    public static final void setCenterTarget(Point value) {
        ensureInitialized();
        centerTarget = value;
    }

    public static final byte getFirstKindCount() {
        ensureInitialized();
        return firstKindCount;
    }

    public static final void setFirstKindCount(byte value) {
        ensureInitialized();
        firstKindCount = value;
    }

    public static final byte getSecondKindCount() {
        ensureInitialized();
        return secondKindCount;
    }

    public static final void setSecondKindCount(byte value) {
        ensureInitialized();
        secondKindCount = value;
    }

    /**
     * The three target points are not set here.
     */
    public static void staticInit() {
        score = 0;
        spawnOrigin = new Point(24, 144);
        firstKindCount = 0;
        secondKindCount = 0;
    }

    // initState: 1 = in progress, 2 = done, 3 = failed
    public static void ensureInitialized() {
        try {
            if (initState == 2) return;
            if (initThread == Thread.currentThread()) return;

            Class cls = ClassInitHelper.classForName("bolg.a.hu", -60, 0);
            synchronized (cls) {
                while (initState == 1) {
                    try { cls.wait(); } catch (InterruptedException ignored) {}
                }
                if (initState == 2) return;
                if (initState == 3) throw new Exception();

                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                Entity.ensureInitialized();
                staticInit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            if (initState == 3) {
                synchronized (cls) {
                    initThread = null;
                    cls.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (cls) {
                initState = 2;
                cls.notifyAll();
            }
            ClassInitHelper.classInitialized(25, -60, 0);
            initThread = null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Nulls spawnOrigin and the targets and sets initState to 0, so the next ensureInitialized
     * runs staticInit again before a constructor reads the origin.
     */
    public static void cleanup() {
        score = 0;
        spawnOrigin = null;
        leftTarget = null;
        rightTarget = null;
        centerTarget = null;
        firstKindCount = 0;
        secondKindCount = 0;
        initState = 0;
        initThread = null;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
