/*
 * Runs the game's single canvas. A thread updates the current Screen and each overlay Layer every
 * 50 ms and repaints; paint draws the screen, then the layers in order, then at most one popup on
 * top. While a popup is open, keyPressed serves it alone; otherwise keys go to the current screen.
 * Popup state lives in static fields set by open, and messages arriving behind an open message
 * wait in a queue that closeDialog drains one at a time. Text entry swaps the lcdui display to a
 * TextBox, and commandAction swaps back, running the stored action on OK.
 */
package bolg.chess.main;

import bolg.a.GameMath;
import bolg.chess.Action;
import bolg.chess.GameBoard;
import bolg.chess.Layer;
import bolg.chess.LoginScreen;
import bolg.chess.MatchMessageHandler;
import bolg.chess.Menu;
import bolg.chess.MenuItem;
import bolg.chess.MenuScreen;
import bolg.chess.RoomView;
import bolg.chess.Screen;
import bolg.chess.TextInput;
import bolg.chess.TextRenderer;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The chess canvas and screen hub: it runs the current screen, draws the overlay layers on top,
 * and shows one popup at a time (a message, a choice, or a "please wait" text without options).
 */
public class Display extends Canvas implements Runnable, CommandListener {
    /**
     * These negative key codes are compared by keyPressed here and passed unchanged to screens. UP
     * and LEFT, or DOWN and RIGHT, both move a popup's selection.
     */
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    public static final int SOFT_LEFT = -6;
    public static final int SOFT_RIGHT = -7;

    private static final Command OK = new Command("OK", Command.OK, 1);
    private static final Command BACK = new Command("Trở về", Command.BACK, 2);

    private static Display canvas;
    private static int screenWidth;
    private static int screenHeight;
    private static Screen current;
    private static Vector layers = new Vector();
    /** Messages waiting behind the open one; cleared when a match starts. */
    private static Vector pendingMessages = new Vector();

    /**
     * A non-null dialogText means a popup is open; paint and keyPressed both test it.
     */
    private static String dialogText;
    /** MenuItem options of the open popup; null while it is a "please wait" text. */
    private static Vector dialogOptions;
    /**
     * True only for popups opened by showMessage, the only kind new messages queue behind.
     */
    private static boolean dialogIsMessage;
    private static int dialogSelected;

    /**
     * The action for the TextBox shown by input, consumed by the next command.
     */
    private static Action inputAction;

    private static MenuScreen startMenu;
    private static LoginScreen loginScreen;
    private static RoomView gameScreen;
    private static Menu panel;

