/*
 * An action whose run calls GameScreen.refresh and nothing else.
 */
package bolg.gameplay.main;

import bolg.gameplay.Action;

public final class ReloadAction implements Action {
   
   ReloadAction() {
   }
   
   public final void run() {
      GameScreen.refresh();
   }
}
