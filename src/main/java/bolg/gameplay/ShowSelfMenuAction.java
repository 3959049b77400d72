/*
 * Builds a player from GameMidlet.getDp(), passes it to Inventory.showMenu with one title and a
 * one-slot Vector array whose slot is null, then shows the Inventory.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;

import java.util.Vector;

public final class ShowSelfMenuAction implements Action {
    ShowSelfMenuAction(GameController c) {

    }

    public final void run() {
        Vector entries = new Vector();
        entries.addElement(PlayerFactory.createPlayer(GameMidlet.getDp()));
        Inventory.current().showMenu(new String[]{"Bản thân"}, new Vector[1], entries);
        Inventory.current().show();
    }
}
