/*
 * Opens the terms page through the MIDlet's platformRequest and then ends the MIDlet; if the
 * platform cannot handle the request, the error is printed and the MIDlet keeps running.
 */
package bolg.chess;

import bolg.chess.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class TermsAction implements Action {
    TermsAction(MainForm mainForm) {
    }

    public final void execute() {
        try {
            GameMidlet.getMidlet().platformRequest(
                    "http://studio.example/dieukhoan.htm");
            GameMidlet.getMidlet().notifyDestroyed();
            return;
        }
        catch (ConnectionNotFoundException connectionNotFoundException) {
            connectionNotFoundException.printStackTrace();
            return;
        }
    }
}
