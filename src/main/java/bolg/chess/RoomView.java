package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The room view of the table the player sits at: the players with their names, items, positions,
 * status and notes, and the seats. Arrows walk the player (the server moves everyone with 54),
 * FIRE opens the chat, the left soft key the menu (board, chat, commands), the right one leaves.
 */
public class RoomView extends Screen {
    private static final int STEP = 8;
    /** PlayerInfo of the players at the table. */
    Vector players = new Vector();
    private int roomId;
    private int tableId;
    /** One value a seat, 1 = taken. */
    private int[] seats = new int[0];
    private final Chat chat = new Chat();

    public RoomView() {
        chat.back = this;
    }

    private String nameOf(int id) {
        PlayerInfo player = PlayerInfo.find(players, id);
        return player == null ? "" + id : player.name;
    }

    public void showMatch(int from, int to, short code, String text, int amount, byte kind) {
        Display.showMessage(nameOf(from) + ": " + text + " " + amount + "$");
    }

    public void showChallenge(int from, int to, short code, String text) {
        Display.showMessage(code == -1 ? text : nameOf(from) + " mời bạn chơi");
    }

    public void addPlayer(PlayerInfo player) {
        players.addElement(player);
        Ticker.getInstance().show(player.name + " vào bàn");
    }

    public void setValues(int[] values) {
        seats = values;
    }

    public void clear() {
        players.removeAllElements();
    }

    /**
     * The join answer: status is the table joined, -1 a full table, -2 a wrong password.
     */
    public void showRoom(byte roomId, byte status, Vector players) {
        if (status < 0) {
            Display.showMessage(status == -2 ? "Sai mật khẩu bàn chơi." : "Bàn chơi đã đủ người.");
            return;
        }
        this.roomId = roomId;
        tableId = status;
        this.players = players;
        GameBoard.enter(roomId, status);
        GameClient.getInstance().session = MatchMessageHandler.getBoard();
        // State 15 marks a player in a room, so a later join answer replaces the old players.
        GameState.setState(15);
        show();
    }

    /**
     * Away from a table (left, or never joined) the tables of the room are shown instead.
     */
    public void show() {
        if (GameClient.getInstance().session == null) {
            RoomForm.getInstance().show();
        } else {
            super.show();
        }
    }

    public void keyPressed(int key) {
        PlayerInfo me = PlayerInfo.find(players, GameMidlet.getLocalPlayer().id);
        if (key == Display.FIRE) {
            chat.show();
        } else if (key == Display.SOFT_LEFT) {
            Vector options = new Vector();
            if (MatchMessageHandler.getBoard() != null) {
                options.addElement(new MenuItem("Bàn cờ", MatchMessageHandler.getBoard()));
            }
            options.addElement(new MenuItem("Tin nhắn", chat));
            options.addElement(new MenuItem("Mời chơi", new Action() {
                public void execute() {
                    challenge();
                }
            }));
            options.addElement(new MenuItem("Chức năng", ChessScreen.getInstance()));
            Display.showDialog("Bàn " + tableId, options);
        } else if (key == Display.SOFT_RIGHT) {
            NetworkClient.getInstance().sendFrame(0, 7, null);
            leaveTable();
            RoomForm.getInstance().show();
        } else if (me != null && key <= Display.UP && key >= Display.RIGHT) {
            // UP, DOWN, LEFT, RIGHT are -1..-4: direction 0 up, 1 down, 2 left, 3 right.
            int direction = -key - 1;
            int x = me.x + (direction == 2 ? -STEP : direction == 3 ? STEP : 0);
            int y = me.y + (direction == 0 ? -STEP : direction == 1 ? STEP : 0);
            x = Math.max(8, Math.min(Display.getScreenWidth() - 8, x));
            y = Math.max(40, Math.min(Display.getScreenHeight() - 40, y));
            NetMessage message = new NetMessage((byte) 8);
            try {
                message.writer().writeShort(x);
                message.writer().writeShort(y);
                message.writer().writeByte(direction);
            } catch (IOException e) {
            }
            NetworkClient.getInstance().sendFrame(0, message);
        }
    }

