package bolg.chess;

import javax.microedition.lcdui.TextBox;

/**
 * A text field backed by an lcdui TextBox, which Display.input shows.
 */
public class TextInput {
    public final TextBox textBox;

    public TextInput(String title, int maxSize, int constraints) {
        textBox = new TextBox(title, "", maxSize, constraints);
    }

    public String getText() {
        return textBox.getString();
    }

    public String render() {
        return getText();
    }
}
