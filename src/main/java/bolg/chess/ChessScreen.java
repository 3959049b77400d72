package bolg.chess;

import javax.microedition.lcdui.Image;

/**
 * The room / lobby avatar screen.
 */
public class ChessScreen extends Screen {
    private static Image flower;

    /** The profile panel item of the player. */
    public static MenuItem createInfo(PlayerData data) {
        // TODO fill: chess-core
        return new MenuItem(data.username, null);
    }

    /** The "Hoa rơi" shop icon. */
    public static Image getImage() {
        if (flower == null) {
            ResourceLoader.open("/effect.av");
            flower = ResourceLoader.getImage("flower");
            ResourceLoader.close();
        }
        return flower;
    }

    public static void updateRoom(short roomId, int value) {
        // TODO fill: chess-core
    }

    public static void setNote(int id, String text) {
        // TODO fill: chess-core
    }

    public static void updatePosition(int id, short x, short y, byte direction) {
        // TODO fill: chess-core
    }

    public static void setStatus(int id, byte status) {
        // TODO fill: chess-core
    }

    public static void removePlayer(int id) {
        // TODO fill: chess-core
    }
}
