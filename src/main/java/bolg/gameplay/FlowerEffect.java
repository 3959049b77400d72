/*
 * Animates two overlays in world coordinates: small colored flowers that drift and respawn at the
 * top, and sprite particles that fall and zigzag. initFlowers and spawnParticles fill the shared
 * static vectors, update moves everything by one frame, and the render methods paint it, all
 * testing positions against Camera and the screen size. update is reached through the getOrCreate
 * instance; the rest is static.
 */
package bolg.gameplay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bolg.a.GameMath;
import bolg.chess.Camera;
import bolg.chess.Cell;
import bolg.chess.Point;
import bolg.chess.ResourceLoader;
import bolg.chess.Sprite;
import bolg.gameplay.main.GameScreen;

public final class FlowerEffect {

    public static FlowerEffect instance;

    private static Sprite flowerSprite;

    public static Vector particles;
    public static Vector flowers;

    private static int flowerCount;
    private static byte[] flowerDirX;
    private static byte[] flowerDirY;
    /**
     * Twenty steps of 18 (0 to 342); update picks random entries for the sideways and vertical
     * drift.
     */
    private static int[] angles;
    private static int[] flowerColors;

    public static FlowerEffect getOrCreate() {
        if (instance == null)
            instance = new FlowerEffect();

        return instance;
    }

    public static void spawnParticles(final int mode) {
        // Returns while any particle is alive, so repeated calls do not stack another 100.
        if (particles.size() > 0)
            return;

        // Loaded once; the image is read between open and close of the resource file.
        if (flowerSprite == null) {
            ResourceLoader.open("/effect.av");

            flowerSprite = new Sprite(ResourceLoader.getImage("flowerDown"), 7, 4);
            ResourceLoader.close();
        }

        // y starts at the view bottom less a random remainder of twice the screen height, so
        // particles can begin above the view and fall into it.
        for (int index = 0; index < 100; index++) {
            final Cell particle;
            (particle = new Cell (Camera.getX() -
                        GameScreen.getScrollX() + GameMath.randomRemainder(GameScreen.getScreenWidth() << 1),
                        Camera.getY() + GameScreen.getScreenHeight() -
                        GameMath.randomRemainder(GameScreen.getScreenHeight() << 1), 1,
                        1 + GameMath.randomInt(3))).direction = GameMath.randomInt(2);

            // A 0 becomes -1, so no particle starts without a sideways step.
            if (particle.direction == 0)
                particle.direction = -1;

            particles.addElement(particle);
        }
    }

    /**
     * Starts each flower at a random x across the view and a negative y of up to 50, absolute
     * rather than camera-relative.
     */
    public static void initFlowers() {
        flowerDirX = new byte[flowerCount];
        flowerDirY = new byte[flowerCount];

        for (int index = 0; index < flowerCount; index++) {
            final int startX = Camera.getX() +
                GameMath.randomRemainder(GameScreen.getScreenWidth());
            final int startY = -GameMath.randomRemainder(50);
            final Point flower = new Point (startX, startY, index << 1);
            flowers.addElement(flower);
            flowerDirX[index] = (byte) GameMath.randomRemainder(2);

            if (flowerDirX[index] == 0)
                flowerDirX[index] = -1;

            flowerDirY[index] = 1;
        }

        if (angles == null)
            angles = new int[20];

        for (int index = 0; index < angles.length; index++)
            angles[index] = index * 18;
    }

    public final void update() {
        if (flowers.size() > 0)
            for (int index = 0; index < flowerCount; index++) {
                final Point flower = (Point) flowers.elementAt(index);
                flower.x += flowerDirX[index] *
                    (GameMath.cos(GameMath.normalizeAngle (angles[GameMath.randomInt(20)])) >> 10);
                // Unary minus binds before the shift, so the step is the negated sine shifted
                // right 10 bits, then signed by flowerDirY.
                final int drift = -GameMath.sin(GameMath.normalizeAngle
                        (angles[GameMath.randomInt(20)])) >> 10;
                flower.y += drift * flowerDirY[index];

                // Respawn at the top once the flower leaves the view.
                if ((flower.x < (Camera.getX() - 20)) ||
                        (flower.x > (Camera.getX() + GameScreen.getScreenWidth() + 20)) ||
                        (flower.y > (Camera.getY() + GameScreen.getScreenHeight() + 10))) {
                    flower.x = Camera.getX() + GameMath.randomInt(GameScreen.getScreenWidth());
                    flower.y = -GameMath.randomInt(50);
                    flowerDirX[index] = (byte) GameMath.randomInt(2);

                    if (flowerDirX[index] == 0)
                        flowerDirX[index] = -1;

                    flowerDirY[index] = 1;
                }

                if ((flower.y < -50) && (flowerDirY[index] == 1))
                    flowerDirY[index] = -1;
            }

        if ((particles.size() > 0))
            for (int index = 0; index < particles.size(); index++) {
                final Cell particle = (Cell) particles.elementAt(index);
                particle.y += 2;

                final int roll;
                // A roll of 2 flips the sideways direction, giving a random zigzag.
                if ((roll = GameMath.randomInt(5)) == 2)
                    particle.direction = -particle.direction;

                particle.x += particle.direction;

                if (particle.y > (Camera.getY() + GameScreen.getScreenHeight())) {
                    particle.age++;

                    // Past age 5 the particle is removed and index steps back so the next element
                    // is not skipped; otherwise it restarts a random multiple of 10 above the view
                    // top.
                    if (particle.age > 5)
                        particles.removeElementAt(index--);
                    else
                        particle.y =
                            Camera.getY() - GameMath.randomInt(20) * 10;
                }
            }

    }

    /**
     * Skips particles outside the view horizontally or above its top; paint gets 0 for direction
     * -1 and 1 otherwise.
     */
    public static void renderParticles(final Graphics graphics) {
        if ((particles.size() <= 0))
            return;

        for (int index = 0; index < particles.size(); index++) {
            final Cell particle;
            if ((((particle = (Cell) particles.elementAt(index)).x > Camera.getX()) &&
                        (particle.x < (Camera.getX() + GameScreen.getScreenWidth()))) &&
                    (particle.y > Camera.getY()))
                flowerSprite.paint((particle.direction == -1) ? 0 : 1, particle.x, particle.y, 0, graphics);
        }

    }

    public static void renderFlowers(final Graphics graphics) {
        if ((flowers.size() <= 0))
            return;

        for (int index = 0; index < flowerCount; index++) {
            final Point flower = (Point) flowers.elementAt(index);

            // Phase advances on each paint, wrapping after 20, and phase / 7 picks the color: 0 to
            // 6 the first, 7 to 13 the second, 14 to 20 the third.
            if (++flower.phase > 20)
                flower.phase = 0;

            graphics.setColor(flowerColors[flower.phase / 7]);
            graphics.fillRect(flower.x, flower.y, 2, 1);
        }

    }

    static {
        // Vectors exist from class load, so the size checks work before any spawn call.
        particles = new Vector();
        flowers = new Vector();
        flowerCount = 10;
        flowerColors = new int[] { 12647938, 10207020, 7636542 };
    }
    
}
