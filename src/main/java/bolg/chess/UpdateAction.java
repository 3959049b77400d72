/*
 * Advances the Ticker singleton through update; the screen argument is ignored.
 */
package bolg.chess;

public final class UpdateAction implements Action
{
    UpdateAction(final ChessScreen screen) {
    }
    
    public final void execute() {
        Ticker.getInstance().update();
    }
}
