/*
 * Draws a tabbed popup panel, plus rounded frames, boxes, a progress bar and animated side arrows,
 * using sprites and an image loaded from "/effect.av". All state is static. setup() centres a
 * panel on the screen and sizes the per-slot value and timer arrays; setSlotValue() and select()
 * change them; paint() draws the tabs, the label and an optional overlay. Most static methods call
 * init() first, which runs initStatics() once to load the sprites and the colour table. clear()
 * resets every field, including initState, so the next init() loads again.
 */
package bolg.gameplay;

import bolg.a.GameMath;
import bolg.chess.Layer;
import bolg.chess.ResourceLoader;
import bolg.chess.Sprite;
import bolg.chess.TextRenderer;
import bolg.gameplay.main.GameScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import runtime.ClassInitHelper;

public final class Gauge extends Layer
{
    public static Sprite arrowUpIcon;
    private static Sprite roundSprite;
    public static Sprite arrowSideSprite;
    private static Image barImage;
    private static Gauge sharedInstance;
    /**
     * Six colours from initStatics(): 0 and 1 are the outer frame's fill and border, 2 and 3 the
     * inner frame's. paint() also reads 2 + frame / 2 and 3 + frame / 2, so slot value 2 picks
     * entries 3 and 4, and values up to 5 stay inside the table.
     */
    public static int[] colors;
    private static int height;
    private static int x;
    private static int y;
    private static int slotCount;
    /**
     * Index of the selected tab; setSlotValue() ignores writes to this slot and select() zeroes
     * it.
     */
    public static int activeIndex;
    public static int width;
    /**
     * Tab width in pixels: setup() raises anything below 40 to 40, and select() may widen it to
     * fit the label but never narrows it.
     */
    public static int barLength;
    private static int values[];
    /**
     * Per-slot counters that paint() advances from 0 to 20 and wraps, so each slot's value shows
     * for 6 of every 21 frames.
     */
    private static int timers[];
    private static String label;
    public static Overlay overlay;
    private static int pulseTick;
    public static int initState;
    public static Thread initThread;

    public Gauge()
    {
        init();
    }

    /**
     * The constructor also calls init(), so the first call creates the single shared instance with
     * resources already loaded.
     */
    public static Gauge getInstance()
    {
        init();
        if(sharedInstance == null)
            sharedInstance = new Gauge();
        return sharedInstance;
    }

    /**
     * Replaces both arrays, which drops earlier slot values, and resets activeIndex to 0. Example:
     * centre x 120 and panelWidth 200 give x = 20.
     */
    public static void setup(String title, int panelWidth, int panelHeight, int count, int tabWidth)
    {
        init();
        label = title;
        width = panelWidth;
        height = panelHeight;
        slotCount = count;
        barLength = tabWidth;
        if(tabWidth < 40)
            barLength = 40;
        x = GameScreen.getCenterX() - width / 2;
        y = GameScreen.getCenterY() - height / 2;
        activeIndex = 0;
        values = new int[slotCount];
        timers = new int[slotCount];
        for(int slot = 0; slot < slotCount; slot++)
            values[slot] = 0;

    }

    public final void close()
    {
        // Only removes this layer from the screen's sprite list; the static panel state stays as
        // it is until clear() or setup() is called.
        GameScreen.getSprites().removeElement(this);
    }

    /**
     * The random timer start gives flagged slots different blink phases. setup() or resetSlots()
     * must run first so the arrays exist and slot is in range.
     */
    public static void setSlotValue(int value, int slot)
    {
        init();
        if(slot != activeIndex)
        {
            values[slot] = value;
            timers[slot] = GameMath.randomInt(20);
        }
    }

    /**
     * Example: a label 50 px wide needs 70 px, so a 40 px barLength becomes 70. The null check
     * lets this run before setup().
     */
    public static void select(String s, int index)
    {
        init();
        if(values != null)
            values[index] = 0;
        label = s;
        int needed;
        if((needed = TextRenderer.getTitleFont().stringWidth(label) + 20) > barLength)
            barLength = needed;
        activeIndex = index;
    }

