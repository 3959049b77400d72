package bolg.gameplay;

import java.util.Vector;

import bolg.gameplay.main.GameScreen;

/**
 * The utilities menu, a dialog over the lobby or the room: the menu panel, the rank, and the
 * player's commands (PlayerFactory).
 */
final class Keyboard {
    private static Keyboard instance;
    private final Vector options = new Vector();

    private Keyboard() {
        options.addElement(new Overlay("Menu", new OpenMenuAction(this)));
        options.addElement(new Overlay("Xếp hạng", new ShowRankAction(this)));
        PlayerFactory.addCommands(options);
    }

    static void open() {
        if (instance == null) {
            instance = new Keyboard();
        }
        GameScreen.showDialog("Tiện ích", instance.options);
    }
}
