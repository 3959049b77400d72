/*
 * Running it only refreshes the game screen; nothing else changes.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class ReturnAction implements Action {

    ReturnAction(LoginScreen screen) {
    }

    public final void run() {
        GameScreen.refresh();
    }

  
}
