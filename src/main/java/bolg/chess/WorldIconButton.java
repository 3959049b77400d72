/*
 * A MenuItem that draws its icon through CellManager.getIcons().draw with index 11 at the given
 * point; the CellManager argument is unused.
 */
package bolg.chess;

import javax.microedition.lcdui.Graphics;

public final class WorldIconButton extends MenuItem {
    WorldIconButton(CellManager cellManager, String label, Action action) {
        super(label, action);
    }

    public final void drawIcon(Graphics graphics, int x, int y) {
        CellManager.getIcons().draw(11, x, y, 0, 3, graphics);
    }
}
