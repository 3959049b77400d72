/*
 * Dialog callback that hides the current GameScreen message; NetworkConfig's OK option uses it.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class CloseMessageAction implements Action {
    CloseMessageAction(NetworkConfig owner) {
    }

    public final void run() {
        GameScreen.hideMessage();
    }
}
