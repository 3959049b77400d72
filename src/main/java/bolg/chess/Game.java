package bolg.chess;

import bolg.chess.main.Display;

/**
 * The connection menu: connect, register, fetch the server address, clear the cache, recover
 * the password, check for updates.
 */
public class Game extends ListScreen {
    public Game() {
        super("Kết nối");
        add("Kết nối", new ConnectAction(this));
        add("Đăng ký", new RegisterAction(this));
        add("Lấy địa chỉ máy chủ", new ClearDataAction(this));
        add("Xóa bộ nhớ tạm", new ClearCacheConfirmAction(this));
        add("Quên mật khẩu", new ShowRecoverHintAction(this));
        add("Cập nhật phiên bản", new CheckUpdateAction(this));
        Display.getLoginScreen().back = this;
    }
}
