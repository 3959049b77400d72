package bolg.gameplay;

import java.io.IOException;

import javax.microedition.lcdui.TextField;

import bolg.gameplay.main.GameScreen;

/**
 * The in-match commands shared by the table screens.
 */
public final class BattleController {
    private static BattleController instance = new BattleController();

    static BattleController getInstance() {
        return instance;
    }

    static BattleController current() {
        return instance;
    }

    /** Asks for the joined table again: the join answer rebuilds the room's players. */
    void reload() {
        if (GameScreen.getRoom().players.size() > 0) {
            Profile.current().join(Context.getRoomId(), Context.getTableId(), "");
        }
        GameScreen.refresh();
    }

    /**
     * A chat line: at the card table to the table (channel 4, type 54: room, table, utf text),
     * elsewhere to the room (session request 9), where it shows as the player's note.
     */
    void openChat() {
        GameScreen.input("Trò chuyện", "", TextField.ANY, new Action() {
            public void run() {
                String text = GameScreen.getInputDialog().textField.getText();
                GameScreen.closeInput();
                boolean table = GameScreen.getCurrentScreen() == Board.get();
                Packet packet = new Packet((byte) (table ? 54 : 9));
                try {
                    if (table) {
                        packet.writer().writeByte(Context.getRoomId());
                        packet.writer().writeByte(Context.getTableId());
                    }
                    packet.writer().writeUTF(text);
                } catch (IOException e) {
                }
                Network.get().send(table ? 4 : 0, packet);
            }
        });
    }

    /** Passes the turn (channel 4, type 49). */
    void skipTurn() {
        Network.get().sendTable(4, 49);
    }
}
