package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * The Cờ tướng table: its room and table, players, moves, and the bet and password fields.
 * A square is the byte row * 9 + column, row 0 at red's side; a piece is positive for red and
 * negative for black: 1 general, 2 advisor, 3 elephant, 4 horse, 5 chariot, 6 cannon, 7 soldier.
 */
public class GameBoard extends Screen {
    /** Letters of the pieces by kind: Tướng, Sĩ, Voi, Mã, Xe, Pháo, Chốt. */
    private static final String LETTERS = " TSVMXPC";
    private static final int OFFER_DRAW = 0;
    private static final int ASK_BET = 1;
    private static final int BET = 2;
    private static final int ASK_PASSWORD = 3;
    private static final int READY = 4;

    private static int roomId;
    private static int tableId;
    /** True from the match start until reset: moves are taken only then. */
    private static boolean playing;
    private static String banner;
    /** Frames the banner stays; 0 keeps it until the next match. */
    private static int bannerTime;
    private static Action bannerDone;
    public TextInput betField = new TextInput("Đặt cược", 9, TextField.ANY);
    public TextInput passwordField = new TextInput("Mật khẩu", 16, TextField.ANY);
    private final byte[] squares = new byte[90];
    /** The local player's side: 0 red, 1 black. */
    private byte side;
    private boolean myTurn;
    /** Seconds the last mover had left; -1 before the first move. */
    private int time = -1;
    private int cursor;
    private int picked = -1;

    /** Called when the local player sits at a table. */
    public static void enter(int room, int table) {
        roomId = room;
        tableId = table;
        if (MatchMessageHandler.getBoard() == null) {
            MatchMessageHandler.setBoard(new GameBoard());
        }
    }

    public static int getRoomId() {
        return roomId;
    }

    /** The room chosen in the lobby, whose tables RoomForm lists. */
    public static void setRoomId(int room) {
        roomId = room;
    }

    public static int getTableId() {
        return tableId;
    }

    /** Drops messages of other tables. */
    public static boolean isValid(byte room, byte table) {
        return room == roomId && table == tableId;
    }

    /** PlayerInfo of the players at the table, as the room view holds them. */
    public static Vector getPlayers() {
        return Display.getGameScreen().players;
    }

    /** Ends the match. */
    public static void reset() {
        playing = false;
        Display.refresh();
    }

    /** A banner over the board for time frames (0: until the next match); then runs after it. */
    public static void showMessage(String text, int time, Action then) {
        banner = text;
        bannerTime = time;
        bannerDone = then;
        Display.refresh();
    }

    public void showMessage(String text) {
        showMessage(text, 0, null);
    }

    public void startGame(int playerId, byte side) {
        this.side = side;
        for (int i = 0; i < 90; i++) {
            squares[i] = 0;
        }
        for (int col = 0; col < 9; col++) {
            squares[col] = (byte) ("543212345".charAt(col) - '0');
            squares[81 + col] = (byte) -squares[col];
        }
        squares[19] = squares[25] = 6;
        squares[64] = squares[70] = -6;
        for (int col = 0; col < 9; col += 2) {
            squares[27 + col] = 7;
            squares[54 + col] = -7;
        }
        myTurn = playerId == GameMidlet.getLocalPlayer().id;
        playing = true;
        banner = null;
        time = -1;
        picked = -1;
        cursor = side == 0 ? 4 : 85;
        show();
    }

    /** Applies a move; time is the mover's seconds left, -1 for the finishing move. */
    public void movePiece(int playerId, byte from, byte to, int time) {
        squares[to] = squares[from];
        squares[from] = 0;
        this.time = time;
        myTurn = time >= 0 && playerId != GameMidlet.getLocalPlayer().id;
        picked = -1;
        Display.refresh();
    }

    public void redraw() {
        Display.refresh();
    }

    public void updateFrame() {
        if (bannerTime > 0 && --bannerTime == 0) {
            banner = null;
            if (bannerDone != null) {
                bannerDone.execute();
            }
        }
    }

    private boolean own(int square) {
        return squares[square] * (side == 0 ? 1 : -1) > 0;
    }

    public void keyPressed(int key) {
        // The board is shown from the local side: for red, row 0 is at the bottom.
        int dir = side == 0 ? 1 : -1;
        int row = cursor / 9;
        int col = cursor % 9;
        if (key == Display.UP || key == Display.DOWN) {
            row = Math.max(0, Math.min(9, row + (key == Display.UP ? dir : -dir)));
        } else if (key == Display.LEFT || key == Display.RIGHT) {
            col = Math.max(0, Math.min(8, col + (key == Display.RIGHT ? dir : -dir)));
        } else if (key == Display.FIRE) {
            if (!playing || !myTurn) {
                return;
            }
            if (own(cursor)) {
                picked = picked == cursor ? -1 : cursor;
            } else if (picked >= 0) {
                // The board changes only when the server sends the move back (21).
                NetworkClient.getInstance().sendFrame(3, 21,
                        new byte[] {(byte) roomId, (byte) tableId, (byte) picked, (byte) cursor});
                picked = -1;
            }
        } else if (key == Display.SOFT_LEFT) {
            Vector options = new Vector();
            if (playing) {
                options.addElement(new MenuItem("Xin hòa", new Command(this, OFFER_DRAW)));
                options.addElement(new MenuItem("Xin thua", new SurrenderAction(this)));
            } else {
                options.addElement(new MenuItem("Chơi ván mới", new Command(this, READY)));
            }
            options.addElement(new MenuItem("Đặt cược", new Command(this, ASK_BET)));
            options.addElement(new MenuItem("Đặt mật khẩu", new Command(this, ASK_PASSWORD)));
            options.addElement(new MenuItem("Trở về", new IdleAction2(this)));
            Display.showDialog("Bàn " + tableId, options);
        } else if (key == Display.SOFT_RIGHT) {
            Display.getGameScreen().show();
        }
        cursor = row * 9 + col;
    }

