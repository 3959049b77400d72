/*
 * Action whose execute does nothing; the sender passed in is ignored.
 */
package bolg.chess;

public final class NoOpAction2 implements Action {
    NoOpAction2(NetSender sender) {
    }

    public final void execute() {
    }
}
