/*
 * Shows a confirmation dialog whose confirm action is a ResetGameAction; the Game argument is
 * unused.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class ClearCacheConfirmAction implements Action {
    ClearCacheConfirmAction(Game game) {
    }

    public final void execute() {
        Display.showDialog("Bạn có chắc muốn xóa bộ nhớ tạm không? Chỉ dùng khi bạn không đăng nhập được game nhiều lần.", new ResetGameAction(this));
    }
}
