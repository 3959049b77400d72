package bolg.gameplay;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled option: a list entry or a dialog button that runs its action when chosen.
 */
public class Overlay {
    public String label;
    public Action action;

    public Overlay(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    /**
     * Draws the label with its top-left corner at (x, y); subclasses draw an icon instead.
     */
    public void paint(Graphics g, int x, int y) {
        g.drawString(label, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
