/*
 * Shows one fixed Vietnamese message through Display.showMessage; the constructor argument is
 * ignored.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class RegisterFailAction implements Action {
    
    RegisterFailAction(ServerConnector parent) {
    }
    
    public final void execute() {
        Display.showMessage("Không thể gửi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
    }
    
}
