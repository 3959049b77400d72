package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The match result screen: each player's name and percent, the outcome banner, and the local
 * player's gold and points after the match. The right soft key goes back to the board.
 */
public class RoomManager2 extends ListScreen {
    private static RoomManager2 instance;
    /** TurnResult records of the last match. */
    public Vector results = new Vector();

    public RoomManager2() {
        super("Kết quả");
    }

    public static synchronized RoomManager2 getInstance() {
        if (instance == null) {
            instance = new RoomManager2();
        }
        return instance;
    }

    public void show() {
        items.removeAllElements();
        selected = 0;
        for (int i = 0; i < results.size(); i++) {
            TurnResult result = (TurnResult) results.elementAt(i);
            add((result.name == null ? "#" + result.id : result.name) + ": "
                    + (result.percent > 0 ? "+" : "") + result.percent + "%", new MenuAction(this));
        }
        back = MatchMessageHandler.getBoard();
        super.show();
    }

    public void paint(Graphics g) {
        super.paint(g);
        int height = Display.getScreenHeight();
        TextRenderer font = TextRenderer.getLabelFont();
        PlayerInfo player = GameMidlet.getLocalPlayer();
        g.setColor(0xFFFFFF);
        font.drawString(g, "Vàng: " + player.getGold() + "  Điểm: " + player.points,
                Display.getScreenWidth() >> 1, height - font.getHeight() - 2, 2);
        GameBoard.paintBanner(g, height - 3 * font.getHeight());
    }
}
