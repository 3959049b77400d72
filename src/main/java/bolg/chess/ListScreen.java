package bolg.chess;

import bolg.chess.main.Display;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A titled list of menu items. UP and DOWN move the selection, FIRE or the left soft key runs the
 * selected item's action (or choose, for an item without one), and the right soft key runs back
 * when it is set.
 */
public class ListScreen extends Screen {
    protected static final int ROW_HEIGHT = 18;

    protected String title;
    protected Vector items = new Vector();
    protected int selected;
    protected Action back;

    public ListScreen(String title) {
        this.title = title;
    }

    public void add(MenuItem item) {
        items.addElement(item);
    }

    public void add(String label, Action action) {
        add(new MenuItem(label, action));
    }

    public void keyPressed(int key) {
        int count = items.size();
        if ((key == Display.UP || key == Display.DOWN) && count > 0) {
            selected = (selected + (key == Display.UP ? count - 1 : 1)) % count;
            ((MenuItem) items.elementAt(selected)).showInfo();
        } else if ((key == Display.FIRE || key == Display.SOFT_LEFT) && selected < count) {
            Action action = ((MenuItem) items.elementAt(selected)).action;
            if (action != null) {
                action.execute();
            } else {
                choose(selected);
            }
        } else if (key == Display.SOFT_RIGHT && back != null) {
            back.execute();
        }
    }

    /**
     * Runs the item at index that has no action of its own.
     */
    protected void choose(int index) {
    }

    public void paint(Graphics g) {
        int width = Display.getScreenWidth();
        int height = Display.getScreenHeight();
        g.setColor(0x102040);
        g.fillRect(0, 0, width, height);
        TextRenderer font = TextRenderer.getTitleFont();
        g.setColor(0xFFFF80);
        font.drawString(g, title, width >> 1, 2, 2);
        int top = font.getHeight() + 6;
        // Scrolls so the selected row stays visible.
        int rows = Math.max(1, (height - top) / ROW_HEIGHT);
        int first = selected < rows ? 0 : selected - rows + 1;
        for (int i = first; i < items.size() && i < first + rows; i++) {
            int y = top + (i - first) * ROW_HEIGHT;
            if (i == selected) {
                g.setColor(0x3060A0);
                g.fillRect(2, y, width - 4, ROW_HEIGHT);
            }
            ((MenuItem) items.elementAt(i)).paint(g, 4, y);
        }
    }
}
