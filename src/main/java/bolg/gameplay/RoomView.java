package bolg.gameplay;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * The room of the joined table (channel 2): its players walk about, their notes, states and seats.
 * Arrows walk (session request 8), FIRE shows the table, the left soft key opens the room's
 * commands, the right soft key leaves the table.
 */
public final class RoomView extends Screen {
    Vector players = new Vector();
    /** Whether the table plays cards (Tiến lên) rather than the board match. */
    boolean cards;
    /** The players in the whole room (type -38). */
    int roomPlayers;
    /** The last bet or challenge. */
    String event = "";
    private int[] values = new int[0];
    private final Vector commands = new Vector();
    private final Action exit = new ReturnToLobbyAction();

    public RoomView() {
        commands.addElement(new Overlay("Bàn chơi", new Command(0)));
        commands.addElement(new Overlay("Trò chuyện", new Command(1)));
        commands.addElement(new Overlay("Sẵn sàng", new Command(2)));
        commands.addElement(new Overlay("Mời chơi", new Command(3)));
        commands.addElement(new Overlay("Tiện ích", new Command(4)));
        commands.addElement(new Overlay("Rời bàn", new Command(5)));
    }

    void addPlayer(Player player) {
        players.addElement(player);
        event = player.name + " vào bàn";
    }

    /** Type 50: the join answer; state is the table id, -1 full, -2 wrong password. */
    void setPlayers(byte room, byte state, Vector joined) {
        if (state >= 0) {
            Context.setTable(room, state);
            // State 15 marks a player in a room, so a later join answer replaces the old players.
            GameState.setState(15);
            players = joined;
            event = "";
            // A reload at the card table keeps the card table shown.
            if (GameScreen.getCurrentScreen() != Board.get()) {
                show();
            }
        } else if (state == -2 && Records.current().pending != null) {
            GameScreen.input("Mật khẩu bàn", "", TextField.PASSWORD, new Command(6));
        } else {
            GameScreen.showMessage("Bàn chơi đã đủ người.");
        }
    }

    void clearPlayers() {
        players.removeAllElements();
    }

    /** Type 60: one byte a seat, 1 = taken. */
    void setValues(int[] values) {
        this.values = values;
    }

    /** Type 58: a bet. */
    void onMessage(int from, int to, short extra, String message, int amount, byte hitType) {
        event = nameOf(from) + ": " + message + " " + amount + "$";
    }

    /** Type 59: a challenge. */
    void onMessage(int from, int to, short extra, String message) {
        event = nameOf(from) + " mời chơi";
        GameScreen.showMessage(message);
    }

    Player find(int playerId) {
        return Player.findById(players, playerId);
    }

    private String nameOf(int playerId) {
        Player player = find(playerId);
        return player == null ? String.valueOf(playerId) : player.name;
    }

    /** Session requests 8 (walk: short x, short y, byte direction), 10 (byte status), 11 (int id). */
    private void request(int type, int a, int b, int c) {
        Packet packet = new Packet((byte) type);
        try {
            if (type == 8) {
                packet.writer().writeShort(a);
                packet.writer().writeShort(b);
                packet.writer().writeByte(c);
            } else if (type == 10) {
                packet.writer().writeByte(a);
            } else if (type == 11) {
                packet.writer().writeInt(a);
            }
        } catch (IOException e) {
        }
        Network.get().send(0, packet);
    }

