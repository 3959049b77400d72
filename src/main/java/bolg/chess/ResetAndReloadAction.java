/*
 * Closes the dialog, then resets PlayerManager and saves it; the GameState argument is unused.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ResetAndReloadAction implements Action {
    ResetAndReloadAction(GameState gameState) {
    }

    public final void execute() {
        Display.closeDialog();
        PlayerManager.reset();
        PlayerManager.save();
    }
}
