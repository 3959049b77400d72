package bolg.chess;

import bolg.chess.main.Display;

import javax.microedition.lcdui.Graphics;

/**
 * A full-screen state. The canvas loop calls updateFrame then paint on the current screen, and
 * hands it the keys (Display's key codes). As an Action it shows itself, so a menu item or a
 * list's back can lead to a screen.
 */
public abstract class Screen implements Action {

    public Screen() {
    }

    /**
     * Screen has no statics to set up; subclasses call it before their own setup.
     */
    public static void ensureInit() {
    }

    public void updateFrame() {
    }

    public void paint(Graphics g) {
    }

    public void keyPressed(int key) {
    }

    /**
     * Makes this the current screen.
     */
    public void show() {
        Display.setCurrentScreen(this);
    }

    public void execute() {
        show();
    }
}
