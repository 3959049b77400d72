package bolg.gameplay;

import javax.microedition.lcdui.Image;

import bolg.chess.ResourceLoader;

/**
 * The avatars of the room, and the shop's flower item.
 */
public final class PlayerFactory {
    private static Image flower;

    PlayerFactory() {
        // TODO fill: gameplay-core (commands: NoopAction, RefreshHpAction, ReloadAction, CheckTimeoutAction;
        // overlay ShopItemCard)
    }

    static void removeUnit(int playerId) {
        // TODO fill: gameplay-core
    }

    static void addUnit(int unitId, short x, short y, byte direction) {
        // TODO fill: gameplay-core
    }

    static void setUnitState(int unitId, byte state) {
        // TODO fill: gameplay-core
    }

    static void renameUnit(int unitId, String name) {
        // TODO fill: gameplay-core
    }

    static void selectItem(short slotIndex, int itemId) {
        // TODO fill: gameplay-core
    }

    /** The "Hoa rơi" shop icon. */
    static Image getImage() {
        if (flower == null) {
            ResourceLoader.open("/effect.av");
            flower = ResourceLoader.getImage("flower");
            ResourceLoader.close();
        }
        return flower;
    }

    /** The "self" entry of the info panel. */
    static Object createPlayer(PlayerData dp) {
        // TODO fill: gameplay-core
        return "Vàng: " + dp.gold;
    }
}
