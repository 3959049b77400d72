package bolg.gameplay;

import bolg.chess.Layer;
import bolg.gameplay.main.GameScreen;

import javax.microedition.lcdui.Graphics;

/**
 * The "waiting for the server" overlay; retryCount counts the requests sent meanwhile.
 */
public final class ConnectionRetry extends Layer {
    private static ConnectionRetry instance = new ConnectionRetry();
    public int retryCount;
    // TODO fill: gameplay-core (removed from the overlays when the reply arrives)

    static ConnectionRetry current() {
        return instance;
    }

    public void paint(Graphics g) {
        g.setColor(16701696);
        g.fillRect(GameScreen.getScreenWidth() - 10, 2, 8, 8);
    }
}
