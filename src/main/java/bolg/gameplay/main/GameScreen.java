/*
 * Runs the game loop on its own thread: each pass advances the current Screen and every overlay
 * Layer, then requests a repaint. paint draws the screen, then the overlays, then at most one
 * modal box. The modal state is static and shared: a dialog (dialogText with Overlay options), a
 * waiting notice (waitText), and a second dialog held as pendingDialog when it arrives while
 * another is open. keyPressed steers an open dialog, passes keys to the screen only when no box is
 * up, and then offers any pending dialog in two steps. Text entry swaps the display to a TextBox,
 * and closeInput swaps back to this canvas.
 */
package bolg.gameplay.main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import bolg.a.GameMath;

import bolg.chess.Layer;
import bolg.chess.TextRenderer;
import bolg.gameplay.Action;
import bolg.gameplay.Board;
import bolg.gameplay.Context;
import bolg.gameplay.Dialog;
import bolg.gameplay.Lobby;
import bolg.gameplay.Menu;
import bolg.gameplay.NetworkConfig;
import bolg.gameplay.Overlay;
import bolg.gameplay.RoomView;
import bolg.gameplay.Screen;
import bolg.gameplay.Gauge;

/**
 * The gameplay canvas and its game loop: every frame it updates and paints the current screen,
 * then the overlays (Layers), then the open dialog or waiting notice. Everything else reaches the
 * canvas through the static members.
 */
public final class GameScreen extends Canvas implements Runnable {
    /**
     * keyPressed compares these raw codes directly rather than going through getGameAction, so
     * they must match the codes the device delivers.
     */
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    public static final int SOFT_LEFT = -6;
    public static final int SOFT_RIGHT = -7;

    public static Screen screen;
    /** A dialog (text and options) that arrived while another one was open. */
    public static Object pendingDialog;
    /**
     * Tells whether the "unread notice" prompt for pendingDialog has already been shown;
     * showDialog clears it whenever a new dialog is queued.
     */
    private static boolean pendingOffered;
    private static GameScreen canvas;
    /**
     * run and paint cast every element to Layer, so anything added must be a Layer; getSprites
     * returns this same Vector.
     */
    private static Vector overlays = new Vector();
    private static Vector messages = new Vector();
    private static RoomView room = new RoomView();
    private static String dialogText;
    private static Vector dialogOptions;
    private static int dialogSelected;
    private static String waitText;
    private static Dialog inputDialog;

    /**
     * The single instance is kept statically for refresh and the size queries, which fall back to
     * fixed values until it exists.
     */
    GameScreen() {
        canvas = this;
        setFullScreenMode(true);
    }

    /**
     * Starts the loop thread; a second call would start a second loop updating the same screen.
     */
    void init() {
        new Thread(this).start();
    }

    public void run() {
        while (true) {
            try {
                if (screen != null) {
                    screen.updateFrame();
                }
                for (int i = 0; i < overlays.size(); i++) {
                    ((Layer) overlays.elementAt(i)).update();
                }
                // repaint only queues the paint, which the UI thread runs later; the loop then
                // waits 50 ms before the next update.
                repaint();
                Thread.sleep(50);
            } catch (Exception e) {
                // The exception is printed and the loop goes on, so one failing update does not
                // stop later frames.
                e.printStackTrace();
            }
        }
    }

    protected void paint(Graphics g) {
        if (screen != null) {
            screen.paint(g);
        }
        for (int i = 0; i < overlays.size(); i++) {
            ((Layer) overlays.elementAt(i)).paint(g);
        }
        // Overlays may leave a clip set, so the clip is reset to the whole canvas before the modal
        // box is drawn.
        g.setClip(0, 0, getWidth(), getHeight());
        // The dialog takes precedence over the waiting notice; showLoading and showDialog each
        // clear the other, so normally only one of them is set.
        if (dialogText != null) {
            paintBox(g, dialogText, dialogOptions);
        } else if (waitText != null) {
            paintBox(g, waitText, null);
        }
    }

