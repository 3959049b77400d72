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

    public void handleMessage(NetMessage message) {
        try {
            DataInputStream data = message.data();
            switch (message.code) {
            case 0:
                Display.showMessage(data.readUTF());
                break;
            case 5:
                data.readUTF();
                Display.closeDialog();
                Display.getLoginScreen().show();
                break;
            case 1:
                if (data.readByte() == 1) {
                    PlayerInfo player = GameMidlet.getLocalPlayer();
                    player.id = data.readInt();
                    player.setName(data.readUTF());
                    player.money = data.readInt();
                    player.displayBalance = player.money + "$";
                    player.setGold(data.readInt());
                    player.setPoints(data.readInt());
                    GameMidlet.getInstance().username = player.name;
                    Piece.setLocalPlayerId(player.id);
                    // The login reply ends the wait that ServerConnector.sendPacket started.
                    WaitState.getInstance().count = 0;
                    Display.getLayers().removeElement(WaitState.getInstance());
                    Display.closeDialog();
                    Display.getStartMenu().show();
                } else {
                    Display.showMessage(data.readUTF(), false);
                }
                break;
            case 2:
                data.readByte();
                Display.showMessage(data.readUTF(), false);
                break;
            case 3:
                // TODO fill: chess-core (room list into RoomListScreen)
                break;
            case 4:
                // TODO fill: chess-core (table list into RoomForm)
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
        // TODO fill: chess-farm
    }

    public static void onLeave(NetMessage message) {
        // TODO fill: chess-farm
    }

    public void sendSurrender(int room, int table) {
        NetworkClient.getInstance().sendFrame(3, 27, new byte[] {(byte) room, (byte) table});
    }
}
