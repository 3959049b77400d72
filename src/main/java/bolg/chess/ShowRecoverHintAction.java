/*
 * Shows a hint that password recovery needs the phone number registered to the account.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ShowRecoverHintAction implements Action {
    ShowRecoverHintAction(Game game) {
    }

    public final void execute() {
        Display.showMessage("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
    }
}
