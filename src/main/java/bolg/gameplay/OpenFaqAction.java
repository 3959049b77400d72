/*
 * Asks the platform to open a FAQ web page and then ends the MIDlet. If the platform cannot handle
 * the request, the exception is printed and the MIDlet keeps running.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenFaqAction implements Action {

    OpenFaqAction(MenuScreen owner) {
    }

    public void run() {
        try {
            GameMidlet.getInstance().platformRequest("http://wap.gameportal.example/faqs.php?provider=0");
            GameMidlet.getInstance().notifyDestroyed();
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
