/*
 * Clears GameScreen dialogs first, then asks the current Farm to show panel 9.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class OpenMenuAction implements Action {
    OpenMenuAction(Keyboard owner) {
    }

    public final void run() {
        GameScreen.clearDialogs();
        Farm.current().showPanel(9);
    }
}
