/*
 * Runs two camera-relative particle effects: flower petals drawn from a sprite sheet, and small
 * coloured drops that sway and cycle through three colours. All state is static. spawnPetals and
 * initDrops fill the petals and drops vectors, the instance method update moves both sets each
 * tick, and drawPetals and drawDrops render them against Camera and the Display size. Most static
 * methods first call ensureInitialized, which runs staticInit once under a class-wide lock, and
 * cleanup wipes everything so the next access starts again.
 */
package bolg.chess;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bolg.a.GameMath;
import bolg.chess.main.Display;
import runtime.ClassInitHelper;

public final class FlowerEffect {
    public static FlowerEffect instance;
    private static Sprite flowerSprite;
    public static Vector petals;
    public static Vector drops;
    private static int dropCount;
    /**
     * Per-drop horizontal sign, +1 or -1, kept parallel to drops by index.
     */
    private static byte[] dropDirections;
    /**
     * Per-drop vertical multiplier: it starts at 1, and update sets it to -1 once the drop is
     * above y = -50, which reverses its vertical step.
     */
    private static byte[] dropStates;
    /**
     * Holds 20 angles, 0, 18, …, 342, which update samples at random for the drop sway.
     */
    private static int[] swayTable;
    /**
     * Three drop colours, chosen in drawDrops by phase / 7.
     */
    private static int[] palette;
    public static int initState;
    /**
     * Thread currently running staticInit, so that its own nested calls to ensureInitialized
     * return at once instead of waiting on themselves.
     */
    public static Thread initThread;

    public FlowerEffect() {
        FlowerEffect.ensureInitialized();
    }

    /**
     * Returns the shared instance and creates it on first use; callers need this object because
     * update is an instance method.
     */
    public static FlowerEffect getOrCreateInstance() {
        FlowerEffect.ensureInitialized();
        if (instance == null) {
            instance = new FlowerEffect();
        }
        return instance;
    }

    /**
     * Does nothing while any petal remains, so a new burst of 100 petals starts only after update
     * has removed every petal from the last one.
     */
    public static void spawnPetals(int amount) {
        FlowerEffect.ensureInitialized();
        if (petals.size() > 0) {
            return;
        }
        // The sprite is loaded once and kept across bursts; the resource file is open only for
        // that single load.
        if (flowerSprite == null) {
            ResourceLoader.open("/effect.av");
            flowerSprite = new Sprite(ResourceLoader.getImage("flowerDown"), 7, 4);
            ResourceLoader.close();
        }
        for (int index = 0; index < 100; ++index) {
            // The start position is offset from the camera by the screen centre plus random
            // amounts based on twice the screen width and twice the screen height, so petals begin
            // spread around the view.
            Cell petal = new Cell(
                    Camera.getX() - Display.getCenterX()
                            + GameMath.randomRemainder(Display.getScreenWidth() << 1),
                    Camera.getY() + Display.getScreenHeight()
                            - GameMath.randomRemainder(Display.getScreenHeight() << 1), 1,
                    1 + GameMath.randomInt(3));
            // A zero roll becomes -1, so each petal's sideways step is never zero.
            petal.direction = GameMath.randomInt(2);
            if (petal.direction == 0) {
                petal.direction = -1;
            }
            petals.addElement(petal);
        }
    }

    /**
     * Appends dropCount drops (10 after staticInit) and rebuilds the parallel direction and state
     * arrays; update and drawDrops read the first dropCount entries, so drops must hold at least
     * that many.
     */
    public static void initDrops() {
        FlowerEffect.ensureInitialized();
        dropDirections = new byte[dropCount];
        dropStates = new byte[dropCount];
        for (int index = 0; index < dropCount; ++index) {
            int startX = Camera.getX()
                    + GameMath.randomRemainder(Display.getScreenWidth());
            int startY = -GameMath.randomRemainder(50);
            Point drop = new Point(startX, startY, index << 1);
            drops.addElement(drop);
            dropDirections[index] = (byte) GameMath.randomRemainder(2);
            if (dropDirections[index] == 0) {
                dropDirections[index] = -1;
            }
            dropStates[index] = 1;
        }
        // The table is allocated once and refilled on each call.
        if (swayTable == null) {
            swayTable = new int[20];
        }
        for (int index = 0; index < swayTable.length; ++index) {
            swayTable[index] = index * 18;
        }
    }

