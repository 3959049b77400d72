/*
 * Refreshes the display and, only when the home screen is current, clears it and navigates to page
 * 8; the screen argument is ignored.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ContinueAction implements Action
{
    ContinueAction(final ChessScreen screen) {
    }
    
    public final void execute() {
        Display.refresh();
        if (Display.getCurrentScreen() == Constants.getHomeScreen()) {
            Display.clearScreen();
            Navigator.getInstance().navigate(8);
        }
    }
}
