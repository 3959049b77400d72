/*
 * Flushes the shared Storage instance; the Menu argument is unused.
 */
package bolg.chess;

public final class FlushAction implements Action {
    FlushAction(Menu menu) {
    }

    public final void execute() {
        Storage.getInstance().flush();
    }
}
