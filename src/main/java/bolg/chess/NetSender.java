package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * The menu panel (panel 9): the player's line, the rooms and the home screen. It also sends the
 * login-type requests: type, user, password. A login sent from another screen shows WaitState.
 */
public class NetSender extends ListScreen {
    private static NetSender instance;

    private NetSender() {
        super("Menu");
        add("", new NoOpAction2(this));
        add("Phòng chơi", RoomListScreen.getInstance());
        ListScreen home = (ListScreen) Constants.getHomeScreen();
        home.back = this;
        add("Trang chủ", home);
        back = Display.getLoginScreen();
    }

    public static synchronized NetSender getInstance() {
        if (instance == null) {
            instance = new NetSender();
        }
        return instance;
    }

    public void paint(Graphics g) {
        PlayerInfo player = GameMidlet.getLocalPlayer();
        ((MenuItem) items.elementAt(0)).label = player.name + ": " + player.money + "$";
        super.paint(g);
    }

    public void send(int type, String user, String password) {
        NetMessage message = new NetMessage((byte) type);
        try {
            message.writer().writeUTF(user);
            message.writer().writeUTF(password);
        } catch (IOException e) {
        }
        NetworkClient.getInstance().sendFrame(0, message);
    }
}
