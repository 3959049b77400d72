package bolg.chess;

/**
 * The home screen.
 */
public class Constants extends ListScreen {
    private static Constants instance;

    public Constants() {
        super("Trang chủ");
        // TODO fill: chess-core
    }

    public static Screen getHomeScreen() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }
}
