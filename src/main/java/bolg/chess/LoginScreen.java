package bolg.chess;

import bolg.chess.main.Display;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * The login screen: account and password fields and the login; after a right login also the
 * menu panel and the farm.
 */
public class LoginScreen extends ListScreen {
    public TextInput accountField = new TextInput("Tài khoản", 32, TextField.ANY);
    private final TextInput passwordField = new TextInput("Mật khẩu", 32, TextField.PASSWORD);

    public LoginScreen() {
        super("Đăng nhập");
        add("", null);
        add("", null);
        add("Đăng nhập", null);
    }

    /** Called on a right login; adds the items that need it, once. */
    public void loggedIn() {
        if (items.size() == 3) {
            add("Menu", new OpenMenuAction(this));
            add("Nông trại", new OpenShopAction(this));
        }
    }

    public void paint(Graphics g) {
        ((MenuItem) items.elementAt(0)).label = "Tài khoản: " + accountField.getText();
        ((MenuItem) items.elementAt(1)).label = "Mật khẩu: " + (passwordField.getText().length() > 0 ? "******" : "");
        super.paint(g);
    }

    /**
     * The fields open their text box; the login goes out with both texts, empty ones too (the
     * server answers those with its message).
     */
    protected void choose(int index) {
        if (index == 0) {
            Display.input(accountField, null);
        } else if (index == 1) {
            Display.input(passwordField, null);
        } else {
            ServerConnector.sendPacket(1, accountField.getText(), passwordField.getText());
        }
    }
}
