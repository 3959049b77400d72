/*
 * Hides the message, sets Records' pending value to null, then shows the lobby screen.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class ReturnToLobbyAction implements Action {
    ReturnToLobbyAction() {
    }

    public final void run() {
        GameScreen.hideMessage();
        Records.current().pending = null;
        GameScreen.getLobby().show();
    }
}
