/*
 * Checks three helpers against fixed expectations. GameMath's sine and cosine tables are scaled to
 * 1024, and its atan2 and distance are compared with java.lang.Math over a grid; randomRemainder
 * is also sampled. ResourceLoader reads a bundled pack and a pack written by the test. Gauge
 * checks tab layout, widths and values. One chess MIDlet, started once for the class, serves every
 * test.
 */
package bolg.chess;

import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import bolg.a.GameMath;
import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import org.junit.*;

/** Rules the jobs rest on: GameMath, the resource pack reader, Gauge tabs. */
public class RulesTest extends ChessT {
    @BeforeClass
    public static void start() {
        // Runs once before every test in the class, so the display centre and the title font used
        // by gaugeTabs come from a running app.
        startChess();
    }

    @Test
    public void jbTables() {
        // The tables must be built before any lookup. Values are 1024 times the true ratio,
        // rounded: sin 30 gives 512, and cos 30 gives 887 from 0.866 times 1024. The -30 and 390
        // entries show angles wrapping into one turn.
        GameMath.initTables();
        int[] angles = {0, 30, 90, 150, 210, 270, 300, 360, -30, 390};
        int[] sin = {0, 512, 1024, 512, -512, -1024, -887, 0, -512, 512};
        int[] cos = {1024, 887, 0, -887, -887, 0, 512, 1024, 887, 887};
        for (int i = 0; i < angles.length; i++) {
            assertEquals("sin " + angles[i], sin[i], GameMath.sin(angles[i]));
            assertEquals("cos " + angles[i], cos[i], GameMath.cos(angles[i]));
        }
        // atan2 (x, y) within 2 degrees and distance within 1.5 of the true values.
        for (int x = -60; x <= 60; x += 3) {
            for (int y = -60; y <= 60; y += 3) {
                // Math.atan2 takes (y, x) while GameMath.atan2 takes (x, y). Adding 360 and taking
                // the remainder maps the true angle into 0..360, so (0, -3), which is -90, becomes
                // 270.
                double off = Math.abs(GameMath.atan2(x, y) - (Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
                // Taking the minimum of off and 360 minus off counts 359 against 1 as 2 degrees
                // apart. The origin is skipped because it has no angle.
                assertTrue(x + "," + y, x == 0 && y == 0 || Math.min(off, 360 - off) <= 2);
                assertEquals(x + "," + y, Math.hypot(x, y), GameMath.distance(x, y, 0, 0), 1.5);
            }
        }
        for (int i = 0; i < 500; i++) {
            // Integer division by 7 yields 0 only for values -6 through 6, so each of the 500
            // draws must stay strictly inside the range.
            assertEquals(0, GameMath.randomRemainder(7) / 7); // inside (-7, 7)
        }
    }

    @Test
    public void resourcePackReader() throws Exception {
        ResourceLoader.open("/effect.av");
        Image icons = ResourceLoader.getImage("icons");
        ResourceLoader.close();
        // Only the area is checked, so a 192 by 16 strip passes in either orientation.
        assertEquals(192 * 16, icons.getWidth() * icons.getHeight());
        // A pack built here: entries read in order, each by its own length.
        ByteArrayOutputStream pack = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(pack);
        // Pack layout: a short entry count, then for each entry a UTF name, an int byte length and
        // that many PNG bytes.
        out.writeShort(2);
        for (int i = 1; i <= 2; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Entry p1 is 3 px wide and p2 is 6 px wide, both 2 px high, so their widths tell them
            // apart.
            ImageIO.write(new BufferedImage(3 * i, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
            out.writeUTF("p" + i);
            out.writeInt(png.size());
            png.writeTo(out);
        }
        // Written into the test classpath root so that the resource path /hand.av resolves to it.
        try (FileOutputStream file = new FileOutputStream(new File(getClass().getResource("/").toURI().resolve("hand.av")))) {
            pack.writeTo(file);
        }
        ResourceLoader.open("/hand.av");
        // Reading p2 before p1 shows that lookup is by name, not by the order of reading.
        assertEquals("6 3", ResourceLoader.getImage("p2").getWidth() + " " + ResourceLoader.getImage("p1").getWidth());
        ResourceLoader.close();
    }

    @Test
    public void gaugeTabs() {
        Gauge.open("Túi", 100, 60, 3, 30);
        assertEquals(40, Gauge.itemWidth);
        // The 100 by 60 box is centred: left is centreX - 50 and top is centreY - 30.
        assertEquals((getCenterX() - 50) + "," + (getCenterY() - 30), Gauge.getLeft() + "," + Gauge.getTop());
        Gauge.setItemValue(4, 0);
        Gauge.setItemValue(5, 2);
        assertArrayEquals(new int[] {0, 0, 5}, Gauge.getValues());
        String title = "Một tiêu đề dài của thẻ";
        int wide = TextRenderer.getTitleFont().stringWidth(title) + 20;
        // A title wider than the tab widens itemWidth to the title's font width plus 20.
        Gauge.setSelected(title, 2);
        assertEquals(2 + " " + wide, Gauge.selected + " " + Gauge.itemWidth);
        Gauge.setSelected("A", 1);
        Gauge.setItemValue(6, 1);
        Gauge.setItemValue(6, 0);
        assertArrayEquals(new int[] {6, 0, 0}, Gauge.getValues());
        // The later, shorter title "A" leaves the widened itemWidth unchanged.
        assertEquals(wide, Gauge.itemWidth);
        // Reopening resets the selection to 0, the width to the given 50, and the values to a new
        // zeroed array of two slots.
        Gauge.open("Túi", 100, 60, 2, 50);
        assertEquals("0 50", Gauge.selected + " " + Gauge.itemWidth);
        assertArrayEquals(new int[2], Gauge.getValues());
    }
}
