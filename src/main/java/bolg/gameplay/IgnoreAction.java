/*
 * No-op callback: running it changes no state and shows nothing.
 */
package bolg.gameplay;

public final class IgnoreAction implements Action {
    IgnoreAction(GameController c) {

    }

    public final void run() {
    }
}
