package bolg.gameplay;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * The table the player sits at: its room and table ids (the two header bytes of every table
 * packet) and its players. The instance is the board match (Cờ tướng) shown on it: 90 squares,
 * row * 9 + column, row 0 at red's side; red pieces above 0, black below, 1 general ... 7 soldier.
 */
public final class Context extends Screen {
    private static final String LETTERS = " TSVMXPC";
    public static boolean busy;
    private static int roomId = -1;
    private static int tableId = -1;
    private static Context current;
    /** Texts shown at a card player's seat, by player id. */
    static Hashtable notes = new Hashtable();
    /** The commands of the open table menu (SOFT_LEFT), or null. */
    static Vector menu;
    private static int menuSelected;
    private Vector commands = new Vector();
    private byte[] board = new byte[90];
    private int side;
    private boolean playing;
    private boolean myTurn;
    private long deadline;
    private int cursor;
    private int picked = -1;
    private String note;
    private int noteTime;
    private Action afterNote;

    Context() {
        commands.addElement(new Overlay("Đặt mật khẩu", new SetPasswordAction(this)));
        commands.addElement(new Overlay("Đặt cược", new PlaceBidAction(this)));
        commands.addElement(new Overlay("Xin thua", new SurrenderAction(this)));
        commands.addElement(new Overlay("Xin hòa", null));
        commands.addElement(new Overlay("Tiếp tục", new NoOpAction(this)));
    }

    /** Whether the header bytes name the current table. */
    static boolean check(byte room, byte table) {
        return room == roomId && table == tableId;
    }

    static boolean isValid(byte room, byte table) {
        return check(room, table);
    }

    /** A table was joined: its board match starts empty and receives channel 3. */
    static void setTable(int room, int table) {
        // A join answer for the table already joined (a reload) keeps the running match.
        if (current != null && room == roomId && table == tableId) {
            return;
        }
        roomId = room;
        tableId = table;
        current = new Context();
        BattleMessageHandler.setRoom(current);
    }

    /** Shows the joined table: the card table in a Tiến lên room, else the board. */
    static void showTable(boolean cards) {
        if (cards) {
            Board.get().show();
        } else if (current != null) {
            current.show();
        }
    }

    static int getRoomId() {
        return roomId;
    }

    static int getTableId() {
        return tableId;
    }

    /** The players of the room the table is in. */
    static Vector getPlayers() {
        return GameScreen.getRoom().players;
    }

    static void unlock() {
        busy = false;
    }

    /** A new hand: the seat texts are cleared. */
    static void reset() {
        notes.clear();
    }

    /** The match ended: no more moves. */
    static void endMatch() {
        current.playing = false;
        current.picked = -1;
        current.deadline = 0;
    }

    static void showMessage(int playerId, String text) {
        notes.put(new Integer(playerId), text);
    }

    /** Shows the text on the board for time frames, then runs then (if any). */
    static void showResult(String text, int time, Action then) {
        current.note = text;
        current.noteTime = time;
        current.afterNote = then;
    }

    /** Type 20: side 0 plays red and moves first, playerId is the one to move. */
    void startTurn(int playerId, byte side) {
        board = new byte[90];
        int[] back = {5, 4, 3, 2, 1, 2, 3, 4, 5};
        for (int col = 0; col < 9; col++) {
            board[col] = (byte) back[col];
            board[81 + col] = (byte) -back[col];
        }
        board[19] = board[25] = 6;
        board[64] = board[70] = -6;
        for (int col = 0; col < 9; col += 2) {
            board[27 + col] = 7;
            board[54 + col] = -7;
        }
        this.side = side;
        myTurn = playerId == GameMidlet.getPlayer().playerId;
        playing = true;
        deadline = 0;
        picked = -1;
        note = null;
        cursor = side == 0 ? 4 : 85;
        show();
    }

    void refresh() {
        GameScreen.refresh();
    }

    /** Types 21 and 22: playerId moved from to; value is the next player's seconds, -1 none. */
    void apply(int playerId, byte from, byte to, int value) {
        board[to] = board[from];
        board[from] = 0;
        myTurn = playerId != GameMidlet.getPlayer().playerId;
        deadline = value < 0 ? 0 : System.currentTimeMillis() + value * 1000L;
        refresh();
    }

