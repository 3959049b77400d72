/*
 * An action whose execute does nothing; the board argument is ignored.
 */
package bolg.chess;

public final class IdleAction2 implements Action {
    IdleAction2(GameBoard board) {
    }

    public final void execute() {
    }
}
