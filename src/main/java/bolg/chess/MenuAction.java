/*
 * Only refreshes the display; the manager passed to the constructor is ignored.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class MenuAction implements Action
{
    MenuAction(final RoomManager2 manager) {
    }
    
    public final void execute() {
        Display.refresh();
    }
}
