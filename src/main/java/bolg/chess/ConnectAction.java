/*
 * Starts a connection to the MIDlet's host and port behind a waiting dialog unless already
 * connected, otherwise closes the dialog.
 */
package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

public final class ConnectAction implements Action {
    ConnectAction(Game game) {
    }

    public final void execute() {
        if (!ServerSettings.getInstance().connected) {
            Display.showWaiting("Đang kết nối...");
            ServerSettings.getInstance().setServer(GameMidlet.getServerHost(), GameMidlet.getServerPort());
            NetworkClient.getInstance().connect();
        } else {
            Display.closeDialog();
        }

        // Runs on both paths, so code 5 with a null payload is sent right after connect() when a
        // connection was just started.
        NetworkClient.getInstance().send((byte) 5, null);
    }
}