    /** The room's commands, numbered as in the constructor; 6 is the password's OK. */
    private void command(int id) {
        Player self = find(GameMidlet.getPlayer().playerId);
        switch (id) {
            case 0:
                Context.showTable(cards);
                break;
            case 1:
                BattleController.current().openChat();
                break;
            case 2:
                request(10, self == null || self.state == 0 ? 1 : 0, 0, 0);
                break;
            case 3:
                for (int i = 0; i < players.size(); i++) {
                    Player other = (Player) players.elementAt(i);
                    if (other != self) {
                        request(11, other.playerId, 0, 0);
                        event = "Đã mời " + other.name;
                        return;
                    }
                }
                GameScreen.showMessage("Bàn chưa có người chơi khác.");
                break;
            case 4:
                Keyboard.open();
                break;
            case 5:
                request(7, 0, 0, 0);
                // Frames of the table left are dropped from now on.
                Context.setTable(Context.getRoomId(), -1);
                clearPlayers();
                GameState.setState(0);
                exit.run();
                break;
            default:
                int[] table = (int[]) Records.current().pending;
                String password = GameScreen.getInputDialog().textField.getText();
                GameScreen.closeInput();
                if (table != null) {
                    Profile.current().join(table[0], table[1], password);
                }
                break;
        }
    }

    public void keyPressed(int key) {
        Player self = find(GameMidlet.getPlayer().playerId);
        if (key == GameScreen.SOFT_LEFT) {
            GameScreen.showDialog("Bàn " + Context.getTableId(), commands);
        } else if (key == GameScreen.SOFT_RIGHT) {
            command(5);
        } else if (key == GameScreen.FIRE) {
            command(0);
        } else if (self != null && key >= GameScreen.RIGHT && key <= GameScreen.UP) {
            // Directions 0 up, 1 down, 2 left, 3 right; the move shows when the server echoes it.
            int direction = -1 - key;
            int x = self.x + (direction == 2 ? -8 : direction == 3 ? 8 : 0);
            int y = self.y + (direction == 0 ? -8 : direction == 1 ? 8 : 0);
            x = Math.max(8, Math.min(GameScreen.getScreenWidth() - 8, x));
            y = Math.max(40, Math.min(GameScreen.getScreenHeight() - 40, y));
            request(8, x, y, direction);
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(font);
        int width = GameScreen.getScreenWidth();
        int height = GameScreen.getScreenHeight();
        int line = font.getHeight();
        g.setColor(2378578);
        g.fillRect(0, 0, width, line + 4);
        g.setColor(0xFFFFFF);
        g.drawString("Phòng " + Context.getRoomId() + " - Bàn " + Context.getTableId(), 2, 2, Graphics.TOP | Graphics.LEFT);
        // The seats of type 60: filled when taken.
        for (int i = 0; i < values.length; i++) {
            int x = width - 8 - (values.length - i) * 9;
            if (values[i] == 1) {
                g.fillRect(x, 4, 7, 7);
            } else {
                g.drawRect(x, 4, 6, 6);
            }
        }
        g.setColor(0);
        g.drawString("Trong phòng: " + roomPlayers + " người", 2, line + 6, Graphics.TOP | Graphics.LEFT);
        int self = GameMidlet.getPlayer().playerId;
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            g.setColor(player.playerId == self ? 16701696 : 8705740);
            g.fillArc(player.x - 5, player.y - 16, 10, 10, 0, 360);
            g.fillRect(player.x - 4, player.y - 6, 8, 10);
            g.setColor(0);
            String name = player.state == 1 ? player.name + " *" : player.name;
            g.drawString(name, player.x, player.y + 5, Graphics.TOP | Graphics.HCENTER);
            if (player.note != null) {
                int noteWidth = font.stringWidth(player.note) + 4;
                g.setColor(0xFFFFFF);
                g.fillRect(player.x - noteWidth / 2, player.y - 18 - line, noteWidth, line);
                g.setColor(0);
                g.drawString(player.note, player.x, player.y - 18 - line, Graphics.TOP | Graphics.HCENTER);
            }
        }
        g.drawString(event, 2, height - 2 * line - 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("Menu", 2, height - 1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Rời bàn", width - 2, height - 1, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /** One of the room's commands. */
    private final class Command implements Action {
        private final int id;

        Command(int id) {
            this.id = id;
        }

        public void run() {
            command(id);
        }
    }
}
