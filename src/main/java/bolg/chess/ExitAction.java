/*
 * Shuts the MIDlet down through destroyApp with the unconditional flag set; a
 * MIDletStateChangeException from that call is only printed.
 */
package bolg.chess;

import bolg.chess.main.GameMidlet;

import javax.microedition.midlet.MIDletStateChangeException;

public final class ExitAction implements Action
{
    ExitAction(final Constants screen) {  }
    
    public final void execute() {
        try {
            GameMidlet.getMidlet().destroyApp(true);
        }
        catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }
}