    /**
     * Advances one tick: drops sway and drift, respawning near the top when they leave the view,
     * while petals fall, wobble and are recycled or removed.
     */
    public final void update() {
        if (drops.size() > 0) {
            for (int index = 0; index < dropCount; ++index) {
                Point drop = (Point) drops.elementAt(index);
                // Each axis draws its own random angle, and shifting the cos or sin result right
                // by 10 scales it down to a small step, so the path jitters instead of following a
                // smooth curve.
                drop.x += dropDirections[index]
                        * (GameMath.cos(GameMath.normalizeAngle(swayTable[GameMath
                                .randomInt(20)])) >> 10);
                // Unary minus binds before >>, so the negated sine is the value shifted, and for
                // negative values the arithmetic shift rounds toward minus infinity.
                int step = -GameMath.sin(GameMath.normalizeAngle(swayTable[GameMath
                        .randomInt(20)])) >> 10;
                drop.y += step * dropStates[index];
                // A drop more than 20 px past either side of the view, or 10 px below its bottom,
                // is placed at a random x in view and a small negative y, with a fresh direction
                // and state 1.
                if (drop.x < Camera.getX() - 20
                        || drop.x > Camera.getX() + Display.getScreenWidth() + 20
                        || drop.y > Camera.getY() + Display.getScreenHeight() + 10) {
                    drop.x = Camera.getX() + GameMath.randomInt(Display.getScreenWidth());
                    drop.y = -GameMath.randomInt(50);
                    dropDirections[index] = (byte) GameMath.randomInt(2);
                    if (dropDirections[index] == 0) {
                        dropDirections[index] = -1;
                    }
                    dropStates[index] = 1;
                }
                if (drop.y < -50 && dropStates[index] == 1) {
                    dropStates[index] = -1;
                }
            }
        }
        if (petals.size() > 0) {
            int index = 0;
            while (index < petals.size()) {
                Cell petal = (Cell) petals.elementAt(index);
                petal.y += 2;
                // One roll value in five reverses the petal's sideways direction.
                int roll = GameMath.randomInt(5);
                if (roll == 2) {
                    petal.direction = -petal.direction;
                }
                petal.x += petal.direction;
                // Each pass below the bottom edge raises age; once age exceeds 5 the petal is
                // removed, otherwise it reappears a random multiple of 10 px above the camera top.
                if (petal.y > Camera.getY() + Display.getScreenHeight()) {
                    petal.age++;
                    if (petal.age > 5) {
                        // The post-decrement cancels the ++index below, so the element that shifts
                        // into this slot is still visited.
                        petals.removeElementAt(index--);
                    } else {
                        petal.y = Camera.getY() - GameMath.randomInt(20) * 10;
                    }
                }
                ++index;
            }
        }
    }

    /**
     * Draws only petals strictly between the camera's left and right edges and below its top;
     * flowerSprite must be loaded, which spawnPetals does before it adds any petal.
     */
    public static void drawPetals(Graphics graphics) {
        FlowerEffect.ensureInitialized();
        if (petals.size() <= 0) {
            return;
        }
        for (int index = 0; index < petals.size(); ++index) {
            Cell cell = (Cell) petals.elementAt(index);
            if (cell.x <= Camera.getX() || cell.x >= Camera.getX()
                    + Display.getScreenWidth() || cell.y <= Camera.getY()) {
                continue;
            }
            flowerSprite.drawFrame(cell.direction == -1 ? 0 : 1, cell.x, cell.y, 0, graphics);
        }
    }

