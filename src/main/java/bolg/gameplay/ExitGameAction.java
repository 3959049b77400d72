/*
 * Calls the MIDlet's destroyApp with true; a MIDletStateChangeException is only printed, and the
 * owner argument is ignored.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;

import javax.microedition.midlet.MIDletStateChangeException;

public final class ExitGameAction implements Action {

    ExitGameAction(Clock owner) {
    }

    public void run() {
        try {
            GameMidlet.getInstance().destroyApp(true);
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }
    }
}
