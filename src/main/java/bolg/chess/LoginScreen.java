package bolg.chess;

import javax.microedition.lcdui.TextField;

/**
 * The login screen: account and password.
 */
public class LoginScreen extends ListScreen {
    public TextInput accountField = new TextInput("Tài khoản", 32, TextField.ANY);

    public LoginScreen() {
        super("Đăng nhập");
        // TODO fill: chess-core
    }
}
