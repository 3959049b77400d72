/*
 * Shows a fixed GameScreen message; NetworkConfig.sendMessage runs it when a type-2 request cannot
 * be sent.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class RegisterFailedAction implements Action {
    RegisterFailedAction(NetworkConfig owner) {
    }

    public final void run() {
        GameScreen.showMessage("Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
