package bolg.chess;

/**
 * Switches to a numbered panel: 8 the rooms, 9 the menu panel.
 */
public class Navigator {
    private static Navigator instance = new Navigator();
    private int last = 9;

    public static Navigator getInstance() {
        return instance;
    }

    public void navigateTo(int id) {
        navigate(id);
    }

    public void navigate(int id) {
        last = id;
        (id == 8 ? (Screen) RoomListScreen.getInstance() : NetSender.getInstance()).show();
    }

    /** Back to the panel opened last. */
    public void reset() {
        navigate(last);
    }
}
