package bolg.gameplay;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import bolg.gameplay.main.GameScreen;

/**
 * The screen that sends the session requests of the login form (type, then the user name and,
 * when given, the password, on channel 0) and stays up until the answer; the right soft key goes
 * back to the form.
 */
public final class HudScreen extends Screen {
    private static HudScreen instance = new HudScreen();
    private String text;

    static HudScreen current() {
        return instance;
    }

    /** Returns false when the request could not be sent. */
    boolean sendRequest(int msgType, String user, String password) {
        Packet packet = new Packet((byte) msgType);
        try {
            packet.writer().writeUTF(user);
            if (password != null) {
                packet.writer().writeUTF(password);
            }
        } catch (IOException e) {
        }
        if (!Network.get().send(0, packet)) {
            return false;
        }
        text = (msgType == 1 ? "Đang đăng nhập " : "Đang đăng ký ") + user + "..";
        show();
        return true;
    }

    public void keyPressed(int key) {
        if (key == GameScreen.SOFT_RIGHT) {
            LoginScreen.get().show();
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(0);
        g.drawString(text, GameScreen.getCenterX(), GameScreen.getCenterY(), Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("Trở về", GameScreen.getScreenWidth() - 2, GameScreen.getScreenHeight() - 2,
                Graphics.BOTTOM | Graphics.RIGHT);
    }
}
