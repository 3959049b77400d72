package bolg.gameplay;

/**
 * Action that does nothing; the owner argument is ignored.
 */
public final class NoOpAction implements Action {
    NoOpAction(GameController gameController2) {
    }

    NoOpAction(Context context) {
    }

    public final void run() {
    }
}
