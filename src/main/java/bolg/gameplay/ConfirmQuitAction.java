/*
 * Ends the MIDlet at once with notifyDestroyed, without calling destroyApp first.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;

public final class ConfirmQuitAction implements Action {

    ConfirmQuitAction(QuitPromptAction owner) {
    }

    public void run() {
        GameMidlet.getInstance().notifyDestroyed();
    }
}
