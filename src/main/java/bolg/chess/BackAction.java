/*
 * Steps back one level: a busy state is cleared first, an open selection closes its menu, and with
 * no selection the player is cleared and navigation reset.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class BackAction implements Action
{
    BackAction(final InfoScreen screen) {
    }
    
    public final void execute() {
        if (InfoScreen.isBusy()) {
            InfoScreen.setBusy(false);
        }
        else if (InfoScreen.getSelected() == -1) {
            InfoScreen.setPlayer(null);
            InfoScreen.getNavigator().reset();
        }
        else {
            Display.closeMenu();
            InfoScreen.setSelected(-1);
        }
    }
}
