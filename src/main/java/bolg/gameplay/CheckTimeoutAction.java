/*
 * Refreshes the screen, then resets the timer and sends farm action 8 only while the clock screen
 * is current.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class CheckTimeoutAction implements Action {

	CheckTimeoutAction(PlayerFactory owner) {
	}
	
	public void run() {
		GameScreen.refresh();
		if (GameScreen.getCurrentScreen() == Clock.current()) {
			GameScreen.resetTimer();
			Farm.getInstance().doAction(8);
		}
	}
}
