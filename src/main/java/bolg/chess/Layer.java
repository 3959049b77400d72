/*
 * Base for drawable layers: update does nothing unless overridden, paint must be implemented.
 */
package bolg.chess;

import javax.microedition.lcdui.Graphics;

public abstract class Layer {
    public void update() {
    }

    public abstract void paint(Graphics graphics);
}