    /** An end of the match: kept on the board and shown in a message box. */
    void showMessage(String text) {
        GameScreen.getMessages().addElement(text);
        GameScreen.showMessage(text);
    }

    public void updateFrame() {
        if (noteTime > 0 && --noteTime == 0) {
            note = null;
            if (afterNote != null) {
                afterNote.run();
            }
        }
    }

    /**
     * The table menu of both table screens: SOFT_LEFT opens it, UP/DOWN select, FIRE or SOFT_LEFT
     * closes it and returns the chosen command, SOFT_RIGHT closes it. Without an open menu,
     * SOFT_RIGHT returns to the room. Returns null when the key is used up.
     */
    static Overlay menuKey(int key, Vector commands) {
        if (menu != commands) {
            // A menu left open on the other table screen.
            menu = null;
        }
        if (menu != null) {
            int count = menu.size();
            Overlay chosen = (Overlay) menu.elementAt(menuSelected);
            if (key == GameScreen.UP) {
                menuSelected = (menuSelected + count - 1) % count;
            } else if (key == GameScreen.DOWN) {
                menuSelected = (menuSelected + 1) % count;
            } else if (key == GameScreen.FIRE || key == GameScreen.SOFT_LEFT || key == GameScreen.SOFT_RIGHT) {
                menu = null;
                return key == GameScreen.SOFT_RIGHT ? null : chosen;
            }
        } else if (key == GameScreen.SOFT_LEFT) {
            menu = commands;
            menuSelected = 0;
        } else if (key == GameScreen.SOFT_RIGHT) {
            GameScreen.getRoom().show();
        }
        return null;
    }