    /**
     * A centred box with the wrapped text and, below it, the options side by side.
     */
    private void paintBox(Graphics g, String text, Vector options) {
        Font font = Font.getDefaultFont();
        g.setFont(font);
        int line = font.getHeight();
        // The box spans the canvas minus 8 px on each side, and the text wraps 4 px inside it.
        int width = getWidth() - 16;
        Vector lines = TextRenderer.wrap(text, font, width - 8);
        // Up to two options stand side by side, more are listed one under the other.
        int rows = options == null ? 0 : options.size() > 2 ? options.size() : 1;
        // With a font line of 12, two text lines and two options: 24 + 8 + 14 + 2 = 48 px, centred
        // vertically. An empty options Vector still reserves one row.
        int height = lines.size() * line + 8 + rows * (line + 2) + (rows > 0 ? 2 : 0);
        int x = 8;
        int y = (getHeight() - height) / 2;
        g.setColor(6201499);
        g.fillRect(x, y, width, height);
        g.setColor(2378578);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(0xFFFFFF);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), getWidth() / 2, y + 4 + i * line, Graphics.TOP | Graphics.HCENTER);
        }
        if (options != null) {
            int top = y + 4 + lines.size() * line + 2;
            // Options side by side share the width equally, so 160 px with two options gives 80 px
            // cells; options in a list each span the full width. Math.max avoids a division by
            // zero.
            int cell = rows > 1 ? width : width / Math.max(1, options.size());
            for (int i = 0; i < options.size(); i++) {
                int left = rows > 1 ? x : x + i * cell;
                int row = rows > 1 ? top + i * (line + 2) : top;
                // The highlight is inset 2 px on each side of the selected cell.
                if (i == dialogSelected) {
                    g.setColor(16701696);
                    g.fillRect(left + 2, row - 1, cell - 4, line + 2);
                }
                g.setColor(0);
                Overlay option = (Overlay) options.elementAt(i);
                // The label is centred in its cell by its width in the default font, and the
                // Overlay draws itself at that point.
                option.paint(g, left + (cell - font.stringWidth(option.label)) / 2, row);
            }
        }
    }

    protected void keyPressed(int key) {
        if (dialogText != null) {
            // This relies on dialogOptions being non-null whenever dialogText is set.
            int count = dialogOptions.size();
            if ((key == LEFT || key == UP) && count > 0) {
                // Adding count - 1 instead of subtracting 1 keeps the index non-negative; with 3
                // options, 0 wraps to 2.
                dialogSelected = (dialogSelected + count - 1) % count;
            } else if ((key == RIGHT || key == DOWN) && count > 0) {
                dialogSelected = (dialogSelected + 1) % count;
            } else if (key == FIRE || key == SOFT_LEFT) {
                // With no options, or with an option whose action is null (such as "Không" or the
                // OK of showMessage), FIRE only closes the dialog.
                Action action = count == 0 ? null : ((Overlay) dialogOptions.elementAt(dialogSelected)).action;
                // The dialog closes first, so the action may open the next one.
                dialogText = null;
                if (action != null) {
                    action.run();
                }
            } else if (key == SOFT_RIGHT) {
                // The right soft key closes the dialog without running any action.
                dialogText = null;
            }
        } else if (waitText == null && screen != null) {
            screen.keyPressed(key);
        }
        // This is checked after every key, including the one that just closed a dialog, so the
        // held dialog comes up as soon as no box is open; this is the only place it is offered.
        if (dialogText == null && waitText == null && pendingDialog != null) {
            offerPending();
        }
        repaint();
    }

    /**
     * The dialog that waited is first offered: "Xem" redraws and then shows it, "Bỏ qua" drops
     * it (in the lobby, at a table, or elsewhere in the game).
     */
    private static void offerPending() {
        // Second step: once the prompt has been shown, the next free moment shows the held dialog
        // itself, whether the prompt closed through an option or the right soft key, unless the
        // chosen action cleared pendingDialog.
        if (pendingOffered) {
            // held is the {text, options} pair built by showDialog.
            Object[] held = (Object[]) pendingDialog;
            pendingDialog = null;
            showDialog((String) held[0], (Vector) held[1]);
            return;
        }
        // First step: a short prompt is shown instead. No dialog is open here, so this showDialog
        // call displays it directly rather than queuing it.
        pendingOffered = true;
        Action drop = new ClearGameAction();
        // The "Bỏ qua" action depends on the current screen: the lobby, a Context or Board screen,
        // or any other screen.
        if (screen == getLobby()) {
            drop = new ClearLobbyAction();
        } else if (screen instanceof Context || screen instanceof Board) {
            drop = new ClearBoardAction();
        }
        Vector options = new Vector();
        options.addElement(new Overlay("Xem", new ReloadAction()));
        options.addElement(new Overlay("Bỏ qua", drop));
        showDialog("Bạn có một thông báo chưa xem.", options);
    }

    public static void refresh() {
        if (canvas != null) {
            canvas.repaint();
        }
    }

    public static int getScreenWidth() {
        // Until the canvas exists, the sizes fall back to 176 x 176.
        return canvas == null ? 176 : canvas.getWidth();
    }

    public static int getScreenHeight() {
        return canvas == null ? 176 : canvas.getHeight();
    }

    public static int getCenterX() {
        return getScreenWidth() / 2;
    }

    public static int getCenterY() {
        return getScreenHeight() / 2;
    }

    public static int getScrollX() {
        return getScreenWidth() / 2;
    }

    /** The current screen. */
    public static Screen getCurrentScreen() {
        return screen;
    }

    /** Layers painted over the screen. */
    public static Vector getOverlays() {
        return overlays;
    }

    /**
     * Returns the same Vector as getOverlays.
     */
    public static Vector getSprites() {
        return overlays;
    }

    public static Vector getMessages() {
        return messages;
    }

    public static Menu getMenu() {
        return GameMidlet.menu;
    }

    public static Menu getPanel() {
        return getMenu();
    }

    public static Lobby getLobby() {
        return GameMidlet.lobby;
    }

    public static RoomView getRoom() {
        return room;
    }

    /**
     * A dialog with these options (Overlays); the right soft key closes it. While another dialog
     * is open, this one waits as the pending dialog.
     */
    public static void showDialog(String text, Vector options) {
        // Only one dialog is held: a newer one replaces any dialog already pending, and the prompt
        // is reset so it will be offered again.
        if (dialogText != null) {
            pendingDialog = new Object[] {text, options};
            pendingOffered = false;
            return;
        }
        // Opening a dialog drops the waiting notice; otherwise the notice would reappear once the
        // dialog closed.
        waitText = null;
        dialogText = text;
        dialogOptions = options;
        dialogSelected = 0;
        refresh();
    }

    public static void showDialog(String text, Action onConfirm) {
        Vector options = new Vector();
        options.addElement(new Overlay("OK", onConfirm));
        // "Không" has a null action, so choosing it only closes the dialog.
        options.addElement(new Overlay("Không", null));
        showDialog(text, options);
    }

    public static void showMessage(String text) {
        // Any text input is closed first, so the canvas rather than the TextBox is on the display
        // to show the message.
        closeInput();
        Vector options = new Vector();
        options.addElement(new Overlay("OK", null));
        showDialog(text, options);
    }

    public static void showMessage(String text, boolean keep) {
        showMessage(text);
    }

    public static void showError(String text) {
        showMessage(text);
    }

    /** A waiting notice without options, until hideMessage. */
    public static void showLoading(String text) {
        // The notice replaces an open dialog outright instead of queuing it; pendingDialog is left
        // as it is.
        dialogText = null;
        waitText = text;
        refresh();
    }

    public static void showStatus(String text) {
        showLoading(text);
    }

    /** Closes the dialog, the waiting notice and the text input. */
    public static void hideMessage() {
        dialogText = null;
        waitText = null;
        closeInput();
        refresh();
    }

    public static void clearDialogs() {
        pendingDialog = null;
        hideMessage();
    }

    public static void resetTimer() {
        clearDialogs();
    }

    /** Shows a text input; onOk closes it with closeInput once the text is good. */
    public static Dialog input(String title, String text, int constraints, Action onOk) {
        // The dialog's TextBox replaces this canvas on the display, and the loop thread keeps
        // running behind it.
        inputDialog = new Dialog(title, text, constraints, onOk);
        Display.getDisplay(GameMidlet.instance).setCurrent(inputDialog.textField.box);
        return inputDialog;
    }

    public static Dialog getInputDialog() {
        return inputDialog;
    }

    /**
     * The display is switched back only when an input is open, so a call with none open does
     * nothing.
     */
    public static void closeInput() {
        if (inputDialog != null) {
            inputDialog = null;
            Display.getDisplay(GameMidlet.instance).setCurrent(canvas);
        }
    }

    /** Closes the open panels. */
    public static void leave() {
        // Walking backwards keeps removals from skipping the next element; only Gauge layers are
        // removed, and the other overlays stay.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.elementAt(i) instanceof Gauge) {
                overlays.removeElementAt(i);
            }
        }
        refresh();
    }

    /** The surrenders so far, kept in the record store "vtSURR". */
    public static int getSurrenderCount() {
        // The count is the first byte of the record, so it is a signed byte; when there is no
        // record the count is 0.
        byte[] data = NetworkConfig.loadRecord("SURR");
        return data == null ? 0 : data[0];
    }

    public static void setSurrenderCount(int count) {
        GameMath.saveByte("vtSURR", count);
    }
}
