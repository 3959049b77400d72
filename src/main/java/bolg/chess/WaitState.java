package bolg.chess;

import bolg.chess.main.Display;

import javax.microedition.lcdui.Graphics;

/**
 * The "waiting for the server" overlay, with the number of pending requests.
 */
public class WaitState extends Layer {
    private static WaitState instance = new WaitState();
    public int count;

    public static WaitState getInstance() {
        return instance;
    }

    /**
     * A reply arrived: one request less is pending; with none left the layer goes.
     */
    public void reply() {
        if (count > 0) {
            count--;
        }
        if (count == 0) {
            Display.getLayers().removeElement(this);
        }
    }

    public void paint(Graphics g) {
        if (count > 0) {
            g.setColor(0xFFFFFF);
            TextRenderer.getLabelFont().drawString(g, "Đang chờ...", Display.getScreenWidth() >> 1,
                    Display.getScreenHeight() - TextRenderer.getLabelFont().getHeight() - 2, 2);
        }
    }
}
