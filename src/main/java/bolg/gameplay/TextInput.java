package bolg.gameplay;

import javax.microedition.lcdui.TextBox;

/**
 * Text typed by the player, held in an lcdui TextBox that a Dialog shows.
 */
public class TextInput {
    public final TextBox box;

    public TextInput(String title, String text, int constraints) {
        box = new TextBox(title, text, 64, constraints);
    }

    public String getText() {
        return box.getString();
    }

    public String render() {
        return getText();
    }
}
