package bolg.chess;

import bolg.a.main.Display;

public final class ReloadAction implements Action {
    ReloadAction(PotionSlot potionSlot) {
    }

    public final void execute() {
        // The menu id -7 + 22 is 15; the menu is shown before the dialog closes.
        Display.getMenu().show(-7 + 22);
        Display.closeDialog();
    }
}
