/*
 * Clears the screen, then has the network client connect with the username held by the midlet; the
 * constructor argument is ignored.
 */
package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

public final class OpenShopAction implements Action {
    
    OpenShopAction(LoginScreen parent) {
    }
    
    public final void execute() {
        Display.clearScreen();
        NetworkClient.getInstance().connect(GameMidlet.getInstance().username);
    }
    
}
