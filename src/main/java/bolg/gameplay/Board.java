package bolg.gameplay;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * The card table of the 13-card game (channel 4): the local hand at the bottom, the last play in
 * the middle, the players with their texts, shown cards and results above. LEFT/RIGHT move over
 * the hand, FIRE picks a card, UP plays the picked cards.
 */
public final class Board extends Screen implements Action {
    private static final String[] RANKS = {"Nhất", "Nhì", "Ba", "Bét"};
    private static Board instance = new Board();
    public boolean ready;
    private Vector hand = new Vector();
    private Vector picked = new Vector();
    private int cursor;
    private int turn = -1;
    private Vector pile = new Vector();
    private int pileBy = -1;
    /** Cards a player showed at the end of a hand, and the results, by player id. */
    private Hashtable shown = new Hashtable();
    private Hashtable results = new Hashtable();
    private Vector chats = new Vector();
    private Vector commands;

    static Board get() {
        return instance;
    }

    /** Type 20: the deal; seat is the local seat, lead the id of the player who leads. */
    void apply(int lead, byte seat, Vector pieces) {
        hand = pieces;
        picked.removeAllElements();
        pile.removeAllElements();
        shown.clear();
        results.clear();
        cursor = 0;
        turn = lead;
        ready = true;
        show();
    }

    /** Type 21: a player played these cards; next is -1 when the hand is over. */
    void apply(int playerId, byte[] cards, int next) {
        pile.removeAllElements();
        for (int i = 0; i < cards.length; i++) {
            pile.addElement(new Piece(cards[i]));
            for (int j = hand.size() - 1; playerId == GameMidlet.getPlayer().playerId && j >= 0; j--) {
                if (((Piece) hand.elementAt(j)).card == cards[i]) {
                    hand.removeElementAt(j);
                }
            }
        }
        pileBy = playerId;
        turn = next;
        cursor = Math.min(cursor, Math.max(0, hand.size() - 1));
        GameScreen.refresh();
    }

    /** Type 49: a pass; a new round clears the table for the player who played last. */
    void apply(int playerId, int next, boolean newRound) {
        turn = next;
        if (newRound) {
            pile.removeAllElements();
            Context.notes.clear();
        }
        Context.showMessage(playerId, "Bỏ lượt");
        GameScreen.refresh();
    }

    /** Types 50 and 53: the cards a player holds, shown to the table. */
    void apply(int playerId, byte[] cards) {
        Vector pieces = new Vector();
        for (int i = 0; i < cards.length; i++) {
            pieces.addElement(new Piece(cards[i]));
        }
        shown.put(new Integer(playerId), pieces);
    }

    /** Type 51: a player's place with the gold and points won or lost. */
    void apply(int playerId, byte rank, int gold, int points) {
        results.put(new Integer(playerId), RANKS[Math.min(rank, 4) - 1] + " " + (gold > 0 ? "+" : "") + gold + " vàng");
        if (playerId == GameMidlet.getPlayer().playerId) {
            Player player = GameMidlet.getPlayer();
            player.setGold(player.getGold() + gold);
            player.setScore(Math.max(0, player.score + points));
        }
        GameScreen.refresh();
    }

    /** The hand is over: nothing more is played. */
    void reset() {
        ready = false;
        turn = -1;
        hand = new Vector();
        picked.removeAllElements();
        pile.removeAllElements();
    }

    void chat(String text) {
        chats.addElement(text);
        if (chats.size() > 2) {
            chats.removeElementAt(0);
        }
        GameScreen.refresh();
    }

    public void keyPressed(int key) {
        if (Context.menu != null || key == GameScreen.SOFT_LEFT || key == GameScreen.SOFT_RIGHT) {
            if (commands == null) {
                // GameController's table commands, a new deal, and the reload of the table.
                commands = GameController.getInstance().tableCommands();
                commands.addElement(new Overlay("Chia bài", this));
                commands.addElement(new Overlay("Tải lại", null));
            }
            Overlay chosen = Context.menuKey(key, commands);
            if (chosen != null && chosen.action != null) {
                chosen.action.run();
            } else if (chosen != null) {
                BattleController.getInstance().reload();
            }
        } else if (key == GameScreen.LEFT && cursor > 0) {
            cursor--;
        } else if (key == GameScreen.RIGHT && cursor < hand.size() - 1) {
            cursor++;
        } else if (key == GameScreen.FIRE && cursor < hand.size()) {
            Object card = hand.elementAt(cursor);
            if (!picked.removeElement(card)) {
                picked.addElement(card);
            }
        } else if (key == GameScreen.UP) {
            play();
        }
        GameScreen.refresh();
    }

