/*
 * Clears the screen, then asks the navigator for destination 9; the constructor argument is
 * ignored.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class OpenMenuAction implements Action {
    
    OpenMenuAction(LoginScreen parent) {
    }
    
    public final void execute() {
        Display.clearScreen();
        Navigator.getInstance().navigateTo(9);
    }
    
}
