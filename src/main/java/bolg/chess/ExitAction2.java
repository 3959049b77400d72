/*
 * Closes the dialog, clears the client's session, then shows the start menu, in that order.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ExitAction2 implements Action {
    
    ExitAction2() {
    }
    
    public final void execute() {
        Display.closeDialog();
        GameClient.getInstance().session = null;
        Display.getStartMenu().show();
    }
    
}
