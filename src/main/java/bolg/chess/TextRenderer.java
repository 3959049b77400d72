/*
 * Measures, wraps and draws text in two shared small system fonts, bold for titles and plain for
 * labels. Callers take one of the two instances and measure with stringWidth or getHeight. They
 * can wrap text into a Vector of lines, then draw each line with drawString, which sets its font
 * on the Graphics first.
 */
package bolg.chess;

import java.util.Vector;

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

    /** The text in lines no wider than width, broken at spaces and at line breaks. */
    public Vector wrap(String text, int width) {
        return wrap(text, font, width);
    }

    /**
     * The static form wraps with any Font. A word wider than width still gets a line of its own,
     * because a break happens only when the line already holds something.
     */
    public static Vector wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        // The loop runs while start is at most the length, so the text after the last separator is
        // also taken as a word.
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            int newline = text.indexOf('\n', start);
            // Whichever separator comes first ends the word; in "ab c\nd" the space at 2 beats the
            // newline at 4.
            if (end < 0 || (newline >= 0 && newline < end)) {
                end = newline;
            }
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            // A newline ends the line however short it is, so "a\n\nb" gives the lines "a", "" and
            // "b".
            if (end < text.length() && text.charAt(end) == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        return lines;
    }

    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        g.setFont(font);
        // Anchor 2 centres on x and any other value draws from x; the text always hangs below y.
        g.drawString(s, x, y, (anchor == 2 ? Graphics.HCENTER : Graphics.LEFT) | Graphics.TOP);
    }
}
