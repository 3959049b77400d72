package bolg.chess;

import bolg.chess.main.Display;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The tabbed info screen, drawn with Gauge over the screen it was opened from: titled panels, a
 * list per tab, and info lines (Strings, or MenuItems whose label may hold several lines).
 * LEFT and RIGHT switch tabs while nothing is selected, UP and DOWN select in the list, FIRE runs
 * the selected item, and the right soft key backs out one level (BackAction).
 */
public class InfoScreen extends Screen {
    private static final int ROWS = 5;
    private static final int ROW_HEIGHT = 16;
    private static InfoScreen instance = new InfoScreen();
    private static String[] titles = new String[0];
    private static Vector[] lists = new Vector[0];
    private static int index;
    /** The owned item count when the catalogue was loaded. */
    static int count;
    private static Vector items = new Vector();
    /** Set while a request of the panels waits for the server. */
    private static boolean busy;
    private static int selected = -1;
    private static Screen opener;
    private final BackAction back = new BackAction(this);

    public static InfoScreen getInstance() {
        return instance;
    }

    public void showPanels(String[] panelTitles, Vector[] panelLists, Vector panelItems) {
        titles = panelTitles;
        lists = panelLists;
        items = panelItems;
        index = 0;
        selected = -1;
        busy = false;
    }

    /** Opens the panels over the current screen, which the last Back returns to. */
    public void open() {
        if (Display.getCurrentScreen() != this) {
            opener = Display.getCurrentScreen();
        }
        // The panel leaves room for the soft key labels below it.
        Gauge.open(titles[0], Display.getScreenWidth() - 8,
                Display.getScreenHeight() - 2 * TextRenderer.getLabelFont().getHeight(), titles.length, 40);
        Gauge.setSelected(titles[0], 0);
        show();
    }

    /** Returns to the screen the panels were opened over. */
    public void reset() {
        opener.show();
    }

    private static int size() {
        Vector list = lists[index];
        int size = list == null ? 0 : list.size();
        // A list emptied by its own action leaves no selection behind.
        if (selected >= size) {
            selected = size - 1;
        }
        return size;
    }

    public void keyPressed(int key) {
        int size = size();
        if (key == Display.SOFT_RIGHT) {
            back.execute();
        } else if (busy) {
            return;
        } else if ((key == Display.LEFT || key == Display.RIGHT) && selected == -1) {
            index = (index + (key == Display.LEFT ? titles.length - 1 : 1)) % titles.length;
            Gauge.setSelected(titles[index], index);
        } else if ((key == Display.UP || key == Display.DOWN) && size > 0) {
            if (selected == -1) {
                selected = key == Display.UP ? size - 1 : 0;
            } else {
                selected = (selected + (key == Display.UP ? size - 1 : 1)) % size;
            }
            ((MenuItem) lists[index].elementAt(selected)).showInfo();
        } else if ((key == Display.FIRE || key == Display.SOFT_LEFT) && size > 0) {
            if (selected == -1) {
                selected = 0;
                ((MenuItem) lists[index].elementAt(0)).showInfo();
            } else if (((MenuItem) lists[index].elementAt(selected)).action != null) {
                ((MenuItem) lists[index].elementAt(selected)).action.execute();
            }
        }
    }

    public void paint(Graphics g) {
        if (opener != null) {
            opener.paint(g);
        }
        Gauge.getOrCreate().paint(g);
        TextRenderer font = TextRenderer.getLabelFont();
        int x = Gauge.getLeft() + 8;
        int y = Gauge.getTop() + 24;
        int width = Gauge.width - 16;
        int size = size();
        if (size > 0) {
            int first = selected < ROWS ? 0 : selected - ROWS + 1;
            int rows = Math.min(size, ROWS);
            g.setColor(Gauge.palette[1]);
            g.fillRect(x - 2, y - 1, width + 4, rows * ROW_HEIGHT + 2);
            for (int i = first; i < first + rows; i++, y += ROW_HEIGHT) {
                if (i == selected) {
                    g.setColor(Gauge.palette[3]);
                    g.fillRect(x - 2, y - 1, width + 4, ROW_HEIGHT);
                    // The list scrolls: arrows pulse beside the selected row.
                    if (size > ROWS) {
                        Gauge.drawArrows(g, 0, x - 8, y + 4, width + 12);
                    }
                }
                ((MenuItem) lists[index].elementAt(i)).paint(g, x, y);
            }
            y += 4;
        }
        g.setColor(0);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.elementAt(i);
            String text = item instanceof MenuItem ? ((MenuItem) item).label : (String) item;
            for (int start = 0, end; start <= text.length(); start = end + 1, y += font.getHeight()) {
                end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                font.drawString(g, text.substring(start, end), x, y, 0);
            }
        }
        int bottom = Display.getScreenHeight() - font.getHeight();
        g.setColor(0);
        g.fillRect(0, bottom, Display.getScreenWidth(), font.getHeight());
        g.setColor(0xFFFFFF);
        font.drawString(g, busy ? "Đang xử lý..." : "Chọn", 2, bottom, 0);
        font.drawString(g, "Trở về", Display.getScreenWidth() - font.stringWidth("Trở về") - 2, bottom,
                0);
    }

    public static Vector[] getLists() {
        return lists;
    }

    public static int getIndex() {
        return index;
    }

    public static int getCount() {
        return count;
    }

    public static Vector getItems() {
        return items;
    }

    public static void addLine(String line) {
        items.addElement(line);
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean value) {
        busy = value;
    }

    public static int getSelected() {
        return selected;
    }

    public static void setSelected(int value) {
        selected = value;
    }

    /** Shows the player's info item in place of the info lines; null only clears them. */
    public static void setPlayer(MenuItem player) {
        items.removeAllElements();
        if (player != null) {
            items.addElement(player);
        }
    }

    /** Back's last level returns through reset. */
    public static InfoScreen getNavigator() {
        return instance;
    }
}