    /**
     * activeIndex is left unchanged and must stay below count, or paint() indexes past the new
     * arrays.
     */
    public static void resetSlots(int count)
    {
        init();
        values = new int[count];
        timers = new int[count];
        slotCount = count;
    }

    public final void paint(Graphics g)
    {
        // Drops any translation and clip left by other layers so the panel's static coordinates
        // are screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
        drawFrame(g, x, y, width, height, colors[0], colors[1], 0);
        // Tabs are spaced 10 px apart. Tabs left of the active one are drawn in ascending order;
        // the second loop then goes from the last tab down to the active one. Each tab is painted
        // after the tab to its right, and the active tab is painted last, on top.
        for(int i = 0; i < activeIndex; i++)
        {
            timers[i]++;
            if(timers[i] > 20)
                timers[i] = 0;
            int frame = values[i];
            // Outside the 0-5 timer window the slot draws as frame 0, the plain look, which makes
            // flagged tabs blink.
            if(timers[i] > 5)
                frame = 0;
            roundSprite.drawFrame(frame + 4, x + 3 + i * 10, y + 3, 0, g);
            g.setColor(colors[2 + frame / 2]);
            g.fillRect(x + 11 + i * 10, y + 3, barLength - 16, 8);
            g.fillRect(x + 3 + i * 10, y + 11, barLength - 1, barLength + 10);
            g.setColor(colors[3 + frame / 2]);
            g.fillRect(x + 11 + i * 10, y + 3, barLength - 16, 1);
            g.fillRect(x + 3 + i * 10, y + 11, 1, 7);
            g.fillRect(x + 2 + barLength + i * 10, y + 11, 1, 7);
        }

        for(int k = slotCount - 1; k >= activeIndex; k--)
        {
            timers[k]++;
            if(timers[k] > 20)
                timers[k] = 0;
            int frame = values[k];
            if(timers[k] > 5)
                frame = 0;
            // Among the tabs from the active one rightward, only the active tab gets a left corner
            // sprite; every tab gets its right corner.
            if(k == activeIndex)
                roundSprite.drawFrame(frame + 4, x + 3 + k * 10, y + 3, 0, g);
            roundSprite.drawFrame(frame + 5, x + 3 + barLength - 8 + k * 10, y + 3, 0, g);
            g.setColor(colors[2 + frame / 2]);
            g.fillRect(x + 11 + k * 10, y + 3, barLength - 16, 8);
            g.fillRect(x + 3 + k * 10, y + 11, barLength - 1, barLength + 10);
            g.setColor(colors[3 + frame / 2]);
            g.fillRect(x + 11 + k * 10, y + 3, barLength - 16, 1);
            g.fillRect(x + 3 + k * 10, y + 11, 1, 7);
            g.fillRect(x + 2 + barLength + k * 10, y + 11, 1, 7);
        }

        // The inner content frame is drawn over the lower parts of the tabs. The strip below it,
        // in the inner fill colour, covers the frame's top border under the active tab, joining
        // that tab to the content area.
        drawFrame(g, x + 3, y + 18, width - 6, height - 21, colors[2], colors[3], 1);
        g.setColor(colors[2]);
        g.fillRect(x + 4 + activeIndex * 10, y + 14, barLength - 2, 10);
        // The device font draws in the current colour.
        g.setColor(0);
        // The label starts at y + 6 and at the middle of the active tab: with barLength 70 and
        // activeIndex 1, it is at x + 48.
        TextRenderer.getTitleFont().drawString(g, label, x + 3 + barLength / 2 + activeIndex * 10, y + 3 + 10 - 7, 2);
        // The overlay is painted last, so it sits above the tabs and the label, and gets the
        // panel's top-left corner.
        if(overlay != null)
            overlay.paint(g, x, y);
    }

