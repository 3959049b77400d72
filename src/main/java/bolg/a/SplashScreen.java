package bolg.a;

import runtime.ClassInitHelper;
import bolg.chess.ResourceLoader;
import bolg.chess.Screen;
import bolg.chess.main.Display;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A splash screen that animates a sprite sheet of logo frames
 * and then switches to the next screen.
 */
public final class SplashScreen extends Screen {

    /** Current animation frame counter. */
    private static int frame;

    /** Current row index in the splash sprite sheet. */
    private static int row;

    /** Splash screen logo sprite sheet image. */
    private static Image splashImage;

    /**
     * Construction triggers the image loading through ensureInit on first use.
     */
    public SplashScreen() {
        ensureInit();
    }

    /**
     * Updates the animation frame and switches to the next screen
     * when the splash screen duration has elapsed.
     */
    public final void updateFrame() {
        // Timeline per call: frames 0 to 3 show rows 0 to 3, the row stays at 3 through frame 46,
        // frames 47 to 51 step through 3, 2, 1, 0, -1, and frame 52 switches screens.
        if (frame < 4) {
            row = frame;
        }
        if (frame > 51) {
            // Drops the image reference before leaving; frame keeps counting because it is static
            // and only cleanup resets it.
            splashImage = null;
            Display.getNextScreen().show();
        } else if (frame > 46) {
            row = 4 - (frame - 46);
        }

        // Screen size is re-read every frame so paint fills the current canvas.
        Display.setScreenWidth(Display.getCanvas().getWidth());
        Display.setScreenHeight(Display.getCanvas().getHeight());
        frame++;
    }

    /**
     * Renders the splash screen with a black background
     * and the animated logo.
     *
     * @param graphics the graphics context
     */
    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, Display.getScreenWidth(), Display.getScreenHeight());

        // Row -1 (frame 51) draws only the black background.
        if (splashImage != null && row >= 0) {
            // Each row is a 71 x 51 cell; the HCENTER | VCENTER anchor centers it on the screen.
            graphics.drawRegion(
                splashImage,
                0,
                row * 51,
                71,
                51,
                0,
                Display.getScreenWidth() >> 1,
                Display.getScreenHeight() >> 1,
                Graphics.HCENTER | Graphics.VCENTER
            );
        }
    }

    // --- Accessors ---

    public static final int getFrame() {
        ensureInit();
        return frame;
    }

    public static final void setFrame(int f) {
        ensureInit();
        frame = f;
    }

    public static final int getRow() {
        ensureInit();
        return row;
    }

    public static final void setRow(int r) {
        ensureInit();
        row = r;
    }

    public static final Image getSplashImage() {
        ensureInit();
        return splashImage;
    }

    public static final void setSplashImage(Image img) {
        ensureInit();
        splashImage = img;
    }

    // --- Static initializer / cleanup ---

    public static void staticInit() {
        // Runs once per init; after cleanup, the next ensureInit loads the pack and image again.
        ResourceLoader.open("/main.av");
        splashImage = ResourceLoader.getImage("lg");
        ResourceLoader.close();
    }

    public static int initState;
    public static Thread initThread;

    /**
     * Runs the parent's and this class's staticInit once, waiting while
     * another thread is running it.
     */
    public static void ensureInit() {
        try {
            if (initState == 2) return;
            if (initThread == Thread.currentThread()) return;
            Class $lock = ClassInitHelper.classForName("bolg.a.jh", -60, 0);
            synchronized ($lock) {
                while (initState == 1) {
                    try { $lock.wait(); } catch (InterruptedException $ie) {}
                }
                if (initState == 2) return;
                if (initState == 3) throw new Exception();
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                // Parent setup runs first; a failure in either one marks this class failed (state
                // 3).
                Screen.ensureInit();
                staticInit();
            } catch (Exception $e) {
                initState = 3;
                $e.printStackTrace();
            }
            if (initState == 3) {
                synchronized ($lock) {
                    initThread = null;
                    $lock.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized ($lock) {
                initState = 2;
                $lock.notifyAll();
            }
            ClassInitHelper.classInitialized(64, -60, 0);
            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void cleanup() {
        // Resetting frame lets a later splash start its timeline from frame 0.
        frame = 0;
        row = 0;
        splashImage = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
