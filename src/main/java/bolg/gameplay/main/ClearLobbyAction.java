/*
 * An action that discards any pending dialog by nulling GameScreen.pendingDialog.
 */
package bolg.gameplay.main;

import bolg.gameplay.Action;

public final class ClearLobbyAction implements Action {
   
   ClearLobbyAction() {
   }
   
   public final void run() {
      GameScreen.pendingDialog = null;
   }
}
