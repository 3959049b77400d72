/*
 * An action that refreshes the screen and opens the Farm singleton on the current game state's
 * farm, and does nothing when there is no current state.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class PurchaseAction implements Action {
   
   PurchaseAction(GameController activity) {
   }
   
   public final void run() {
      if (GameState.getCurrent() != null) {
         GameScreen.refresh();
         Farm.get().open(GameController.getInstance(), GameState.getCurrent().farm);
      }
   }
}
