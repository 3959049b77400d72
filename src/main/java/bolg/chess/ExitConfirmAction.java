/*
 * Asks the user to confirm quitting in a dialog whose confirm action is a QuitAction.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ExitConfirmAction implements Action
{
    ExitConfirmAction(final MenuScreen menu) {
    }
    
    public final void execute() {
        Display.showDialog("Bạn có chắc muốn thoát không?", new QuitAction(this));
    }
}
