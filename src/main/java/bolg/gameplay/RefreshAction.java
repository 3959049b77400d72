/*
 * An action whose run only calls GameScreen.refresh.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class RefreshAction implements Action {
   
   RefreshAction(Dialog dialog) {
   }
   
   public final void run() {
      GameScreen.refresh();
   }
}