    /**
     * Stateless version of paint(): tabs before activeTab are drawn first and activeTab is the
     * active one. tabCount is the total tab count; slot flags and blinking are left out.
     */
    public static void drawTabbedPanel(Graphics g, String title, int activeTab, int tabCount, int panelWidth, int panelHeight, int tabWidth)
    {
        init();
        int left = GameScreen.getCenterX() - panelWidth / 2;
        int top = GameScreen.getCenterY() - panelHeight / 2;
        drawFrame(g, left, top, panelWidth, panelHeight, colors[0], colors[1], 0);
        for(int tab = 0; tab < activeTab; tab++)
        {
            roundSprite.drawFrame(4, left + 3 + tab * 10, top + 3, 0, g);
            g.setColor(colors[2]);
            g.fillRect(left + 11 + tab * 10, top + 3, tabWidth - 16, 8);
            g.fillRect(left + 3 + tab * 10, top + 11, tabWidth - 1, tabWidth + 10);
            g.setColor(colors[3]);
            g.fillRect(left + 11 + tab * 10, top + 3, tabWidth - 16, 1);
            g.fillRect(left + 3 + tab * 10, top + 11, 1, 7);
            g.fillRect(left + 2 + tabWidth + tab * 10, top + 11, 1, 7);
        }

        for(int tab = tabCount - 1; tab >= activeTab; tab--)
        {
            if(tab == activeTab)
                roundSprite.drawFrame(4, left + 3 + tab * 10, top + 3, 0, g);
            roundSprite.drawFrame(5, left + 3 + tabWidth - 8 + tab * 10, top + 3, 0, g);
            g.setColor(colors[2]);
            g.fillRect(left + 11 + tab * 10, top + 3, tabWidth - 16, 8);
            g.fillRect(left + 3 + tab * 10, top + 11, tabWidth - 1, tabWidth + 10);
            g.setColor(colors[3]);
            g.fillRect(left + 11 + tab * 10, top + 3, tabWidth - 16, 1);
            g.fillRect(left + 3 + tab * 10, top + 11, 1, 7);
            g.fillRect(left + 2 + tabWidth + tab * 10, top + 11, 1, 7);
        }

        drawFrame(g, left + 3, top + 18, panelWidth - 6, panelHeight - 21, colors[2], colors[3], 1);
        g.setColor(colors[2]);
        g.fillRect(left + 4 + activeTab * 10, top + 14, tabWidth - 2, 10);
        // The title draws in the current colour, which here is colors[2] from the fill just above.
        TextRenderer.getTitleFont().drawString(g, title, left + 3 + tabWidth / 2 + activeTab * 10, top + 3 + 10 - 7, 2);
    }

    /**
     * The inner frame is inset 3 px on each side, so w and h must be at least 22 to leave the 16
     * px that drawFrame needs.
     */
    public static void drawPanel(Graphics g, int x, int y, int w, int h)
    {
        init();
        drawFrame(g, x, y, w, h, colors[0], colors[1], 0);
        drawFrame(g, x + 3, y + 3, w - 6, h - 6, colors[2], colors[3], 1);
    }

    public static void fillBackground(Graphics g, int x, int y, int w, int h)
    {
        init();
        g.setColor(14279153);
        g.fillRect(x, y, w, h);
    }

    /**
     * percent is clamped to the bar's inner width. With a 104 px image there are 100 px inside,
     * and percent = 50 fills 50 px. The fill starts 2 px inside the image drawn at x = 40.
     */
    public static void drawProgressBar(Graphics g, String text, int unused, int y, int percent)
    {
        init();
        g.drawImage(barImage, 40, y + 2, 0);
        int fill;
        // Multiplying before dividing keeps precision: with 100 px inside, percent 33 fills 33 px.
        // Values above 100 clamp to the full width and negative values clamp to 0.
        if((fill = percent * (barImage.getWidth() - 4) / 100) > barImage.getWidth() - 4)
            fill = barImage.getWidth() - 4;
        if(fill < 0)
            fill = 0;
        TextRenderer.getLabelFont().drawString(g, text, 2, y, 0);
        g.setColor(47084);
        g.fillRect(42, y + 4, fill, 4);
        g.setColor(8575990);
        g.fillRect(42, y + 5, fill, 1);
        g.setColor(13379);
        // A 1 px end marker is drawn at the right edge of the fill, even when the fill is 0.
        g.fillRect(fill + 42, y + 4, 1, 4);
    }

