/*
 * Delegates to the GameController singleton's refresh; the screen argument is ignored.
 */
package bolg.chess;

public final class RefreshAction implements Action
{
    RefreshAction(final ChessScreen screen) {
    }
    
    public final void execute() {
        GameController.getInstance().refresh();
    }
}
