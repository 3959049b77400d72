/*
 * Closes the dialog and makes the SessionManager instance leave; the Menu argument is unused.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ResetMenuAction implements Action {
    ResetMenuAction(Menu menu) {
    }

    public final void execute() {
        Display.closeDialog();
        SessionManager.getInstance().leave();
    }
}
