/*
 * Asks the platform to open a check-update address, then ends the MIDlet; the Game argument passed
 * to the constructor is not kept.
 */
package bolg.chess;

import bolg.chess.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class CheckUpdateAction implements Action {
    CheckUpdateAction(Game game) {
    }

    public final void execute() {
        try {
            GameMidlet.getMidlet().platformRequest("http://wap.game.example?info=checkupdate&game=3&version=1.3.7&provider=0");
            // Skipped when platformRequest throws, so the app stays open.
            GameMidlet.getMidlet().notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
