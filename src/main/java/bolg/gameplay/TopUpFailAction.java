/*
 * An action that shows one fixed Vietnamese error message through GameScreen.showError each time
 * it runs.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class TopUpFailAction implements Action {
   
   TopUpFailAction(Wallet money) {
   }
   
   public final void run() {
      GameScreen.showError("Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn n\u1ea1p ti\u1ec1n. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
   }
}
