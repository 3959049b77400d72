package bolg.chess;

import bolg.chess.main.Display;

import java.util.Vector;

/**
 * The terms, shown as a popup over the menu: open the terms page, or go back.
 */
public class MainForm implements Action {
    private final Vector options = new Vector();

    public MainForm() {
        options.addElement(new MenuItem("Xem điều khoản", new TermsAction(this)));
        options.addElement(new MenuItem("Trở về", new BackAction2(this)));
    }

    public void execute() {
        Display.showDialog("Khi chơi game bạn đồng ý với các điều khoản sử dụng dịch vụ.", options);
    }
}
