/*
 * Handles the channel 0 replies that Network passes on: server messages, the hello answer, login
 * failure or success, and the room and table lists. Each reply switches or updates a screen.
 * pending holds the table a join asked for, so that a password can be asked for and the join sent
 * again.
 */
package bolg.gameplay;

import java.io.DataInputStream;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * The session: handles the channel 0 replies, and the farm enter/leave packets 30 and 31.
 */
public final class Records implements PacketListener {
    private static Records instance = new Records();
    /** The table asked for (int[] room, table); a wrong password makes the join ask again. */
    public Object pending;

    /**
     * Both accessors return the one instance created when the class loads.
     */
    public static Records get() {
        return instance;
    }

    static Records current() {
        return get();
    }

    /**
     * Fields are read in order from the packet's single reader stream.
     */
    public void handlePacket(Packet packet) {
        try {
            DataInputStream in = packet.reader();
            switch (packet.type) {
                case 0:
                    GameScreen.showMessage(in.readUTF());
                    break;
                // The answer to the hello of connect.
                case 5:
                    GameScreen.hideMessage();
                    LoginScreen.get().show();
                    break;
                // One byte is skipped, then the UTF reason is shown over the login screen.
                case 2:
                    ConnectionRetry.current().answered(false);
                    in.readByte();
                    LoginScreen.get().show();
                    GameScreen.showMessage(in.readUTF());
                    break;
                case 1:
                    ConnectionRetry.current().answered(false);
                    // A first byte of 1 means success; any other value is followed by a UTF
                    // reason.
                    if (in.readByte() != 1) {
                        LoginScreen.get().show();
                        GameScreen.showMessage(in.readUTF());
                        break;
                    }
                    // Fields in order: int id, UTF name, int money, int gold, int score.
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
                    LobbyScreen.get().setRooms(in);
                    GameScreen.hideMessage();
                    break;
                // setTables drops a reply for a room other than the one shown.
                case 4:
                    RoomListScreen.get().setTables(in);
                    GameScreen.hideMessage();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Packet 31: the player left the farm. */
    static void leaveFarm(Packet packet) {
        GameState.leave();
    }

    /** Packet 30: int owner id, utf owner name; the player entered that farm. */
    static void enterFarm(Packet packet) {
        GameState.enter(packet);
    }
}
