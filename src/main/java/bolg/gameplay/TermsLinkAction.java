/*
 * Asks the platform to open the terms page, then ends the MIDlet; if the request throws
 * ConnectionNotFoundException, the trace is printed and the app keeps running.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class TermsLinkAction implements Action {

    TermsLinkAction(LoginScreen screen) {
    }

    public final void run() {
        try {
            GameMidlet.getInstance().platformRequest("http://publisher.example/dieukhoan.htm");
            GameMidlet.getInstance().notifyDestroyed();

        } catch (ConnectionNotFoundException exception) {
            exception.printStackTrace();
        }
    }

}
