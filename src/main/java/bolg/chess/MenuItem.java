package bolg.chess;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled option that runs its action when chosen.
 */
public class MenuItem {
    public String label;
    public Action action;

    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    /**
     * Draws the icon centred in the 16 px column at x, then the label right of it.
     */
    public void paint(Graphics g, int x, int y) {
        drawIcon(g, x + 8, y + 8);
        g.setColor(0xFFFFFF);
        TextRenderer.getLabelFont().drawString(g, label, x + 18, y + 2, 0);
    }

    public void drawIcon(Graphics g, int x, int y) {
    }

    /**
     * Called while the item is highlighted.
     */
    public void showInfo() {
    }
}
