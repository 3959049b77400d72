package bolg.gameplay;

/**
 * The lobby, shown after login: the games, the commands menu and the exit.
 */
public final class Lobby extends Clock {

    public Lobby() {
        super("Sảnh");
        add("Chơi game", new Action() {
            public void run() {
                LobbyScreen.open();
            }
        });
        add("Tiện ích", new Action() {
            public void run() {
                Keyboard.open();
            }
        });
        addExit();
    }
}
