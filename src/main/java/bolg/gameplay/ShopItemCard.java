/*
 * Overlay that paints PlayerFactory's shared image at the given position and does not draw its
 * text. showShopInfo clears the inventory list and refills it with fixed name and price lines plus
 * the local player's money, but only when the current round's item count equals the inventory
 * capacity.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class ShopItemCard extends Overlay {

    ShopItemCard(PlayerFactory owner, String text, Action action) {
        super(text, action);
    }

    public void paint(Graphics g, int x, int y) {
        g.drawImage(PlayerFactory.getImage(), x, y, 0);
    }

    public void showShopInfo() {
        if (Round.current().items.size() == Inventory.getCapacity()) {
            Inventory.getItems().removeAllElements();
            Inventory.add("Tên: Hoa rơi");
            Inventory.add("Giá: 10000$");
            Inventory.add("Tiền: " + GameMidlet.getPlayer().money);
        }
    }
}
