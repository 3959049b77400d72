package bolg.chess;

import bolg.chess.main.Display;

import javax.microedition.lcdui.Graphics;

/**
 * The room's news line (arrivals, departures, notes), which slides in from the right edge.
 */
public class Ticker {
    private static Ticker instance = new Ticker();
    private String text = "";
    private int x;

    public static Ticker getInstance() {
        return instance;
    }

    public void show(String news) {
        text = news;
        update();
    }

    /**
     * Slides the news line in again from the right edge.
     */
    public void update() {
        x = Display.getScreenWidth();
    }

    /**
     * Draws the line at y, a step further left each frame until it reaches the left edge.
     */
    public void paint(Graphics g, int y) {
        if (x > 4) {
            x = Math.max(4, x - 6);
        }
        TextRenderer.getLabelFont().drawString(g, text, x, y, 0);
    }
}
