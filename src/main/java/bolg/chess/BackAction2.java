/*
 * Action whose execute closes the dialog currently shown by Display.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class BackAction2 implements Action {
    BackAction2(MainForm mainForm) {
    }

    public final void execute() {
        Display.closeDialog();
    }
}
