/*
 * Command that closes the current dialog; its constructor argument is ignored.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class CloseDialogAction implements Action {
    
    CloseDialogAction(ServerConnector parent) {
    }
    
    public final void execute() {
        Display.closeDialog();
    }
    
}
