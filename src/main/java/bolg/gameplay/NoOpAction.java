package bolg.gameplay;

/**
 * Action that does nothing; the owner argument is ignored.
 */
public final class NoOpAction implements Action {
    NoOpAction(GameController owner) {
    }

    NoOpAction(Context context) {
    }

    public final void run() {
    }
}