    public void paint(Graphics g) {
        int width = Display.getScreenWidth();
        int height = Display.getScreenHeight();
        TextRenderer font = TextRenderer.getLabelFont();
        int top = font.getHeight() + 2;
        int cell = Math.min(width / 9, (height - top) / 10);
        int left = (width - cell * 8) >> 1;
        int first = top + (cell >> 1);
        g.setColor(0xE0B060);
        g.fillRect(0, 0, width, height);
        g.setColor(0);
        font.drawString(g, !playing ? "Chờ ván mới" : (myTurn ? "Lượt bạn" : "Lượt đối thủ")
                + (time >= 0 ? "  (" + time + "s)" : ""), width >> 1, 1, 2);
        // Screen rows and columns: the river lies between screen rows 4 and 5.
        for (int i = 0; i < 10; i++) {
            g.drawLine(left, first + i * cell, left + 8 * cell, first + i * cell);
        }
        for (int i = 0; i < 9; i++) {
            int x = left + i * cell;
            if (i == 0 || i == 8) {
                g.drawLine(x, first, x, first + 9 * cell);
            } else {
                g.drawLine(x, first, x, first + 4 * cell);
                g.drawLine(x, first + 5 * cell, x, first + 9 * cell);
            }
        }
        for (int i = 0; i < 2; i++) {
            int y = first + i * 7 * cell;
            g.drawLine(left + 3 * cell, y, left + 5 * cell, y + 2 * cell);
            g.drawLine(left + 5 * cell, y, left + 3 * cell, y + 2 * cell);
        }
        int radius = (cell >> 1) - 1;
        for (int square = 0; square < 90; square++) {
            int x = left + screenColumn(square) * cell;
            int y = first + screenRow(square) * cell;
            int piece = squares[square];
            if (piece != 0) {
                g.setColor(0xFFF0D0);
                g.fillArc(x - radius, y - radius, 2 * radius, 2 * radius, 0, 360);
                g.setColor(piece > 0 ? 0xC00000 : 0);
                g.drawArc(x - radius, y - radius, 2 * radius, 2 * radius, 0, 360);
                font.drawString(g, LETTERS.substring(Math.abs(piece), Math.abs(piece) + 1), x,
                        y - (font.getHeight() >> 1), 2);
            }
            if (square == cursor || square == picked) {
                g.setColor(square == picked ? 0x00A000 : 0x0000FF);
                g.drawRect(x - radius - 1, y - radius - 1, 2 * radius + 2, 2 * radius + 2);
            }
        }
        paintBanner(g, height >> 1);
    }

    private int screenRow(int square) {
        return side == 0 ? 9 - square / 9 : square / 9;
    }

    private int screenColumn(int square) {
        return side == 0 ? square % 9 : 8 - square % 9;
    }

    /** Draws the banner, broken at spaces, in a box centred on y. */
    static void paintBanner(Graphics g, int y) {
        String text = banner;
        if (text == null) {
            return;
        }
        TextRenderer font = TextRenderer.getTitleFont();
        int width = Display.getScreenWidth();
        Vector lines = font.wrap(text, width - 16);
        int lineHeight = font.getHeight();
        int boxHeight = lines.size() * lineHeight + 6;
        y -= boxHeight >> 1;
        g.setColor(0x800000);
        g.fillRect(4, y, width - 8, boxHeight);
        g.setColor(0xFFFF80);
        for (int i = 0; i < lines.size(); i++) {
            font.drawString(g, (String) lines.elementAt(i), width >> 1, y + 3 + i * lineHeight, 2);
        }
    }

    /** The table menu's own commands. */
    private static final class Command implements Action {
        private final GameBoard board;
        private final int kind;

        Command(GameBoard board, int kind) {
            this.board = board;
            this.kind = kind;
        }

        public void execute() {
            switch (kind) {
            case OFFER_DRAW:
                NetworkClient.getInstance().sendFrame(3, 24, new byte[] {(byte) roomId, (byte) tableId});
                showMessage("Đã xin hòa, chờ đối thủ trả lời", 65, null);
                break;
            case READY:
                // Status 1 (ready): the server starts the match when both seats are taken.
                NetworkClient.getInstance().sendFrame(0, 10, new byte[] {1});
                break;
            case ASK_BET:
                Display.input(board.betField, new Command(board, BET));
                break;
            case BET:
                // A negative or non-numeric amount opens the field again.
                try {
                    if (Integer.parseInt(board.betField.getText()) >= 0) {
                        new QuantityConfirm(board).execute();
                        return;
                    }
                } catch (NumberFormatException e) {
                }
                Display.input(board.betField, this);
                break;
            default:
                Display.input(board.passwordField, new SetPasswordAction(board));
                break;
            }
        }
    }
}
