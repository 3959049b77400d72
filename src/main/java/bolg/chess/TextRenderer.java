package bolg.chess;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in one of two device fonts; anchor 2 centres on x, any other anchor draws from x.
 */
public final class TextRenderer {
    private static final TextRenderer title = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    private static final TextRenderer label = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    private final Font font;

    private TextRenderer(Font font) {
        this.font = font;
    }

    public static TextRenderer getTitleFont() {
        return title;
    }

    public static TextRenderer getLabelFont() {
        return label;
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        g.setFont(font);
        g.drawString(s, x, y, (anchor == 2 ? Graphics.HCENTER : Graphics.LEFT) | Graphics.TOP);
    }
}