    public Display() {
        canvas = this;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    /**
     * Runs the frame loop on its own thread.
     */
    public void start() {
        new Thread(this).start();
    }

    /**
     * Endless frame loop: an exception in one frame is printed and the next frame still runs.
     */
    public void run() {
        while (true) {
            try {
                // Read once into a local, so the same screen is used for the whole frame even if
                // current changes meanwhile.
                Screen screen = current;
                if (screen != null) {
                    screen.updateFrame();
                }
                for (int i = 0; i < layers.size(); i++) {
                    ((Layer) layers.elementAt(i)).update();
                }
                repaint();
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the static size current for the clip and for paintDialog.
     */
    protected void sizeChanged(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    protected void paint(Graphics g) {
        // The clip is reset before the screen, before each layer and before the popup, so a clip
        // one of them narrows does not cut the next.
        g.setClip(0, 0, screenWidth, screenHeight);
        Screen screen = current;
        if (screen != null) {
            screen.paint(g);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
        }
        for (int i = 0; i < layers.size(); i++) {
            g.setClip(0, 0, screenWidth, screenHeight);
            ((Layer) layers.elementAt(i)).paint(g);
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        if (dialogText != null) {
            paintDialog(g);
        }
    }

    /**
     * Sizes the box to the wrapped text plus one row per option and centres it vertically. On a
     * 240x320 screen with 14 px lines, 2 text lines and 2 options, text wraps to 216 px and the
     * box is 224x66 at y 127.
     */
    private static void paintDialog(Graphics g) {
        TextRenderer font = TextRenderer.getLabelFont();
        int lineHeight = font.getHeight();
        int boxWidth = screenWidth - 16;
        Vector lines = font.wrap(dialogText, boxWidth - 8);
        int optionCount = dialogOptions == null ? 0 : dialogOptions.size();
        int boxHeight = (lines.size() + optionCount) * lineHeight + 10;
        int x = 8;
        int y = (screenHeight - boxHeight) >> 1;
        g.setColor(0x202020);
        g.fillRect(x, y, boxWidth, boxHeight);
        g.setColor(0xFFFFFF);
        g.drawRect(x, y, boxWidth - 1, boxHeight - 1);
        int lineY = y + 4;
        for (int i = 0; i < lines.size(); i++, lineY += lineHeight) {
            font.drawString(g, (String) lines.elementAt(i), screenWidth >> 1, lineY, 2);
        }
        // Options follow the text, and the selected one gets a highlight bar behind it.
        for (int i = 0; i < optionCount; i++, lineY += lineHeight) {
            if (i == dialogSelected) {
                g.setColor(0x3060A0);
                g.fillRect(x + 4, lineY, boxWidth - 8, lineHeight);
            }
            g.setColor(0xFFFF80);
            font.drawString(g, ((MenuItem) dialogOptions.elementAt(i)).label, screenWidth >> 1, lineY, 2);
        }
    }

    protected void keyPressed(int keyCode) {
        if (dialogText != null) {
            // A "please wait" popup takes no keys.
            if (dialogOptions == null) {
                return;
            }
            int count = dialogOptions.size();
            if (keyCode == UP || keyCode == LEFT) {
                // The selection wraps both ways: with 2 options, UP from 0 gives (0+2-1)%2 = 1.
                dialogSelected = (dialogSelected + count - 1) % count;
            } else if (keyCode == DOWN || keyCode == RIGHT) {
                dialogSelected = (dialogSelected + 1) % count;
            } else if (keyCode == FIRE || keyCode == SOFT_LEFT) {
                // The action is read before closeDialog, which drops dialogOptions and may open a
                // queued message. The action then runs with this popup gone, so it can open a new
                // one.
                Action action = ((MenuItem) dialogOptions.elementAt(dialogSelected)).action;
                closeDialog();
                if (action != null) {
                    action.execute();
                }
            } else if (keyCode == SOFT_RIGHT) {
                // The right soft key closes without running any option's action.
                closeDialog();
            }
            return;
        }
        Screen screen = current;
        if (screen != null) {
            screen.keyPressed(keyCode);
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        // Both OK and Back bring the canvas back. inputAction is cleared before the action runs,
        // so an action that calls input again, as TransferAction's steps do, keeps its new one.
        lcdDisplay().setCurrent(this);
        Action action = inputAction;
        inputAction = null;
        if (command == OK && action != null) {
            action.execute();
        }
    }

    private static javax.microedition.lcdui.Display lcdDisplay() {
        return javax.microedition.lcdui.Display.getDisplay(GameMidlet.getMidlet());
    }

    /**
     * Shows the text box of the field; OK returns to the canvas and runs the action, Back only
     * returns.
     */
    public static void input(TextInput field, Action onOk) {
        // Only one pending action is held; a second call before the first is answered replaces it.
        inputAction = onOk;
        field.textBox.addCommand(OK);
        field.textBox.addCommand(BACK);
        field.textBox.setCommandListener(canvas);
        lcdDisplay().setCurrent(field.textBox);
    }

    // --- Popups ---

    private static void open(String text, Vector options, boolean message) {
        // Replaces any open popup outright and resets the selection to the first option.
        dialogText = text;
        dialogOptions = options;
        dialogIsMessage = message;
        dialogSelected = 0;
    }

    /**
     * Closes the open popup; a message waiting behind it is shown next.
     */
    public static void closeDialog() {
        dialogText = null;
        dialogOptions = null;
        // Queued messages show one per close, in arrival order. Each is opened with queue false,
        // so it cannot go back into the queue.
        if (pendingMessages.size() > 0) {
            String next = (String) pendingMessages.elementAt(0);
            pendingMessages.removeElementAt(0);
            showMessage(next, false);
        }
    }

    public static void closeMenu() {
        closeDialog();
    }

    /**
     * Closes every popup and overlay before navigating.
     */
    public static void clearScreen() {
        // The queue is emptied first; otherwise closeDialog would open the next queued message.
        pendingMessages.removeAllElements();
        closeDialog();
        layers.removeAllElements();
    }

    public static void refresh() {
        if (canvas != null) {
            canvas.repaint();
        }
    }

    /**
     * A choice between "Không" (closes) and "OK" (runs the action).
     */
    public static void showDialog(String text, Action action) {
        // "Không" comes first, so the default selection 0 declines.
        Vector options = new Vector();
        options.addElement(new MenuItem("Không", null));
        options.addElement(new MenuItem("OK", action));
        showDialog(text, options);
    }

    public static void showDialog(String text, Vector options) {
        open(text, options, false);
    }

    public static void showMessage(String text) {
        showMessage(text, true);
    }

    /**
     * With queue set, a message arriving while another message is open waits behind it;
     * otherwise it replaces whatever popup is open.
     */
    public static void showMessage(String text, boolean queue) {
        // Only an open message holds new ones back; a choice or a wait text is replaced at once.
        if (queue && dialogText != null && dialogIsMessage) {
            pendingMessages.addElement(text);
            return;
        }
        Vector options = new Vector();
        options.addElement(new MenuItem("OK", null));
        open(text, options, true);
    }

    public static void showWaiting(String text) {
        // With no options, keyPressed ignores every key, so this popup stays until code closes it
        // or opens another.
        open(text, null, false);
    }

    public static void showHelp() {
        showMessage("Dùng phím điều hướng để di chuyển, phím giữa để chọn, phím mềm phải để quay lại. "
                + "Trong nông trại, phím số 1-8 ra lệnh: 1 kỹ năng, 2 thu hoạch, 3 đánh dấu, 4 cho ăn, "
                + "5 xóa hiệu ứng, 6 báo cáo, 7 kỹ năng phụ, 8 nông sản.");
    }

    // --- Screens ---

    public static void setCurrentScreen(Screen screen) {
        current = screen;
    }

    public static Screen getCurrentScreen() {
        return current;
    }

    /** The screen shown after the splash: the start menu. */
    public static Screen getNextScreen() {
        return getStartMenu();
    }

    /** The start menu, where logging out of a table returns. */
    public static synchronized Screen getStartMenu() {
        // Built on first request and then reused; synchronized so that concurrent first calls
        // build one instance.
        if (startMenu == null) {
            startMenu = new MenuScreen();
        }
        return startMenu;
    }

    public static synchronized LoginScreen getLoginScreen() {
        if (loginScreen == null) {
            loginScreen = new LoginScreen();
        }
        return loginScreen;
    }

    public static synchronized RoomView getGameScreen() {
        if (gameScreen == null) {
            gameScreen = new RoomView();
        }
        return gameScreen;
    }

    public static synchronized Menu getPanel() {
        if (panel == null) {
            panel = new Menu();
        }
        return panel;
    }

    public static Vector getLayers() {
        return layers;
    }

    public static Vector getPendingMessages() {
        return pendingMessages;
    }

    // --- Size ---

    public static Canvas getCanvas() {
        return canvas;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static int getCenterX() {
        return screenWidth >> 1;
    }

    public static int getCenterY() {
        return screenHeight >> 1;
    }

    // --- Surrender counter, kept in the record store ---

    public static int getSurrenderCount() {
        // A negative stored value reads as 0.
        return Math.max(0, GameMath.loadByte("vtSurrender"));
    }

    public static void setSurrenderCount(int count) {
        GameMath.saveByte("vtSurrender", count);
    }
}
