/*
 * Builds packet type 27 from a room id byte and a table id byte, then sends it on channel 3
 * through the shared Network instance.
 */
package bolg.gameplay;

import java.io.IOException;

/**
 * Sends the surrender of a table (channel 3, type 27).
 */
public final class ScreenManager {
    private static ScreenManager instance = new ScreenManager();

    static ScreenManager getInstance() {
        return instance;
    }

    void showTable(int roomId, int tableId) {
        Packet packet = new Packet((byte) 27);
        try {
            packet.writer().writeByte(roomId);
            packet.writer().writeByte(tableId);
        } catch (IOException e) {
        }
        Network.get().send(3, packet);
    }
}
