package bolg.gameplay;

import bolg.chess.Layer;
import bolg.gameplay.main.GameScreen;

import javax.microedition.lcdui.Graphics;

/**
 * The "waiting for the server" layer: retryCount counts the session requests sent and not yet
 * answered; it is drawn while that is above 0 and leaves the overlays when it drops to 0.
 */
public final class ConnectionRetry extends Layer {
    private static ConnectionRetry instance = new ConnectionRetry();
    public int retryCount;
    private int frame;

    static ConnectionRetry current() {
        return instance;
    }

    /** A request was answered, or (all) the connection closed and none will be. */
    void answered(boolean all) {
        retryCount = all ? 0 : Math.max(0, retryCount - 1);
        if (retryCount == 0) {
            GameScreen.getOverlays().removeElement(this);
        }
    }

    public void update() {
        frame++;
    }

    /** Three dots top right, the lit one moving along. */
    public void paint(Graphics g) {
        if (retryCount <= 0) {
            return;
        }
        int left = GameScreen.getScreenWidth() - 26;
        g.setColor(2378578);
        g.fillRect(left, 2, 24, 10);
        for (int i = 0; i < 3; i++) {
            g.setColor(i == frame / 4 % 3 ? 16701696 : 0xFFFFFF);
            g.fillRect(left + 3 + i * 7, 5, 4, 4);
        }
    }
}
