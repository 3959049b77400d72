package bolg.gameplay;

import java.io.IOException;

/**
 * Asks the server for the room list and the table lists, and joins tables (channel 0).
 */
public final class Profile {
    private static Profile instance = new Profile();

    static Profile current() {
        return instance;
    }

    static Profile getInstance() {
        return instance;
    }

    /** Type 3: the room list. */
    void requestRooms() {
        Network.get().send(0, new Packet((byte) 3));
    }

    void refreshRooms() {
        requestRooms();
    }

    /** Type 4: byte room, the tables of that room. */
    void requestTables(int roomId) {
        Packet packet = new Packet((byte) 4);
        try {
            packet.writer().writeByte(roomId);
        } catch (IOException e) {
        }
        Network.get().send(0, packet);
    }

    /** Type 6: byte room, byte table, utf password ("" = none). */
    void join(int roomId, int tableId, String password) {
        Packet packet = new Packet((byte) 6);
        try {
            packet.writer().writeByte(roomId);
            packet.writer().writeByte(tableId);
            packet.writer().writeUTF(password);
        } catch (IOException e) {
        }
        Network.get().send(0, packet);
    }
}
