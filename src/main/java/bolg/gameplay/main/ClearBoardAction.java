/*
 * An action that clears GameScreen.pendingDialog by setting it to null.
 */
package bolg.gameplay.main;

import bolg.gameplay.Action;

public final class ClearBoardAction implements Action {
   
   ClearBoardAction() {
   }
   
   public final void run() {
      GameScreen.pendingDialog = null;
   }
}
