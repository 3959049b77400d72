/*
 * Shows a waiting dialog, points ServerSettings at the MIDlet's host and port, connects, then
 * registers the login screen's account text.
 */
package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

public final class RegisterAction implements Action {
    RegisterAction(Game game) {
    }

    public final void execute() {
        Display.showWaiting("Đang đăng ký...");
        ServerSettings.getInstance().setServer(GameMidlet.getServerHost(), GameMidlet.getServerPort());
        NetworkClient.getInstance().connect();
        // The account name is lowercased before it is sent.
        NetworkClient.getInstance().register(Display.getLoginScreen().accountField.getText().toLowerCase());
    }
}
