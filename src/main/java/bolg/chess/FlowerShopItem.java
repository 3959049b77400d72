/*
 * Shop menu item that draws the shared ChessScreen image and fills the info panel with the item's
 * name, price and the local player's money.
 */
package bolg.chess;

import bolg.chess.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class FlowerShopItem extends MenuItem
{
    FlowerShopItem(final ChessScreen screen, final String label, final Action action) {
        super(label, action);
    }
    
    public final void paint(final Graphics g, int x, int y) {
        // Anchor 0 places the image's top-left corner at (x, y).
        g.drawImage(ChessScreen.getImage(), x, y, 0);
    }
    
    public final void showInfo() {
        // The lines are rebuilt only when the player manager's item count equals the info screen's
        // count; otherwise the panel is left unchanged.
        if (PlayerManager.getInstance().items.size() == InfoScreen.getCount()) {
            InfoScreen.getItems().removeAllElements();
            InfoScreen.addLine("Tên: Hoa rơi");
            InfoScreen.addLine("Giá: 10000$");
            InfoScreen.addLine("Tiền: " + GameMidlet.getLocalPlayer().money);
        }
    }
}
