/*
 * An action whose run does nothing; the menu argument is ignored.
 */
package bolg.gameplay;

public final class EmptyAction implements Action {

    EmptyAction(InfoMenu menu) {
    }

    public final void run() {
    }

}
