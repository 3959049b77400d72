/*
 * Closes the dialog, then either dispatches code 9 with -1 or resets PlayerManager and saves it.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ConditionalResetAction implements Action {
    ConditionalResetAction(GameState gameState) {
    }

    public final void execute() {
        Display.closeDialog();
        // Only state 10 dispatches; every other state takes the reset-and-save path.
        if (GameState.getState() == 10) {
            Dispatcher.getInstance().dispatch(9, -1);
        } else {
            PlayerManager.reset();
            PlayerManager.save();
        }

    }
}
