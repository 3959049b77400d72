/*
 * Shows a reset notice first, then resets LocalData; the constructor ignores its argument.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ResetGameAction implements Action {
    ResetGameAction(ClearCacheConfirmAction confirmAction) {
    }

    public final void execute() {
        Display.showMessage("Đã reset game");
        LocalData.reset();
    }
}
