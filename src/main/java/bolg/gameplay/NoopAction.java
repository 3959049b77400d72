/*
 * Action whose run does nothing; the owner argument to the constructor is ignored.
 */
package bolg.gameplay;

public final class NoopAction implements Action {
	NoopAction(PlayerFactory owner) {
	}public void run() {}
}