    public static void drawSideArrows(Graphics g, int frame, int x, int y, int w)
    {
        init();
        // pulseTick / 5 moves each arrow 0, 1 or 2 px outward over a 15-call cycle, and then both
        // snap back. The tick is shared, so calling this twice per frame doubles the speed.
        arrowSideSprite.drawFrame(frame, x - pulseTick / 5, y, 0, g);
        arrowSideSprite.drawFrame(frame, x + w + pulseTick / 5, y, 3, g);
        pulseTick++;
        if(pulseTick >= 15)
            pulseTick = 0;
    }

    /**
     * style << 2 chooses a set of four 8x8 corner frames: style 0 uses frames 0-3, style 1 uses
     * 4-7. Edges fill between the corners, so w and h must be at least 16. For w = 100 the top
     * edge is 84 px wide starting at x + 8.
     */
    public static void drawFrame(Graphics g, int x, int y, int w, int h, int fillColor, int borderColor, int style)
    {
        init();
        roundSprite.drawFrame(0 + (style << 2), x, y, 0, g);
        roundSprite.drawFrame(1 + (style << 2), x + w - 8, y, 0, g);
        roundSprite.drawFrame(2 + (style << 2), x, y + h - 8, 0, g);
        roundSprite.drawFrame(3 + (style << 2), x + w - 8, y + h - 8, 0, g);
        g.setColor(fillColor);
        g.fillRect(x + 8, y, w - 16, 8);
        // The bottom edge fill is 7 px high because its last row is the 1 px border drawn below.
        g.fillRect(x + 8, y + h - 8, w - 16, 7);
        // The middle band covers the full width between the corner rows, and the side borders are
        // drawn over it afterwards.
        g.fillRect(x, y + 8, w, h - 16);
        g.setColor(borderColor);
        g.fillRect(x + 8, y, w - 16, 1);
        g.fillRect(x + 8, y + h - 1, w - 16, 1);
        g.fillRect(x, y + 8, 1, h - 16);
        g.fillRect(x + w - 1, y + 8, 1, h - 16);
    }

    public static void drawBox(Graphics g, int x, int y, int size)
    {
        init();
        g.setColor(colors[0]);
        g.fillRect(x, y, size, size);
        g.setColor(colors[2]);
        // MIDP drawRect covers width + 1 pixels, so this outline reaches one pixel past the filled
        // square; the two inner outlines shrink by 2 px per step.
        g.drawRect(x, y, size, size);
        g.setColor(12450472);
        g.drawRect(x + 1, y + 1, size - 2, size - 2);
        g.setColor(5738823);
        g.drawRect(x + 2, y + 2, size - 4, size - 4);
    }

    /**
     * Every accessor below calls init() first, so even a setter loads the resources before it
     * stores its value.
     */
    public static final Sprite getArrowUpIcon() {
        init();
        return arrowUpIcon;
    }

    public static final void setArrowUpIcon(Sprite animatedsprite) {
        init();
        arrowUpIcon = animatedsprite;
    }

    public static final Sprite getRoundSprite() {
        init();
        return roundSprite;
    }

    public static final void setRoundSprite(Sprite animatedsprite) {
        init();
        roundSprite = animatedsprite;
    }

    public static final Sprite getArrowSideSprite() {
        init();
        return arrowSideSprite;
    }

    public static final void setArrowSideSprite(Sprite animatedsprite) {
        init();
        arrowSideSprite = animatedsprite;
    }

    public static final Image getBarImage() {
        init();
        return barImage;
    }

    public static final void setBarImage(Image image) {
        init();
        barImage = image;
    }

    public static final Gauge getSharedInstance() {
        init();
        return sharedInstance;
    }

    public static final void setSharedInstance(Gauge instance) {
        init();
        sharedInstance = instance;
    }

    public static final int[] getColors() {
        init();
        return colors;
    }

    public static final void setColors(int arr[]) {
        init();
        colors = arr;
    }

    public static final int getPanelHeight() {
        init();
        return height;
    }

    public static final void setPanelHeight(int i) {
        init();
        height = i;
    }

    public static final int getPanelX() {
        init();
        return x;
    }

    public static final void setPanelX(int i) {
        init();
        x = i;
    }

    public static final int getPanelY() {
        init();
        return y;
    }

    public static final void setPanelY(int i) {
        init();
        y = i;
    }

