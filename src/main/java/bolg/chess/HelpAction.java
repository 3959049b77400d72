/*
 * Asks the platform to open the help page, then ends the MIDlet.
 */
package bolg.chess;

import bolg.chess.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class HelpAction implements Action
{
    HelpAction(final MenuScreen menu) {
    }
    
    public final void execute() {
        try {
            GameMidlet.getMidlet().platformRequest("http://wap.chessgame.example/faqs.php?provider=0");
            // This is reached only if platformRequest returns normally; on
            // ConnectionNotFoundException the trace is printed and the MIDlet is not destroyed.
            GameMidlet.getMidlet().notifyDestroyed();
        }
        catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
