package bolg.gameplay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bolg.gameplay.main.GameScreen;

/**
 * The tabbed info panel: tab titles, their lists, and text lines below.
 */
public final class Inventory extends Screen {
    private static Inventory instance = new Inventory();
    private static boolean paused;
    private static int selectedIndex = -1;
    private static Object shown;
    private static Vector lines = new Vector();
    private static int capacity;
    private String[] tabTitles;
    private Vector[] tabLists;
    private Vector entries;

    private Inventory() {
        // TODO fill: gameplay-farm (command: ResumeAction)
    }

    static Inventory current() {
        return instance;
    }

    static boolean isPaused() {
        return paused;
    }

    static void setPaused(boolean value) {
        paused = value;
    }

    static int getSelectedIndex() {
        return selectedIndex;
    }

    static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The entry shown in detail, or null. */
    static void select(Object entry) {
        shown = entry;
    }

    static Inventory getPanel() {
        return instance;
    }

    static int getCapacity() {
        return capacity;
    }

    /** The text lines. */
    static Vector getItems() {
        return lines;
    }

    static void add(String line) {
        lines.addElement(line);
    }

    void showMenu(String[] tabTitles, Vector[] tabLists, Vector entries) {
        this.tabTitles = tabTitles;
        this.tabLists = tabLists;
        this.entries = entries;
    }

    void refresh() {
        GameScreen.refresh();
    }

    public void paint(Graphics g) {
        super.paint(g);
        // TODO fill: gameplay-farm
    }
}