    public static final int getSlotCount() {
        init();
        return slotCount;
    }

    public static final void setSlotCount(int i) {
        init();
        slotCount = i;
    }

    public static final int getActiveIndex() {
        init();
        return activeIndex;
    }

    public static final void setActiveIndex(int i) {
        init();
        activeIndex = i;
    }

    public static final int getPanelWidth() {
        init();
        return width;
    }

    public static final void setPanelWidth(int i) {
        init();
        width = i;
    }

    public static final int getBarLength() {
        init();
        return barLength;
    }

    public static final void setBarLength(int i) {
        init();
        barLength = i;
    }

    public static final int[] getValues() {
        init();
        return values;
    }

    public static final void setValues(int arr[]) {
        init();
        values = arr;
    }

    public static final int[] getTimers() {
        init();
        return timers;
    }

    public static final void setTimers(int arr[]) {
        init();
        timers = arr;
    }

    public static final String getLabel() {
        init();
        return label;
    }

    public static final void setLabel(String s) {
        init();
        label = s;
    }

    public static final Overlay getOverlay() {
        init();
        return overlay;
    }

    public static final void setOverlay(Overlay overlay) {
        init();
        Gauge.overlay = overlay;
    }

    public static final int getPulseTick() {
        init();
        return pulseTick;
    }

    public static final void setPulseTick(int i) {
        init();
        pulseTick = i;
    }

    public static void initStatics()
    {
        // The resource pack must be closed after the four images are read. roundSprite is built
        // with the 8x8 size that drawFrame's corner layout assumes.
        ResourceLoader.open("/effect.av");
        roundSprite = new Sprite(ResourceLoader.getImage("round"), 8, 8);
        arrowUpIcon = new Sprite(ResourceLoader.getImage("arrowup"), 9, 6);
        arrowSideSprite = new Sprite(ResourceLoader.getImage("ar2"), 4, 6);
        barImage = ResourceLoader.getImage("bar");
        ResourceLoader.close();
        colors = (new int[] {
            6201499, 2378578, 8705740, 2716523, 16701696, 7042560
        });
        pulseTick = 0;
    }

    // Runs initStatics() once; other threads wait while it is running (state 1 = running, 2 = done, 3 = failed).
    public static void init()
    {
        try
        {
            if(initState == 2)
                return;
            // The thread that is running initStatics() gets straight through, so a call back into
            // Gauge during loading does not wait on itself.
            if(initThread == Thread.currentThread())
                return;
            Class lock = ClassInitHelper.classForName("bolg.b.gm", -60, 1);
            synchronized(lock)
            {
                // Waiters sleep on the lock until the loading thread calls notifyAll, either after
                // success or after failure.
                while(initState == 1)
                {
                    try
                    {
                        lock.wait();
                    }
                    catch(InterruptedException interrupted)
                    {
                    }
                }
                if(initState == 2)
                    return;
                // A failed load stays failed: every later call throws until clear() resets
                // initState.
                if(initState == 3)
                    throw new Exception();
                initState = 1;
                initThread = Thread.currentThread();
            }
            try
            {
                initStatics();
            }
            catch(Exception exception)
            {
                // The failure is recorded before waiters are woken, so they see state 3 and throw
                // as well.
                initState = 3;
                exception.printStackTrace();
            }
            if(initState == 3)
            {
                synchronized(lock)
                {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized(lock)
            {
                initState = 2;
                lock.notifyAll();
            }
            ClassInitHelper.classInitialized(59, -60, 1);
            initThread = null;
        }
        catch(Throwable undeclared)
        {
            // Passes checked exceptions out through a method that declares none.
            throw rethrow(undeclared);
        }
    }

    public static void clear()
    {
        arrowUpIcon = null;
        roundSprite = null;
        arrowSideSprite = null;
        barImage = null;
        sharedInstance = null;
        colors = null;
        height = 0;
        x = 0;
        y = 0;
        slotCount = 0;
        activeIndex = 0;
        width = 0;
        barLength = 0;
        values = null;
        timers = null;
        label = null;
        overlay = null;
        pulseTick = 0;
        initState = 0;
        initThread = null;
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the Throwable is thrown unchanged. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
