/*
 * Shows Display's panel with argument 15 (-7 + 22), then closes the open dialog.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ReloadAction implements Action {
    ReloadAction(PotionSlot potionSlot) {
    }

    public final void execute() {
        Display.getPanel().show(-7 + 22);
        Display.closeDialog();
    }
}
