/*
 * Ends the MIDlet immediately through notifyDestroyed; the confirm action argument is ignored.
 */
package bolg.chess;

import bolg.chess.main.GameMidlet;

public final class QuitAction implements Action
{
    QuitAction(final ExitConfirmAction confirmAction) {
    }
    
    public final void execute() {
        GameMidlet.getMidlet().notifyDestroyed();
    }
}
