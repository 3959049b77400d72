/*
 * An action whose run sets the static GameScreen.pendingDialog to null.
 */
package bolg.gameplay.main;

import bolg.gameplay.Action;

public final class ClearGameAction implements Action {
   
   ClearGameAction() {
   }
   
   public final void run() {
      GameScreen.pendingDialog = null;
   }
}
