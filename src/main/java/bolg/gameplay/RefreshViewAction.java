/*
 * Repaints the game screen through GameScreen.refresh; the owner argument is not used.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class RefreshViewAction implements Action {
    RefreshViewAction(Battle owner) {
    }

    public void run() {
        GameScreen.refresh();
    }
}
