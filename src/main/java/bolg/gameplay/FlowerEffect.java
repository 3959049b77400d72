package bolg.gameplay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bolg.gameplay.main.GameScreen;

/**
 * Two independent effects. Sprite particles fall and sway; ten small coloured flowers drift and
 * respawn at the top.
 */
public final class FlowerEffect {

    public static FlowerEffect instance;

    private static AnimatedSprite flowerSprite;

    public static Vector particles;
    public static Vector flowers;

    private static int flowerCount;
    private static byte[] flowerDirX;
    private static byte[] flowerDirY;
    private static int[] angles;
    private static int[] flowerColors;

    /**
     * All state is static, so the instance only matters for calling update.
     */
    public static FlowerEffect getOrCreate() {
        if (instance == null)
            instance = new FlowerEffect();

        return instance;
    }

    /**
     * A new burst is refused while any particle from the last one is alive. The sprite sheet loads
     * once, on first use.
     */
    public static void spawnParticles(final int mode) {
        if (particles.size() > 0)
            return;

        if (flowerSprite == null) {
            ResourceLoader.open("/effect.av");

            flowerSprite = new AnimatedSprite(ResourceLoader.getImage("flowerDown"), 7, 4);
            ResourceLoader.close();
        }

        // 100 particles are spread across twice the screen width and up to twice the screen height
        // above the bottom edge.
        for (int index = 0; index < 100; index++) {
            final Particle particle;
            (particle = new Particle (Camera.getX() -
                        GameScreen.getScrollX() + TrigUtil.randomMod(GameScreen.getWidth() << 1),
                        Camera.getY() + GameScreen.getHeight() -
                        TrigUtil.randomMod(GameScreen.getHeight() << 1), 1,
                        1 + TrigUtil.randomInt(3))).direction = TrigUtil.randomInt(2);

            // A roll of 0 becomes -1, so the direction always carries a sign.
            if (particle.direction == 0)
                particle.direction = -1;

            particles.addElement(particle);
        }
    }

    public static void initFlowers() {
        flowerDirX = new byte[flowerCount];
        flowerDirY = new byte[flowerCount];

        for (int index = 0; index < flowerCount; index++) {
            final int startX = Camera.getX() +
                TrigUtil.randomMod(GameScreen.getWidth());
            final int startY = -TrigUtil.randomMod(50);
            // Starting phases of index*2 stagger the colour cycles of the flowers.
            final Point flower = new Point (startX, startY, index << 1);
            flowers.addElement(flower);
            flowerDirX[index] = (byte) TrigUtil.randomMod(2);

            if (flowerDirX[index] == 0)
                flowerDirX[index] = -1;

            flowerDirY[index] = 1;
        }

        if (angles == null)
            angles = new int[20];

        // Angles run 0, 18, ..., 342: twenty steps of 18 covering a full turn.
        for (int index = 0; index < angles.length; index++)
            angles[index] = index * 18;
    }

    public final void update() {
        if (flowers.size() > 0)
            for (int index = 0; index < flowerCount; index++) {
                final Point flower = (Point) flowers.elementAt(index);
                // A random angle is picked each frame, so the motion jitters instead of following
                // a smooth path.
                flower.x += flowerDirX[index] *
                    (TrigUtil.cos(TrigUtil.normalizeAngle (angles[TrigUtil.randomInt(20)])) >> 10);
                // Unary minus binds before >>, so the sine is negated first and then shifted.
                final int drift = -TrigUtil.sin(TrigUtil.normalizeAngle
                        (angles[TrigUtil.randomInt(20)])) >> 10;
                flower.y += drift * flowerDirY[index];

                // Respawn at the top once the flower leaves the view.
                if ((flower.x < (Camera.getX() - 20)) ||
                        (flower.x > (Camera.getX() + GameScreen.getWidth() + 20)) ||
                        (flower.y > (Camera.getY() + GameScreen.getHeight() + 10))) {
                    flower.x = Camera.getX() + TrigUtil.randomInt(GameScreen.getWidth());
                    flower.y = -TrigUtil.randomInt(50);
                    flowerDirX[index] = (byte) TrigUtil.randomInt(2);

                    if (flowerDirX[index] == 0)
                        flowerDirX[index] = -1;

                    flowerDirY[index] = 1;
                }

                // Once a flower is above y = -50, its vertical sign flips.
                if ((flower.y < -50) && (flowerDirY[index] == 1))
                    flowerDirY[index] = -1;
            }

        if ((particles.size() > 0))
            for (int index = 0; index < particles.size(); index++) {
                final Particle particle = (Particle) particles.elementAt(index);
                // Particles fall 2 px per frame, and the sway reverses when the roll is 2.
                particle.y += 2;

                final int roll;
                if ((roll = TrigUtil.randomInt(5)) == 2)
                    particle.direction = -particle.direction;

                particle.x += particle.direction;

                // A particle that passes the bottom goes back above the camera. It is removed once
                // its loops exceed 5.
                if (particle.y > (Camera.getY() + GameScreen.getHeight())) {
                    particle.loops++;

                    if (particle.loops > 5)
                        particles.removeElement(particle);
                    else
                        particle.y =
                            Camera.getY() - TrigUtil.randomInt(20) * 10;
                }
            }

    }

    public static void renderParticles(final Graphics graphics) {
        if ((particles.size() <= 0))
            return;

        for (int index = 0; index < particles.size(); index++) {
            final Particle particle;
            // Only particles inside the horizontal view and below the camera top are drawn. Frame
            // 0 faces left and frame 1 faces right.
            if ((((particle = (Particle) particles.elementAt(index)).x > Camera.getX()) &&
                        (particle.x < (Camera.getX() + GameScreen.getWidth()))) &&
                    (particle.y > Camera.getY()))
                flowerSprite.paint((particle.direction == -1) ? 0 : 1, particle.x, particle.y, 0, graphics);
        }

    }

    public static void renderFlowers(final Graphics graphics) {
        if ((flowers.size() <= 0))
            return;

        for (int index = 0; index < flowerCount; index++) {
            final Point flower = (Point) flowers.elementAt(index);

            // The phase cycles from 0 to 20, so phase / 7 stays within 0..2. For example, 20 / 7 =
            // 2, while 21 would index past the three colours.
            if (++flower.phase > 20)
                flower.phase = 0;

            graphics.setColor(flowerColors[flower.phase / 7]);
            // Each flower is a 2x1 pixel rectangle.
            graphics.fillRect(flower.x, flower.y, 2, 1);
        }

    }

    static {
        particles = new Vector();
        flowers = new Vector();
        flowerCount = 10;
        flowerColors = new int[] { 12647938, 10207020, 7636542 };
    }
    
}
