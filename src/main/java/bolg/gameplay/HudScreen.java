package bolg.gameplay;

import java.io.IOException;

/**
 * The screen that sends the session requests typed on it: type, then the user name and, when
 * given, the password (channel 0).
 */
public final class HudScreen extends Screen {
    private static HudScreen instance = new HudScreen();

    static HudScreen current() {
        return instance;
    }

    void handleMessage(int msgType, String sender, String group) {
        Packet packet = new Packet((byte) msgType);
        try {
            packet.writer().writeUTF(sender);
            if (group != null) {
                packet.writer().writeUTF(group);
            }
        } catch (IOException e) {
        }
        Network.get().send(0, packet);
        // TODO fill: gameplay-core (what the screen shows and offers)
    }
}
