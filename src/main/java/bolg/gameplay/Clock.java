package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

/**
 * The home screen: the lobby is its one instance. It offers the exit.
 */
public class Clock extends ListScreen {

    Clock(String title) {
        super(title);
    }

    void addExit() {
        add("Thoát", new ExitGameAction(this));
    }

    static Clock current() {
        return GameScreen.getLobby();
    }
}
