package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * The text input dialog (GameScreen.input). "OK" runs the action, which closes the dialog
 * itself (GameScreen.closeInput) once the text is good; "Hủy" closes it and redraws.
 */
public final class Dialog implements CommandListener {
    private static final Command OK = new Command("OK", Command.OK, 1);
    private static final Command CANCEL = new Command("Hủy", Command.BACK, 2);
    public final TextInput textField;
    private final Action onOk;
    private final Action onCancel;

    public Dialog(String title, String text, int constraints, Action onOk) {
        textField = new TextInput(title, text, constraints);
        this.onOk = onOk;
        onCancel = new RefreshAction(this);
        textField.box.addCommand(OK);
        textField.box.addCommand(CANCEL);
        textField.box.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == OK) {
            onOk.run();
        } else {
            GameScreen.closeInput();
            onCancel.run();
        }
    }
}
