package bolg.chess;

/**
 * Lobby requests: the room list and the tables of a room.
 */
public class RoomManager {
    private static RoomManager instance = new RoomManager();

    public static RoomManager getInstance() {
        return instance;
    }

    public void requestRoomList() {
        NetworkClient.getInstance().sendFrame(0, 3, null);
    }

    public void refreshRooms() {
        requestRoomList();
    }

    public void requestTableList(int room) {
        NetworkClient.getInstance().sendFrame(0, 4, new byte[] {(byte) room});
    }
}
