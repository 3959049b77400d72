/*
 * Keeps an ordered Vector of Overlay rows and one selected index, turns key presses into the
 * selected row's action or into back/parent navigation, and repaints after each key. Subclasses
 * fill the list through add and may set back or parent. The right soft key uses back first and
 * falls to parent only when back is null. paint draws a title bar, highlights the selected row,
 * and labels the right soft key only when one of those two targets is set.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A titled list of options. UP/DOWN move the selection, FIRE or the left soft key runs the
 * selected option's action, the right soft key runs back when it is set, else shows parent.
 */
public class ListScreen extends Screen {
    protected String title;
    protected Vector items;
    protected int selected;
    protected Action back;
    protected Screen parent;

    public ListScreen(String title) {
        this.title = title;
        items = new Vector();
    }

    public void add(Overlay item) {
        items.addElement(item);
    }

    public void add(String label, Action action) {
        add(new Overlay(label, action));
    }

    public void keyPressed(int key) {
        int count = items.size();
        if (key == GameScreen.UP && count > 0) {
            // Wraps around: with 3 items, UP from 0 gives (0 + 2) % 3 = 2, and adding count keeps
            // the left operand non-negative.
            selected = (selected + count - 1) % count;
        } else if (key == GameScreen.DOWN && count > 0) {
            selected = (selected + 1) % count;
        } else if ((key == GameScreen.FIRE || key == GameScreen.SOFT_LEFT) && selected < count) {
            Action action = ((Overlay) items.elementAt(selected)).action;
            if (action != null) {
                action.run();
            }
        } else if (key == GameScreen.SOFT_RIGHT && back != null) {
            back.run();
        } else if (key == GameScreen.SOFT_RIGHT && parent != null) {
            parent.show();
        }
        // The repaint runs for every key, including keys that matched no branch.
        GameScreen.refresh();
    }

    public void paint(Graphics g) {
        super.paint(g);
        Font font = Font.getDefaultFont();
        int line = font.getHeight() + 4;
        int width = GameScreen.getScreenWidth();
        g.setFont(font);
        g.setColor(2378578);
        g.fillRect(0, 0, width, line);
        g.setColor(0xFFFFFF);
        g.drawString(title, width / 2, 2, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < items.size(); i++) {
            // Rows start 4 pixels below the title bar, one line apart: with a 16-pixel font, line
            // is 20, so row 1 sits at y = 20 + 4 + 20 = 44.
            int y = line + 4 + i * line;
            if (i == selected) {
                g.setColor(8705740);
                g.fillRect(2, y - 2, width - 4, line);
            }
            g.setColor(0);
            ((Overlay) items.elementAt(i)).paint(g, 8, y);
        }
        g.setColor(0);
        g.drawString("Chọn", 2, GameScreen.getScreenHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
        if (back != null || parent != null) {
            g.drawString("Trở về", width - 2, GameScreen.getScreenHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
}
