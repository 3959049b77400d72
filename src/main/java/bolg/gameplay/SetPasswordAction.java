/*
 * Sends the input dialog's text, together with Context's room and table ids, to MarketService,
 * then shows a confirmation message.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

/**
 * Sets the password for the room.
 */
public final class SetPasswordAction implements Action {
    SetPasswordAction(Context c) {
    }

    public final void run() {
        MarketService.current().setPassword(Context.getRoomId(), Context.getTableId(), GameScreen.getInputDialog().textField.getText());
        GameScreen.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
