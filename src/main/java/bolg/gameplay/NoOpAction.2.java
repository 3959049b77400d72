package bolg.gameplay;

public final class NoOpAction implements Action {
    NoOpAction(GameController gameController2) {
    }

    public final void run() {
    }
}
