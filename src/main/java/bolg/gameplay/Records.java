package bolg.gameplay;

import java.io.DataInputStream;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * The session: handles the channel 0 replies, and the farm enter/leave packets 30 and 31.
 */
public final class Records implements PacketListener {
    private static Records instance = new Records();
    public Object pending;

    public static Records get() {
        return instance;
    }

    static Records current() {
        return get();
    }

    public void handlePacket(Packet packet) {
        try {
            DataInputStream in = packet.reader();
            switch (packet.type) {
                case 0:
                case 2:
                    if (packet.type == 2) {
                        in.readByte();
                    }
                    GameScreen.showMessage(in.readUTF());
                    break;
                case 5:
                    GameScreen.hideMessage();
                    // TODO fill: gameplay-core (the login screen opens)
                    break;
                case 1:
                    if (in.readByte() != 1) {
                        GameScreen.showMessage(in.readUTF());
                        break;
                    }
                    Player player = GameMidlet.getPlayer();
                    player.playerId = in.readInt();
                    player.setName(in.readUTF());
                    player.setMoney(in.readInt());
                    player.setGold(in.readInt());
                    player.setScore(in.readInt());
                    GameScreen.hideMessage();
                    GameScreen.getLobby().show();
                    break;
                case 3:
                    // TODO fill: gameplay-core (room list to LobbyScreen)
                    break;
                case 4:
                    // TODO fill: gameplay-core (table list to RoomListScreen)
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Packet 31: the player left the farm. */
    static void applyRecordsDelta(Packet packet) {
        // TODO fill: gameplay-farm
    }

    /** Packet 30: int owner id, utf owner name; the player entered that farm. */
    static void applyRecordsFull(Packet packet) {
        // TODO fill: gameplay-farm
    }
}
