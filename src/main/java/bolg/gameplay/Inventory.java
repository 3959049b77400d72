package bolg.gameplay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bolg.chess.TextRenderer;
import bolg.gameplay.main.GameScreen;

/**
 * The tabbed info panel: Gauge draws the panel and its tabs over the farm, and this overlay (Gauge's
 * overlay) draws the contents: the first line of each entry of the tab's list (or of the entries
 * when the tab has no list), the other lines of the highlighted entry, then the text lines. FIRE
 * pauses on the highlighted entry and shows all of it; the right soft key runs ResumeAction.
 * selectedIndex is the highlighted entry while the panel is open, -1 once it is left.
 */
public final class Inventory extends Overlay {
    private static final int WIDTH = 164;
    private static final int HEIGHT = 150;
    private static final int ROWS = 4;
    private static Inventory instance = new Inventory();
    private static boolean paused;
    private static int selectedIndex = -1;
    private static Object shown;
    private static Vector lines = new Vector();
    private static int capacity;
    private String[] tabTitles;
    private Vector[] tabLists;
    private Vector entries;
    private int tab;
    private int top;

    private Inventory() {
        super("Trở về", null);
        action = new ResumeAction(this);
    }

    static Inventory current() {
        return instance;
    }

    static boolean isPaused() {
        return paused;
    }

    static void setPaused(boolean value) {
        paused = value;
    }

    static int getSelectedIndex() {
        return selectedIndex;
    }

    static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The entry shown in full, or null. */
    static void select(Object entry) {
        shown = entry;
    }

    static Inventory getPanel() {
        return instance;
    }

    static int getCapacity() {
        return capacity;
    }

    /** The text lines. */
    static Vector getItems() {
        return lines;
    }

    static void add(String line) {
        lines.addElement(line);
    }

    /** Whether the panel is on the screen (GameScreen.leave closes it). */
    static boolean isOpen() {
        return GameScreen.getSprites().contains(Gauge.getInstance());
    }

    /** A list of the open panel changed: its tab blinks until it is chosen. */
    static void changed(Vector list) {
        if (isOpen() && instance.tabLists != null) {
            for (int i = 0; i < instance.tabLists.length; i++) {
                if (instance.tabLists[i] == list) {
                    Gauge.setSlotValue(4, i);
                }
            }
        }
    }

    void showMenu(String[] tabTitles, Vector[] tabLists, Vector entries) {
        this.tabTitles = tabTitles;
        this.tabLists = tabLists;
        this.entries = entries;
        lines.removeAllElements();
    }

    /** Opens the panel on its first tab, over the current screen. */
    void show() {
        Gauge.setup(tabTitles[0], WIDTH, HEIGHT, tabTitles.length, 40);
        Gauge.overlay = this;
        openTab(0);
        paused = false;
        shown = null;
        if (!isOpen()) {
            GameScreen.getSprites().addElement(Gauge.getInstance());
        }
        GameScreen.refresh();
    }

    private void openTab(int index) {
        tab = index;
        Gauge.select(tabTitles[tab], tab);
        selectedIndex = 0;
        top = 0;
    }

    private Vector list() {
        return tabLists[tab] != null ? tabLists[tab] : entries;
    }

    void refresh() {
        GameScreen.refresh();
    }

    void keyPressed(int key) {
        int count = list().size();
        if (key == GameScreen.SOFT_RIGHT) {
            action.run();
        } else if (paused) {
            return;
        } else if (key == GameScreen.LEFT || key == GameScreen.RIGHT) {
            openTab((tab + (key == GameScreen.LEFT ? tabTitles.length - 1 : 1)) % tabTitles.length);
        } else if (key == GameScreen.UP && selectedIndex > 0) {
            selectedIndex--;
        } else if (key == GameScreen.DOWN && selectedIndex < count - 1) {
            selectedIndex++;
        } else if (key == GameScreen.FIRE && selectedIndex < count) {
            select(list().elementAt(selectedIndex));
            paused = true;
        }
        if (selectedIndex < top) {
            top = selectedIndex;
        } else if (selectedIndex >= top + ROWS) {
            top = selectedIndex - ROWS + 1;
        }
    }

    /** The contents, over the panel whose top-left corner is (x, y). */
    public void paint(Graphics g, int x, int y) {
        TextRenderer font = TextRenderer.getLabelFont();
        int line = font.getHeight();
        int row;
        g.setColor(0);
        if (paused && shown != null) {
            row = drawLines(g, font, shown.toString(), 0, x + 12, y + 22);
        } else {
            Vector list = list();
            synchronized (list) {
                row = paintList(g, font, list, x, y);
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            font.drawString(g, (String) lines.elementAt(i), x + 12, row, 0);
            row += line;
        }
        font.drawString(g, label, x + WIDTH - 10 - font.stringWidth(label), y + HEIGHT - 4 - line, 0);
    }

    /**
     * The first line of the entries in view, the highlighted one between side arrows when the list
     * scrolls, and below them the other lines of the highlighted entry.
     */
    private int paintList(Graphics g, TextRenderer font, Vector list, int x, int y) {
        int line = font.getHeight();
        int row = y + 22;
        for (int i = top; i < list.size() && i < top + ROWS; i++) {
            if (i == selectedIndex) {
                g.setColor(Gauge.colors[4]);
                g.fillRect(x + 9, row, WIDTH - 18, line);
                if (list.size() > ROWS) {
                    Gauge.drawSideArrows(g, 0, x + 5, row + (line - 6) / 2, WIDTH - 14);
                }
                g.setColor(0);
            }
            String text = list.elementAt(i).toString();
            int end = text.indexOf('\n');
            font.drawString(g, end < 0 ? text : text.substring(0, end), x + 12, row, 0);
            row += line;
        }
        row = y + 26 + ROWS * line;
        if (selectedIndex < list.size()) {
            row = drawLines(g, font, list.elementAt(selectedIndex).toString(), 1, x + 12, row);
        }
        return row;
    }

    /** Draws the lines of text from line `from` on; returns the row below them. */
    private static int drawLines(Graphics g, TextRenderer font, String text, int from, int x, int y) {
        int start = 0;
        for (int i = 0; start <= text.length(); i++) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            if (i >= from) {
                font.drawString(g, text.substring(start, end), x, y, 0);
                y += font.getHeight();
            }
            start = end + 1;
        }
        return y;
    }
}
