package bolg.chess;

import java.util.Vector;

/**
 * The tabbed info screen: titled panels, a list per tab, and info lines.
 */
public class InfoScreen extends Screen {
    private static InfoScreen instance = new InfoScreen();
    private static String[] titles = new String[0];
    private static Vector[] lists = new Vector[0];
    private static int index;
    private static int count;
    private static Vector items = new Vector();
    private static boolean busy;
    private static int selected = -1;
    private static PlayerInfo player;

    public static InfoScreen getInstance() {
        return instance;
    }

    public void showPanels(String[] panelTitles, Vector[] panelLists, Vector panelItems) {
        titles = panelTitles;
        lists = panelLists;
        items = panelItems;
        index = 0;
        selected = -1;
    }

    public void open() {
        show();
    }

    public static Vector[] getLists() {
        return lists;
    }

    public static int getIndex() {
        return index;
    }

    public static int getCount() {
        return count;
    }

    public static Vector getItems() {
        return items;
    }

    public static void addLine(String line) {
        items.addElement(line);
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean value) {
        busy = value;
    }

    public static int getSelected() {
        return selected;
    }

    public static void setSelected(int value) {
        selected = value;
    }

    public static void setPlayer(PlayerInfo value) {
        player = value;
    }

    public static Navigator getNavigator() {
        return Navigator.getInstance();
    }

    // TODO fill: chess-farm (paint and keys of the panels; what count counts)
}
