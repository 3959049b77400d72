/*
 * Lets the player type a chat line and send it as a type-9 message on channel 0. Row 0 mirrors the
 * field's text and opens the input box. Row 1 sends the text, clears the field, steps back, then
 * runs the sent action.
 */
package bolg.chess;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import bolg.chess.main.Display;

/**
 * The chat screen of the room: a line goes to everyone at the table, who see it as a note.
 */
public class Chat extends ListScreen {
    private final TextInput field = new TextInput("Tin nhắn", 60, TextField.ANY);
    private final MessageSentAction sent = new MessageSentAction(this);

    public Chat() {
        super("Tin nhắn");
        // Row 0 starts blank; paint relabels it every frame from the field.
        add("", null);
        add("Gửi", null);
    }

    public void paint(Graphics g) {
        ((MenuItem) items.elementAt(0)).label = "Nội dung: " + field.getText();
        super.paint(g);
    }

    protected void choose(int index) {
        String text = field.getText();
        // Empty text on the send row also opens the input, so no empty line is sent.
        if (index == 0 || text.length() == 0) {
            Display.input(field, null);
            return;
        }
        NetMessage message = new NetMessage((byte) 9);
        try {
            message.writer().writeUTF(text);
        } catch (IOException e) {
        }
        NetworkClient.getInstance().sendFrame(0, message);
        // Clearing here means the next visit starts with an empty field.
        field.textBox.setString("");
        back.execute();
        sent.execute();
    }
}