    /** The soft key labels and, over them, the table menu when these commands are open. */
    static void paintMenu(Graphics g, Font font, Vector commands) {
        int width = GameScreen.getScreenWidth();
        int height = GameScreen.getScreenHeight();
        int line = font.getHeight() + 2;
        g.setColor(0);
        g.drawString("Menu", 2, height - 1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Trở về", width - 2, height - 1, Graphics.BOTTOM | Graphics.RIGHT);
        if (menu != null && menu == commands) {
            int boxTop = height - line - menu.size() * line - 4;
            g.setColor(6201499);
            g.fillRect(2, boxTop, width * 2 / 3, menu.size() * line + 4);
            for (int i = 0; i < menu.size(); i++) {
                if (i == menuSelected) {
                    g.setColor(16701696);
                    g.fillRect(3, boxTop + 2 + i * line, width * 2 / 3 - 2, line);
                }
                g.setColor(0);
                ((Overlay) menu.elementAt(i)).paint(g, 6, boxTop + 3 + i * line);
            }
        }
    }

    public void keyPressed(int key) {
        if (menu != null || key == GameScreen.SOFT_LEFT || key == GameScreen.SOFT_RIGHT) {
            Overlay chosen = menuKey(key, commands);
            if (chosen != null) {
                choose(chosen);
            }
        } else if (key == GameScreen.FIRE) {
            pick();
        } else {
            // The arrows move on the screen; black sees the board turned round.
            int row = cursor / 9;
            int col = cursor % 9;
            int forward = side == 0 ? 1 : -1;
            if (key == GameScreen.UP) {
                row += forward;
            } else if (key == GameScreen.DOWN) {
                row -= forward;
            } else if (key == GameScreen.LEFT) {
                col -= forward;
            } else if (key == GameScreen.RIGHT) {
                col += forward;
            }
            if (row >= 0 && row < 10 && col >= 0 && col < 9) {
                cursor = row * 9 + col;
            }
        }
        refresh();
    }

    /** The two inputs open a text box whose OK runs the action; "Xin hòa" offers a draw. */
    private void choose(Overlay item) {
        if (item.action instanceof SetPasswordAction || item.action instanceof PlaceBidAction) {
            GameScreen.input(item.label, "", TextField.ANY, item.action);
        } else if (item.action != null) {
            item.action.run();
        } else if (playing) {
            Network.get().sendTable(3, 24);
            showResult("Đã xin hòa, chờ đối thủ trả lời", 65, null);
        }
    }

    /** FIRE picks a piece of the local side, then the square it moves to (channel 3, type 21). */
    private void pick() {
        int own = board[cursor] * (side == 0 ? 1 : -1);
        if (!playing || !myTurn) {
            showResult(playing ? "Chưa tới lượt bạn" : "Ván chưa bắt đầu", 40, null);
        } else if (own > 0) {
            picked = cursor == picked ? -1 : cursor;
        } else if (picked >= 0) {
            Packet packet = new Packet((byte) 21);
            try {
                packet.writer().writeByte(roomId);
                packet.writer().writeByte(tableId);
                packet.writer().writeByte(picked);
                packet.writer().writeByte(cursor);
            } catch (IOException e) {
            }
            Network.get().send(3, packet);
            picked = -1;
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        int width = GameScreen.getScreenWidth();
        int height = GameScreen.getScreenHeight();
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);
        int line = font.getHeight() + 2;
        int cell = Math.min((width - 4) / 9, (height - 3 * line) / 10);
        int left = (width - 8 * cell) / 2;
        int top = cell / 2 + 1;
        g.setColor(2716523);
        for (int row = 0; row < 10; row++) {
            g.drawLine(left, top + row * cell, left + 8 * cell, top + row * cell);
        }
        for (int col = 0; col < 9; col++) {
            boolean edge = col == 0 || col == 8;
            g.drawLine(left + col * cell, top, left + col * cell, top + (edge ? 9 : 4) * cell);
            if (!edge) {
                g.drawLine(left + col * cell, top + 5 * cell, left + col * cell, top + 9 * cell);
            }
        }
        for (int p = 0; p < 2; p++) {
            int y = top + p * 7 * cell;
            g.drawLine(left + 3 * cell, y, left + 5 * cell, y + 2 * cell);
            g.drawLine(left + 5 * cell, y, left + 3 * cell, y + 2 * cell);
        }
        int radius = cell / 2 - 1;
        for (int square = 0; square < 90; square++) {
            int x = left + screenColumn(square) * cell;
            int y = top + screenRow(square) * cell;
            if (board[square] != 0) {
                g.setColor(square == picked ? 16701696 : 0xFFFFFF);
                g.fillArc(x - radius, y - radius, 2 * radius, 2 * radius, 0, 360);
                g.setColor(board[square] > 0 ? 0xC00000 : 0);
                g.drawArc(x - radius, y - radius, 2 * radius, 2 * radius, 0, 360);
                g.drawString(LETTERS.substring(Math.abs(board[square]), Math.abs(board[square]) + 1),
                        x, y - font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            }
            if (square == cursor) {
                g.setColor(myTurn && playing ? 0x0000FF : 0x808080);
                g.drawRect(x - radius - 1, y - radius - 1, 2 * radius + 2, 2 * radius + 2);
                g.drawRect(x - radius - 2, y - radius - 2, 2 * radius + 4, 2 * radius + 4);
            }
        }
        String status = note;
        Vector messages = GameScreen.getMessages();
        if (status == null && !playing && messages.size() > 0) {
            status = (String) messages.lastElement();
        } else if (status == null) {
            status = !playing ? "Chờ ván mới" : myTurn ? "Lượt của bạn" : "Lượt đối thủ";
            if (playing && deadline > 0) {
                status += " " + Math.max(0, (deadline - System.currentTimeMillis()) / 1000) + "s";
            }
        }
        g.setColor(0);
        // A status too wide for one line is broken at a space into two.
        int split = status.length();
        while (split > 0 && font.stringWidth(status.substring(0, split)) > width - 4) {
            split = status.lastIndexOf(' ', split - 1);
        }
        if (split > 0 && split < status.length()) {
            g.drawString(status.substring(0, split), width / 2, height - 2 * line, Graphics.BOTTOM | Graphics.HCENTER);
            status = status.substring(split + 1);
        }
        g.drawString(status, width / 2, height - line, Graphics.BOTTOM | Graphics.HCENTER);
        paintMenu(g, font, commands);
    }

    /** Red sees row 0 at the bottom; black sees the board turned round. */
    private int screenRow(int square) {
        return side == 0 ? 9 - square / 9 : square / 9;
    }

    private int screenColumn(int square) {
        return side == 0 ? square % 9 : 8 - square % 9;
    }
}
