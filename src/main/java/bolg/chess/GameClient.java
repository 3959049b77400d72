/*
 * Handles session replies on channel 0: each one first ends a pending WaitState request, then its
 * code picks the step: a message, a return to login, a login result, a failure text, the room list
 * or the table list. Farm enter and leave messages pass straight to GameState, and surrender goes
 * out as a channel 3 frame.
 */
package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.io.DataInputStream;

/**
 * The session: replies on channel 0, and the farm enter/leave messages.
 */
public class GameClient implements MessageListener {
    private static GameClient instance = new GameClient();
    /** The table the player sits at; null in the menus. */
    public GameBoard session;

    public static GameClient getInstance() {
        return instance;
    }

    /**
     * Every session reply ends one pending request of WaitState.
     */
    public void handleMessage(NetMessage message) {
        // Runs before any parsing, so a reply that fails to read still ends the wait.
        WaitState.getInstance().reply();
        try {
            DataInputStream data = message.data();
            switch (message.code) {
            case 0:
                Display.showMessage(data.readUTF());
                break;
            case 5:
                // The text is read and dropped; only the return to the login screen matters.
                data.readUTF();
                Display.closeDialog();
                Display.getLoginScreen().show();
                break;
            case 1:
                // A first byte of 1 means success; any other value is followed by the failure
                // text.
                if (data.readByte() == 1) {
                    PlayerData player = GameMidlet.getInstance();
                    player.id = data.readInt();
                    player.setName(data.readUTF());
                    player.username = player.name;
                    player.money = data.readInt();
                    player.setGold(data.readInt());
                    player.setPoints(data.readInt());
                    // Piece takes the real id here, while entering a farm sets it to 0 or -1
                    // instead.
                    Piece.setLocalPlayerId(player.id);
                    Display.closeDialog();
                    Display.getLoginScreen().loggedIn();
                    RoomListScreen.getInstance().show();
                } else {
                    Display.showMessage(data.readUTF(), false);
                }
                break;
            case 2:
                data.readByte();
                Display.showMessage(data.readUTF(), false);
                break;
            case 3:
                RoomListScreen.getInstance().setRooms(data);
                break;
            case 4:
                RoomForm.getInstance().setTables(data);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Farm entered: int owner id, utf owner name. */
    public static void onEnter(NetMessage message) {
        GameState.enter(message);
    }

    public static void onLeave(NetMessage message) {
        GameState.leave(message);
    }

    public void sendSurrender(int room, int table) {
        // Room and table are cut to one byte each, so only values up to 255 round-trip.
        NetworkClient.getInstance().sendFrame(3, 27, new byte[] {(byte) room, (byte) table});
    }
}
