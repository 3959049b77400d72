package bolg.chess;

import bolg.chess.main.Display;

import javax.microedition.lcdui.TextField;

/**
 * The farm menu's money transfer: asks the receiver, then the amount, then sends ch1 34; the
 * answer (75) shows the result.
 */
final class TransferAction implements Action {
    private static final TextInput receiver = new TextInput("Người nhận", 32, TextField.ANY);
    private static final TextInput amount = new TextInput("Số tiền", 9, TextField.NUMERIC);
    /** 0 asks the receiver, 1 the amount, 2 sends. */
    private final int step;

    TransferAction(Menu menu) {
        this(0);
    }

    private TransferAction(int step) {
        this.step = step;
    }

    public void execute() {
        if (step == 0) {
            Display.input(receiver, new TransferAction(1));
        } else if (step == 1) {
            Display.input(amount, new TransferAction(2));
        } else {
            try {
                NetMessage message = new NetMessage((byte) 34);
                message.writer().writeUTF(receiver.getText().trim());
                message.writer().writeInt(Integer.parseInt(amount.getText()));
                NetworkClient.getInstance().sendFrame(1, message);
            } catch (Exception e) {
                Display.showMessage("Số tiền không hợp lệ.");
            }
        }
    }
}
