/*
 * Action whose execute does nothing; the screen argument is ignored.
 */
package bolg.chess;

public final class NoOpAction implements Action
{
    NoOpAction(final ChessScreen screen) {
    }
    
    public final void execute() {
    }
}
