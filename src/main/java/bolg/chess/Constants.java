package bolg.chess;

/**
 * The home screen: the commands popup (whose "Tiếp tục" goes on to the rooms from here), log out
 * to the start menu, and exit.
 */
public class Constants extends ListScreen {
    private static Constants instance;

    public Constants() {
        super("Trang chủ");
        add("Chức năng", null);
        add("Đăng xuất", new ExitAction2());
        add("Thoát", new ExitAction(this));
    }

    public static Screen getHomeScreen() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    protected void choose(int index) {
        ChessScreen.showPopup();
    }
}