    /** Off the table: its match ends and its frames are dropped from now on. */
    public void leaveTable() {
        GameBoard.enter(roomId, 0);
        GameBoard.reset();
        players.removeAllElements();
        GameClient.getInstance().session = null;
        GameState.setState(0);
    }

    /** Invites the first other player at the table (session request 11, int id). */
    private void challenge() {
        for (int i = 0; i < players.size(); i++) {
            PlayerInfo other = (PlayerInfo) players.elementAt(i);
            if (other.id != GameMidlet.getLocalPlayer().id) {
                NetMessage message = new NetMessage((byte) 11);
                try {
                    message.writer().writeInt(other.id);
                } catch (IOException e) {
                }
                NetworkClient.getInstance().sendFrame(0, message);
                Ticker.getInstance().show("Đã mời " + other.name);
                return;
            }
        }
        Display.showMessage("Bàn chưa có người chơi khác.");
    }

    public void paint(Graphics g) {
        int width = Display.getScreenWidth();
        int height = Display.getScreenHeight();
        TextRenderer font = TextRenderer.getLabelFont();
        int line = font.getHeight();
        g.setColor(0x305830);
        g.fillRect(0, 0, width, height);
        g.setColor(0x102040);
        g.fillRect(0, 0, width, line + 2);
        g.fillRect(0, height - 2 * line - 4, width, 2 * line + 4);
        g.setColor(0xFFFF80);
        font.drawString(g, "Phòng " + roomId + " - Bàn " + tableId + " (" + ChessScreen.roomPlayers + " người)", 2, 1, 0);
        // Seats, right of the title row: filled when taken.
        for (int i = 0; i < seats.length; i++) {
            int x = width - 8 * (seats.length - i);
            if (seats[i] == 1) {
                g.fillRect(x, 4, 6, 6);
            } else {
                g.drawRect(x, 4, 5, 5);
            }
        }
        int me = GameMidlet.getLocalPlayer().id;
        for (int i = 0; i < players.size(); i++) {
            PlayerInfo player = (PlayerInfo) players.elementAt(i);
            int x = player.x;
            int y = player.y;
            g.setColor(player.id == me ? 0xFFD040 : 0x80C0FF);
            g.fillRect(x - 6, y - 8, 12, 16);
            if (player.status == 1) {
                g.setColor(0xFF0000);
                g.drawRect(x - 7, y - 9, 13, 17);
            }
            // The face towards the direction the player walked last.
            g.setColor(0);
            g.fillRect(x - 2 + (player.direction == 2 ? -3 : player.direction == 3 ? 3 : 0),
                    y - 5 + (player.direction == 0 ? -2 : player.direction == 1 ? 2 : 0), 4, 3);
            // One small square per worn item, its colour from the item id.
            for (int j = 0; j < player.items.size(); j++) {
                g.setColor((((Item) player.items.elementAt(j)).id * 0x2F5B7) & 0xFFFFFF | 0x404040);
                g.fillRect(x - 6 + j * 4, y + 4, 3, 3);
            }
            g.setColor(0xFFFFFF);
            font.drawString(g, player.name, x, y + 9, 2);
            if (player.note != null) {
                int w = font.stringWidth(player.note) + 4;
                int left = Math.max(0, Math.min(width - w, x - w / 2));
                g.fillRect(left, y - 10 - line, w, line);
                g.setColor(0);
                font.drawString(g, player.note, left + 2, y - 10 - line, 0);
            }
        }
        g.setColor(0xFFFFFF);
        g.setClip(0, height - 2 * line - 4, width, line + 2);
        Ticker.getInstance().paint(g, height - 2 * line - 3);
        g.setClip(0, 0, width, height);
        g.setColor(0xFFFF80);
        font.drawString(g, "Menu", 2, height - line - 1, 0);
        font.drawString(g, "Rời bàn", width - font.stringWidth("Rời bàn") - 2, height - line - 1, 0);
    }
}
