package bolg.chess;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet of equal frames, numbered row by row, drawn one at a time.
 */
public final class Sprite {
    private final Image image;
    private final int frameWidth, frameHeight, columns;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        columns = Math.max(1, image.getWidth() / frameWidth);
    }

    /** Draws the frame with its top-left corner at (x, y); transform 3 turns it half round. */
    public void paint(int frame, int x, int y, int transform, Graphics g) {
        draw(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
    }

    public void drawFrame(int frame, int x, int y, int transform, Graphics g) {
        paint(frame, x, y, transform, g);
    }

    public void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
        g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight,
                frameWidth, frameHeight, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }
}