    /**
     * Each drop's colour phase advances here on every draw rather than in update, so colour
     * cycling follows the drawing rate.
     */
    public static void drawDrops(Graphics graphics) {
        FlowerEffect.ensureInitialized();
        if (drops.size() <= 0) {
            return;
        }
        for (int index = 0; index < dropCount; ++index) {
            Point drop = (Point) drops.elementAt(index);
            ++drop.phase;
            // Phase runs from 0 to 20: 0–6 pick palette[0], 7–13 pick palette[1] and 14–20 pick
            // palette[2], which keeps the index inside the three-entry palette.
            if (drop.phase > 20) {
                drop.phase = 0;
            }
            graphics.setColor(palette[drop.phase / 7]);
            // Each drop is a 2 × 1 pixel rectangle.
            graphics.fillRect(drop.x, drop.y, 2, 1);
        }
    }

    // ===== Accessors =====

    public static final FlowerEffect getInstance() {
        ensureInitialized();

        return instance;
    }

    public static final void setInstance(FlowerEffect value) {
        ensureInitialized();
        instance = value;
    }

    public static final Sprite getFlowerSprite() {
        ensureInitialized();
        return flowerSprite;
    }

    public static final void setFlowerSprite(Sprite value) {
        ensureInitialized();
        flowerSprite = value;
    }

    public static final Vector getPetals() {
        ensureInitialized();
        return petals;
    }

    public static final void setPetals(Vector value) {
        ensureInitialized();
        petals = value;
    }

    public static final Vector getDrops() {
        ensureInitialized();
        return drops;
    }

    public static final void setDrops(Vector value) {
        ensureInitialized();
        drops = value;
    }

    public static final int getDropCount() {
        ensureInitialized();
        return dropCount;
    }

    public static final void setDropCount(int value) {
        ensureInitialized();
        dropCount = value;
    }

    public static final byte[] getDropDirections() {
        ensureInitialized();
        return dropDirections;
    }

    public static final void setDropDirections(byte[] value) {
        ensureInitialized();
        dropDirections = value;
    }

    public static final byte[] getDropStates() {
        ensureInitialized();
        return dropStates;
    }

    public static final void setDropStates(byte[] value) {
        ensureInitialized();
        dropStates = value;
    }

    public static final int[] getSwayTable() {
        ensureInitialized();
        return swayTable;
    }

    public static final void setSwayTable(int[] value) {
        ensureInitialized();
        swayTable = value;
    }

    public static final int[] getPalette() {
        ensureInitialized();
        return palette;
    }

    public static final void setPalette(int[] value) {
        ensureInitialized();
        palette = value;
    }

    /**
     * Holds the defaults set on each initialisation: empty vectors, ten drops and the drop
     * palette, while the drop arrays and sway table stay null until initDrops.
     */
    public static void staticInit() {
        petals = new Vector<>();
        drops = new Vector<>();
        dropCount = 10;
        palette = new int[]{12647938, 10207020, 7636542};
    }

    // initState: 1 = in progress, 2 = done, 3 = failed
    public static void ensureInitialized() {
        try {
            if (initState == 2) return;
            if (initThread == Thread.currentThread()) return;
            Class cls = ClassInitHelper.classForName("bolg.a.ig", -60, 0);
            synchronized (cls) {
                while (initState == 1) {
                    try { cls.wait(); } catch (InterruptedException ignored) {}
                }

                if (initState == 2) return;

                // This Exception is caught by the outer Throwable handler and passed on through
                // rethrow, so callers get it without a throws clause.
                if (initState == 3) throw new Exception();
                initState = 1;

                initThread = Thread.currentThread();
            }
            try {
                staticInit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // On failure the waiting threads are woken and initThread is cleared, so they see
            // state 3 and throw instead of blocking.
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
            ClassInitHelper.classInitialized(28, -60, 0);
            initThread = null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Nulls every static reference and resets initState to 0, so the next ensureInitialized runs
     * staticInit again and starts from empty vectors.
     */
    public static void cleanup() {
        instance = null;
        flowerSprite = null;
        petals = null;
        drops = null;
        dropCount = 0;
        dropDirections = null;
        dropStates = null;
        swayTable = null;
        palette = null;
        initState = 0;
        initThread = null;
    }

    /**
     * Casting to the inferred type parameter lets any Throwable, checked or not, escape
     * undeclared; it never returns, and its RuntimeException return type only lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
