package bolg.gameplay;

import java.io.IOException;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * Sends the table requests of the menus (channel 3), and shows the rank.
 */
public final class MarketService {
    private static MarketService instance = new MarketService();

    static MarketService current() {
        return instance;
    }

    static MarketService getInstance() {
        return instance;
    }

    /** The player's rank: the stand-in has no rank request, so the points of the login show. */
    void showRank(String user) {
        GameScreen.showMessage("Xếp hạng của " + user + ": " + GameMidlet.getPlayer().score + " điểm");
    }

    /** Type 29: room, table, utf password. */
    void setPassword(int roomId, int tableId, String password) {
        Packet packet = new Packet((byte) 29);
        try {
            packet.writer().writeByte(roomId);
            packet.writer().writeByte(tableId);
            packet.writer().writeUTF(password);
        } catch (IOException e) {
        }
        Network.get().send(3, packet);
    }

    /** Type 28: room, table, int amount. */
    void placeBid(int roomId, int tableId, int amount) {
        Packet packet = new Packet((byte) 28);
        try {
            packet.writer().writeByte(roomId);
            packet.writer().writeByte(tableId);
            packet.writer().writeInt(amount);
        } catch (IOException e) {
        }
        Network.get().send(3, packet);
    }
}
