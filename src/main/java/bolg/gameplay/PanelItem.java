/*
 * An overlay entry built from text and an action, whose paint calls the shared panel's draw with
 * fixed arguments 6, 0 and 3.
 */
package bolg.gameplay;

import javax.microedition.lcdui.Graphics;

public final class PanelItem extends Overlay {
   
   PanelItem(GameController farmInstance, String text, Action action) {
      super(text, action);
   }
   
   @Override
   public final void paint(Graphics graphics, int x, int y) {
      GameController.getPanel().draw(6, x, y, 0, 3, graphics);
   }
}
