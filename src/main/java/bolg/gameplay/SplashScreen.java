package bolg.gameplay;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bolg.chess.ResourceLoader;
import bolg.gameplay.main.GameScreen;

/**
 * The logo animation of /main.av "lg" (four 71x51 rows), then the start menu.
 */
public final class SplashScreen extends Screen {
    private int frame;
    private int row;
    private Image logo;

    public SplashScreen() {
        ResourceLoader.open("/main.av");
        logo = ResourceLoader.getImage("lg");
        ResourceLoader.close();
    }

    public void updateFrame() {
        // Rows 0 to 3 in the first frames, row 3 until frame 46, back to -1 by frame 51.
        if (frame < 4) {
            row = frame;
        }
        if (frame > 51) {
            logo = null;
            new MenuScreen().show();
        } else if (frame > 46) {
            row = 4 - (frame - 46);
        }
        frame++;
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameScreen.getScreenWidth(), GameScreen.getScreenHeight());
        if (logo != null && row >= 0) {
            g.drawRegion(logo, 0, row * 51, 71, 51, 0, GameScreen.getCenterX(), GameScreen.getCenterY(),
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
