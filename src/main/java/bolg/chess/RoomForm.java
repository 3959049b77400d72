package bolg.chess;

import bolg.chess.main.Display;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * The tables of the chosen room (GameBoard.getRoomId()); choosing one joins it with the password
 * typed here ("" for none).
 */
public class RoomForm extends ListScreen {
    private static RoomForm instance = new RoomForm();
    private final LoadTablesAction loadAction = new LoadTablesAction(this);
    private final TextInput passwordField = new TextInput("Mật khẩu bàn", 16, TextField.ANY);
    private byte[] tables = new byte[0];

    private RoomForm() {
        super("Danh sách bàn");
        addCommands();
        back = RoomListScreen.getInstance();
    }

    public static RoomForm getInstance() {
        return instance;
    }

    private void addCommands() {
        add("", null);
        add("Làm mới", loadAction);
    }

    /**
     * Shows the tables and asks for them.
     */
    public void show() {
        super.show();
        loadAction.execute();
    }

    /**
     * The table list reply: byte room, byte n; n times byte table, byte seated, byte capacity,
     * bool locked.
     */
    public void setTables(DataInputStream data) throws IOException {
        title = "Phòng " + data.readByte();
        items.removeAllElements();
        tables = new byte[data.readByte()];
        for (int i = 0; i < tables.length; i++) {
            tables[i] = data.readByte();
            add("Bàn " + tables[i] + ": " + data.readByte() + "/" + data.readByte()
                    + (data.readBoolean() ? " (có mật khẩu)" : ""), null);
        }
        addCommands();
        selected = 0;
        Display.closeDialog();
    }

    /**
     * Asks to sit at the table of the chosen room; the answer (50) opens the room view.
     */
    public void join(int table) {
        NetMessage message = new NetMessage((byte) 6);
        try {
            message.writer().writeByte(GameBoard.getRoomId());
            message.writer().writeByte(table);
            message.writer().writeUTF(passwordField.getText());
        } catch (IOException e) {
        }
        NetworkClient.getInstance().sendFrame(0, message);
    }

    public void paint(Graphics g) {
        ((MenuItem) items.elementAt(tables.length)).label = "Mật khẩu: " + passwordField.getText();
        super.paint(g);
    }

    protected void choose(int index) {
        if (index < tables.length) {
            join(tables[index]);
        } else {
            Display.input(passwordField, null);
        }
    }
}
