package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

import javax.microedition.lcdui.Graphics;

/**
 * A full-canvas screen. GameScreen updates and paints the current one every frame and hands it
 * the raw key codes (GameScreen.UP ... SOFT_RIGHT, digits 48..57).
 */
public abstract class Screen {

    public Screen() {
    }

    public void updateFrame() {
    }

    public void paint(Graphics g) {
        g.setColor(14279153);
        g.fillRect(0, 0, GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
    }

    public void keyPressed(int key) {
    }

    /**
     * Makes this the current screen.
     */
    public void show() {
        GameScreen.screen = this;
        GameScreen.refresh();
    }
}
