/*
 * Draws a centred tabbed dialog: an outer rounded frame, a row of overlapping tabs spaced 10 px
 * apart, an inner content frame, the title on the selected tab and an optional overlay on top. All
 * state is static and shared. open (or setCapacity) allocates the per-tab values and timers
 * arrays, so it must run before setItemValue or paint. setItemValue marks unselected tabs to
 * blink, setSelected moves the selection and widens tabs to fit the title, and each paint call
 * advances every tab's blink timer. drawCounter repeats the same layout without touching that
 * state, and the other static helpers draw panels, progress bars, arrows and boxes.
 */
package bolg.chess;

import bolg.a.GameMath;
import bolg.chess.main.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Gauge
        extends Layer {
    /**
     * Entries 0 and 1 are the outer frame's fill and stroke, and 2 and 3 are the inner frame's and
     * the tabs'. A tab with value vr uses entries 2+vr/2 and 3+vr/2, so values 0..5 stay inside
     * the six entries; for example, value 4 uses entries 4 and 5.
     */
    public static int[] palette = {
            0x5EA09B, 0x244B52, 0x84D6CC, 0x29736B, 0xFED900, 0x6B7600
    };
    public static Sprite arrowUp;
    private static Sprite roundSprite;
    public static Sprite smallArrow;
    private static Image barImage;
    private static Gauge instance;
    private static int height, left, top, capacity;
    public static int selected, width, itemWidth;
    /**
     * Highlight level per tab, where 0 means plain; null until open or setCapacity runs.
     */
    private static int[] values;
    /**
     * Blink counter per tab, cycled 0..20 by paint.
     */
    private static int[] timers;
    private static String text;
    public static MenuItem overlay;
    private static int animTick;

    static {
        // Images can be read with getImage only between open and close on the resource file. The 8
        // by 8 round frames match the 8 px corners that drawFrame assumes.
        ResourceLoader.open("/effect.av");
        roundSprite = new Sprite(ResourceLoader.getImage("round"), 8, 8);
        arrowUp = new Sprite(ResourceLoader.getImage("arrowup"), 9, 6);
        smallArrow = new Sprite(ResourceLoader.getImage("ar2"), 4, 6);
        barImage = ResourceLoader.getImage("bar");
        ResourceLoader.close();
        animTick = 0;
    }

    public Gauge() {
    }

    /**
     * Lazily creates one shared layer; every other piece of state is static anyway.
     */
    public static Gauge getOrCreate() {
        if (instance == null) {
            instance = new Gauge();
        }
        return instance;
    }

    public static void open(String text, int width, int height, int capacity,
                            int itemWidth) {
        Gauge.text = text;
        Gauge.width = width;
        Gauge.height = height;
        Gauge.capacity = capacity;
        Gauge.itemWidth = itemWidth;
        // Tabs are never narrower than 40 px; for example, itemWidth 25 becomes 40.
        if (itemWidth < 40) {
            Gauge.itemWidth = 40;
        }
        // Centres the dialog; with a screen centre of (120, 160) and a 200 x 100 dialog, left = 20
        // and top = 110.
        left = Display.getCenterX() - width / 2;
        top = Display.getCenterY() - height / 2;
        selected = 0;
        values = new int[capacity];
        timers = new int[capacity];
        for (int i = 0; i < capacity; i++) {
            values[i] = 0;
        }
    }

    public final void dismiss() {
        Display.getLayers().removeElement(this);
    }

    /**
     * Stores value in slot index unless that slot is the selected tab; the random timer staggers
     * the blink phase across slots.
     */
    public static void setItemValue(int value, int index) {
        if (index != selected) {
            values[index] = value;
            timers[index] = GameMath.randomInt(20);
        }
    }

    public static void setSelected(String title, int index) {
        // The null check lets a title be set before open has allocated the arrays. Selecting a tab
        // clears its highlight.
        if (values != null)
            values[index] = 0;
        text = title;
        // Tabs grow to the title width plus 20 px of padding but never shrink here: a 60 px title
        // gives itemWidth 80. Only open resets it.
        int titleWidth = TextRenderer.getTitleFont().stringWidth(text) + 20;
        if (titleWidth > itemWidth)
            itemWidth = titleWidth;
        selected = index;
    }

    public static void setCapacity(int capacity) {
        // Reallocating drops every earlier highlight and timer; selected is left unchanged.
        values = new int[capacity];
        timers = new int[capacity];
        Gauge.capacity = capacity;
    }

    public final void paint(Graphics g) {
        // Resets translation and clip so the dialog is drawn in absolute screen coordinates,
        // whatever a previous layer left behind.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Display.getScreenWidth(), Display.getScreenHeight());
        drawFrame(g, left, top, width, height, palette[0], palette[1], 0);
        // Tabs left of the selection are drawn left to right so each covers the previous one, and
        // only their left corner is visible.
        for (int i = 0; i < selected; i++) {
            timers[i]++;
            // The counter steps through 21 states, 0..20, before wrapping.
            if (timers[i] > 20)
                timers[i] = 0;
            int vr = values[i];
            // A highlight shows only while the timer is 0..5, which is 6 of every 21 frames; from
            // 6 on, the tab is drawn plain.
            if (timers[i] > 5) {
                vr = 0;
            }
            roundSprite.paint(vr + 4, left + 3 + i * 10, top + 3, 0, g);
            g.setColor(palette[2 + vr / 2]);
            g.fillRect(left + 11 + i * 10, top + 3,
                    itemWidth - 16, 8);
            g.fillRect(left + 3 + i * 10, top + 11,
                    itemWidth - 1, itemWidth + 10);
            g.setColor(palette[3 + vr / 2]);
            g.fillRect(left + 11 + i * 10, top + 3,
                    itemWidth - 16, 1);
            g
                    .fillRect(left + 3 + i * 10, top + 11,
                            1, 7);
            g
                    .fillRect(left + 2 + itemWidth + i * 10, top + 11,
                            1, 7);
        }

        // Tabs right of the selection are drawn from the last one backwards, ending with the
        // selected tab, so it lands on top of both neighbours.
        for (int i = capacity - 1; i >= selected; i--) {
            timers[i]++;
            if (timers[i] > 20)
                timers[i] = 0;
            int vr = values[i];
            if (timers[i] > 5) {
                vr = 0;
            }
            // Only the selected tab shows both rounded corners; the ones to its right show only
            // their right corner.
            if (i == selected)
                roundSprite.paint(vr + 4, left + 3 + i * 10, top + 3, 0, g);
            roundSprite.paint(vr + 5, left + 3 + itemWidth - 8 + i * 10,
                    top + 3, 0, g);
            g.setColor(palette[2 + vr / 2]);
            g.fillRect(left + 11 + i * 10, top + 3,
                    itemWidth - 16, 8);
            g.fillRect(left + 3 + i * 10, top + 11,
                    itemWidth - 1, itemWidth + 10);
            g.setColor(palette[3 + vr / 2]);
            g.fillRect(left + 11 + i * 10, top + 3,
                    itemWidth - 16, 1);
            g
                    .fillRect(left + 3 + i * 10, top + 11,
                            1, 7);
            g
                    .fillRect(left + 2 + itemWidth + i * 10, top + 11,
                            1, 7);
        }

        // The inner content frame starts 18 px down, just below the 11 px tab row plus the tab
        // stubs.
        drawFrame(g, left + 3, top + 18, width - 6, height - 21,
                palette[2], palette[3], 1);
        g.setColor(palette[2]);
        // This strip spans y+14 to y+24 and covers the inner frame's top border under the selected
        // tab, so the tab runs into the content area.
        g.fillRect(left + 3 + 1 + selected * 10, top + 3 + 11,
                itemWidth - 2, 10);
        // The device font draws in the current colour, which must differ from the strip's.
        g.setColor(palette[1]);
        // The x coordinate is the horizontal centre of the selected tab: left + 3 + itemWidth/2,
        // shifted 10 px per tab index.
        TextRenderer.getTitleFont().drawString(g, text,
                left + 3 + itemWidth / 2 + selected * 10, top + 3 + 10 - 7, 2);

        // The overlay is drawn last, at the dialog's top-left corner, so it sits above the tabs
        // and frames.
        if (overlay != null)
            overlay.paint(g, left, top);
    }

    /**
     * Same layout as paint with fixed colours and no blinking: activeTab is the selected tab,
     * count the tab total.
     */
    public static void drawCounter(Graphics g, String title, int activeTab, int count,
                                   int w, int h, int tabWidth) {
        // The dialog is centred from w and h alone; none of the static dialog state is read or
        // changed.
        int x = Display.getCenterX() - w / 2;
        int y = Display.getCenterY() - h / 2;

        drawFrame(g, x, y, w, h, palette[0], palette[1], 0);
        for (int i = 0; i < activeTab; i++) {
            roundSprite.paint(4, x + 3 + i * 10, y + 3, 0, g);
            g.setColor(palette[2]);
            g.fillRect(x + 11 + i * 10, y + 3, tabWidth - 16, 8);
            g.fillRect(x + 3 + i * 10, y + 11, tabWidth - 1, tabWidth + 10);
            g.setColor(palette[3]);
            g.fillRect(x + 11 + i * 10, y + 3, tabWidth - 16, 1);
            g.fillRect(x + 3 + i * 10, y + 11, 1, 7);
            g.fillRect(x + 2 + tabWidth + i * 10, y + 11, 1, 7);
        }
        for (int i = count - 1; i >= activeTab; i--) {
            if (i == activeTab)
                roundSprite.paint(4, x + 3 + i * 10, y + 3,
                        0, g);
            roundSprite.paint(5, x + 3 + tabWidth - 8 + i * 10, y + 3,
                    0, g);
            g.setColor(palette[2]);
            g.fillRect(x + 11 + i * 10, y + 3, tabWidth - 16, 8);
            g.fillRect(x + 3 + i * 10, y + 11, tabWidth - 1, tabWidth + 10);
            g.setColor(palette[3]);
            g.fillRect(x + 11 + i * 10, y + 3, tabWidth - 16, 1);
            g.fillRect(x + 3 + i * 10, y + 11, 1, 7);
            g.fillRect(x + 2 + tabWidth + i * 10, y + 11, 1, 7);
        }
        drawFrame(g, x + 3, y + 18, w - 6, h - 21,
                palette[2], palette[3], 1);
        g.setColor(palette[2]);
        g.fillRect(x + 3 + 1 + activeTab * 10, y + 3 + 11,
                tabWidth - 2, 10);
        TextRenderer.getTitleFont().drawString(g, title,
                x + 3 + tabWidth / 2 + activeTab * 10, y + 3 + 10 - 7, 2);
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h) {
        // The inner frame is inset 3 px on every side; a 100 x 60 panel gets a 94 x 54 inner frame
        // at (x+3, y+3).
        drawFrame(g, x, y, w, h, palette[0], palette[1], 0);
        drawFrame(g, x + 3, y + 3, w - 6, h - 6, palette[2], palette[3], 1);
    }


    public static void fillBackground(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xD9E1F1);
        g.fillRect(x, y, w, h);
    }

    public static void drawProgressBar(Graphics g, String label, int unused, int y,
                                       int percent) {
        // The bar image sits at x 40; the fill starts at x 42 and y+4, 2 px inside its edge.
        g.drawImage(barImage, 40, y + 2, 0);
        int barWidth = barImage.getWidth() - 4;
        // Multiplying before dividing keeps precision; a 104 px bar gives barWidth 100, so 50
        // percent fills 50 px. Result is clamped to 0..barWidth.
        int fillWidth = percent * barWidth / 100;
        if (fillWidth > barWidth)
            fillWidth = barWidth;
        if (fillWidth < 0)
            fillWidth = 0;
        TextRenderer.getLabelFont().drawString(g, label, 2, y, 0);

        g.setColor(0xB7EC);
        g.fillRect(42, y + 4, fillWidth, 4);
        g.setColor(0x82DBF6);
        g.fillRect(42, y + 5, fillWidth, 1);
        g.setColor(0x3443);
        // A one-pixel dark line marks where the fill ends. At 0 percent it still appears at x 42.
        g.fillRect(fillWidth + 42, y + 4, 1, 4);
    }



    public static void drawArrows(Graphics g, int frame, int x, int y, int width) {
        // The offset animTick/5 runs 0, 1, 2, with each step held for 5 calls, so the arrows pulse
        // outward by up to 2 px. The right arrow is drawn with transform 3.
        smallArrow.paint(frame, x - animTick / 5, y, 0, g);
        smallArrow.paint(frame, x + width + animTick / 5, y, 3, g);
        // The tick is shared and advanced once per call, so drawing arrows twice in a frame
        // doubles their speed.
        if (++animTick >= 15)
            animTick = 0;
    }

    public static void drawFrame(Graphics g, int x, int y, int w, int h,
                                 int fillColor, int strokeColor, int id) {
        // Frame set id picks corner frames id*4 to id*4+3: id 0 uses frames 0..3 and id 1 uses
        // frames 4..7, the same frames the tabs use for their corners.
        roundSprite.paint(0 + (id << 2), x, y,
                0, g);
        roundSprite.paint(1 + (id << 2), x + w - 8, y,
                0, g);
        roundSprite.paint(2 + (id << 2), x, y + h - 8,
                0, g);
        roundSprite.paint(3 + (id << 2), x + w - 8, y + h - 8,
                0, g);
        g.setColor(fillColor);
        g.fillRect(x + 8, y, w - 16, 8);
        // The bottom fill is 7 px high so the stroke row at y+h-1 keeps its own colour. For w =
        // 100, the top and bottom strips are 84 px wide, between the 8 px corners.
        g.fillRect(x + 8, y + h - 8, w - 16, 7);
        g.fillRect(x, y + 8, w, h - 16);
        g.setColor(strokeColor);
        g.fillRect(x + 8, y, w - 16, 1);
        g.fillRect(x + 8, y + h - 1, w - 16, 1);
        g.fillRect(x, y + 8, 1, h - 16);
        g.fillRect(x + w - 1, y + 8, 1, h - 16);
    }

    public static void drawBorderBox(Graphics g, int x, int y, int size) {
        g.setColor(palette[0]);
        g.fillRect(x, y, size, size);
        g.setColor(palette[2]);
        // drawRect covers size + 1 pixels, so the outline extends one pixel beyond the filled square.
        g.drawRect(x, y, size, size);
        g.setColor(0xBDFAA8);
        // Each inner outline is inset one more pixel and is 2 px smaller, giving three nested
        // rings.
        g.drawRect(x + 1, y + 1, size - 2, size - 2);
        g.setColor(0x579147);
        g.drawRect(x + 2, y + 2, size - 4, size - 4);
    }

    public static final Sprite getArrowUp() {
        return arrowUp;
    }

    public static final void setArrowUp(Sprite v) {
        arrowUp = v;
    }

    public static final Sprite getRoundSprite() {
        return roundSprite;
    }

    public static final void setRoundSprite(Sprite v) {
        roundSprite = v;
    }

    public static final Sprite getSmallArrow() {
        return smallArrow;
    }

    public static final void setSmallArrow(Sprite v) {
        smallArrow = v;
    }

    public static final Image getBarImage() {
        return barImage;
    }

    public static final void setBarImage(Image v) {
        barImage = v;
    }

    public static final Gauge getInstance() {
        return instance;
    }

    public static final void setInstance(Gauge v) {
        instance = v;
    }

    public static final int[] getPalette() {
        return palette;
    }

    public static final void setPalette(int[] v) {
        palette = v;
    }

    public static final int getHeight() {
        return height;
    }

    public static final void setHeight(int v) {
        height = v;
    }

    public static final int getLeft() {
        return left;
    }

    public static final void setLeft(int v) {
        left = v;
    }

    public static final int getTop() {
        return top;
    }

    public static final void setTop(int v) {
        top = v;
    }

    public static final int getCapacityValue() {
        return capacity;
    }

    public static final void setCapacityValue(int v) {
        capacity = v;
    }

    public static final int getSelected() {
        return selected;
    }

    /**
     * Unlike setSelected(String, int), this sets only the index: it leaves the tab's highlight,
     * the title and the tab width unchanged.
     */
    public static final void setSelected(int v) {
        selected = v;
    }

    public static final int getWidth() {
        return width;
    }

    public static final void setWidth(int v) {
        width = v;
    }

    public static final int getItemWidth() {
        return itemWidth;
    }

    public static final void setItemWidth(int v) {
        itemWidth = v;
    }

    /**
     * Returns the live array, so writes through it change what paint draws.
     */
    public static final int[] getValues() {
        return values;
    }

    public static final void setValues(int[] v) {
        values = v;
    }

    public static final int[] getTimers() {
        return timers;
    }

    public static final void setTimers(int[] v) {
        timers = v;
    }

    public static final String getText() {
        return text;
    }

    public static final void setText(String v) {
        text = v;
    }

    public static final MenuItem getOverlay() {
        return overlay;
    }

    public static final void setOverlay(MenuItem v) {
        overlay = v;
    }

    public static final int getAnimTick() {
        return animTick;
    }

    public static final void setAnimTick(int v) {
        animTick = v;
    }
}
