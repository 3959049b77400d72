/*
 * An overlay entry built from text and an action, whose paint draws the image that
 * GameController.getImage() returns at the given point.
 */
package bolg.gameplay;

import javax.microedition.lcdui.Graphics;

public final class ImageItem extends Overlay {
    ImageItem(GameController activity, String text, Action action) {
        super(text, action);
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        // The image is centred on (x, y).
        g.drawImage(GameController.getImage(), x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
