/*
 * Opens the help display; the GameState argument is ignored.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ShowHelpAction implements Action {
    ShowHelpAction(GameState gameState) {
    }

    public final void execute() {
        Display.showHelp();
    }
}