    /** Asks for a new deal (channel 4, type 20). */
    public void run() {
        Network.get().sendTable(4, 20);
    }

    /** Sends the picked cards (channel 4, type 21) on the local player's turn. */
    private void play() {
        if (!ready || turn != GameMidlet.getPlayer().playerId || picked.size() == 0) {
            Context.showMessage(GameMidlet.getPlayer().playerId, !ready ? "Chờ chia bài" : picked.size() == 0 ? "Chọn bài" : "Chưa tới lượt");
            return;
        }
        Packet packet = new Packet((byte) 21);
        try {
            packet.writer().writeByte(Context.getRoomId());
            packet.writer().writeByte(Context.getTableId());
            packet.writer().writeByte(picked.size());
            for (int i = 0; i < picked.size(); i++) {
                packet.writer().writeByte(((Piece) picked.elementAt(i)).card);
            }
        } catch (IOException e) {
        }
        Network.get().send(4, packet);
        picked.removeAllElements();
    }

    public void paint(Graphics g) {
        super.paint(g);
        int width = GameScreen.getScreenWidth();
        int height = GameScreen.getScreenHeight();
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);
        int line = font.getHeight() + 1;
        int y = 1;
        Vector players = Context.getPlayers();
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            Integer id = new Integer(player.playerId);
            StringBuffer text = new StringBuffer(player.playerId == turn ? "> " : "").append(player.name);
            if (Context.notes.get(id) != null) {
                text.append(": ").append(Context.notes.get(id));
            }
            if (results.get(id) != null) {
                text.append(" - ").append(results.get(id));
            }
            g.setColor(player.playerId == pileBy && pile.size() > 0 ? 0xC00000 : 0);
            g.drawString(text.toString(), 2, y, Graphics.TOP | Graphics.LEFT);
            y += line;
            if (shown.get(id) != null) {
                y += paintCards(g, (Vector) shown.get(id), 2, y, font) + 1;
            }
        }
        g.setColor(0);
        if (paintCards(g, pile, 2, y + 4, font) == 0 && !ready) {
            g.drawString("Chờ ván mới", width / 2, y + 4, Graphics.TOP | Graphics.HCENTER);
        }
        int handTop = height - line - 2 * font.getHeight() - 5;
        int turnY = handTop - 6 - line;
        g.setColor(0);
        if (ready && turn == GameMidlet.getPlayer().playerId) {
            g.drawString("Lượt của bạn (Lên: đánh)", 2, turnY, Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < chats.size(); i++) {
            g.drawString((String) chats.elementAt(i), 2, turnY - (chats.size() - i) * line, Graphics.TOP | Graphics.LEFT);
        }
        paintCards(g, hand, 2, handTop, font);
        if (hand.size() > 0) {
            g.setColor(0x0000FF);
            int step = Math.min(13, (width - 4) / hand.size());
            g.fillRect(2 + cursor * step, handTop + 2 * font.getHeight() + 2, step + 2, 3);
        }
        Context.paintMenu(g, font, commands);
    }

    /** A row of cards, picked ones raised; returns its height. */
    private int paintCards(Graphics g, Vector cards, int x, int y, Font font) {
        int width = GameScreen.getScreenWidth();
        int step = cards.size() == 0 ? 0 : Math.min(13, (width - 4) / cards.size());
        int height = 2 * font.getHeight();
        for (int i = 0; i < cards.size(); i++) {
            Piece card = (Piece) cards.elementAt(i);
            int top = picked.contains(card) ? y - 4 : y;
            g.setColor(0xFFFFFF);
            g.fillRect(x + i * step, top, step + 2, height);
            g.setColor(0);
            g.drawRect(x + i * step, top, step + 2, height);
            g.setColor(card.isRed() ? 0xC00000 : 0);
            String name = card.name();
            g.drawString(name.substring(0, name.length() - 1), x + i * step + 2, top + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString(name.substring(name.length() - 1), x + i * step + 2, top + font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        return cards.size() == 0 ? 0 : height;
    }
}
