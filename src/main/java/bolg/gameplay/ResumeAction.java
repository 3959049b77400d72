/*
 * Backs out of the inventory one step per call: a paused inventory is unpaused first. Otherwise,
 * with selected index -1 the selection is cleared and the panel refreshed, and with any other
 * index the screen is left and the index reset to -1.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class ResumeAction implements Action {

	ResumeAction(Inventory owner) {
	}

	public void run() {		
		if (Inventory.isPaused()) {
			Inventory.setPaused(false);
		}
		else if (Inventory.getSelectedIndex() == -1) {
			Inventory.select(null);
			Inventory.getPanel().refresh();
		}
		else {
			GameScreen.leave();
			Inventory.setSelectedIndex(-1);
		}
	}
}
