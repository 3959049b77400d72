package bolg.gameplay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * The login form: user name and password, login and register (channel 0, through NetworkConfig
 * and HudScreen), and the terms of use.
 */
final class LoginScreen extends ListScreen {
    private static LoginScreen instance;
    private final Field user = new Field("Tên", TextField.ANY);
    private final Field password = new Field("Mật khẩu", TextField.PASSWORD);
    private final Vector terms = new Vector();

    private LoginScreen() {
        super("Đăng nhập");
        add(user);
        add(password);
        add("Đăng nhập", new Action() {
            public void run() {
                GameMidlet.getDp().shopId = user.text;
                NetworkConfig.sendMessage(1, user.text, password.text);
            }
        });
        add("Đăng ký", new Action() {
            public void run() {
                NetworkConfig.sendMessage(2, user.text, null);
            }
        });
        terms.addElement(new Overlay("Xem", new TermsLinkAction(this)));
        terms.addElement(new Overlay("Trở về", new ReturnAction(this)));
        add("Điều khoản", new Action() {
            public void run() {
                GameScreen.showDialog("Điều khoản sử dụng mở trên trình duyệt, trò chơi sẽ đóng lại.", terms);
            }
        });
    }

    static synchronized LoginScreen get() {
        if (instance == null) {
            instance = new LoginScreen();
        }
        return instance;
    }

    /**
     * The connect step: the first time, fetches the server address and connects (the hello
     * answer, session reply 5, then shows this screen).
     */
    static void open(Screen parent) {
        get().parent = parent;
        if (NetworkConfig.isFetched()) {
            instance.show();
            return;
        }
        GameScreen.showLoading("Đang kết nối..");
        new Thread() {
            public void run() {
                NetworkConfig.fetchServerAddress();
            }
        }.start();
    }

    /** The connection closed: a player past this form goes back to the start menu. */
    static void closed() {
        if (instance != null && GameScreen.getCurrentScreen() != instance) {
            instance.parent.show();
        }
    }

    /** A field of the form: choosing it opens the text input, whose OK keeps the text. */
    private static final class Field extends Overlay implements Action {
        String text = "";
        private final int constraints;

        Field(String name, int constraints) {
            super(name, null);
            action = this;
            this.constraints = constraints;
        }

        public void run() {
            Dialog input = GameScreen.getInputDialog();
            if (input == null) {
                GameScreen.input(label, text, constraints, this);
            } else {
                text = input.textField.getText();
                GameScreen.closeInput();
            }
        }

        public void paint(Graphics g, int x, int y) {
            String shown = text;
            if (constraints == TextField.PASSWORD) {
                shown = "********".substring(0, Math.min(8, text.length()));
            }
            g.drawString(label + ": " + shown, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
