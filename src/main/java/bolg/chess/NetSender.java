package bolg.chess;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sends the login-type requests: type, user, password.
 */
public class NetSender extends Screen {
    private static NetSender instance = new NetSender();

    public static NetSender getInstance() {
        return instance;
    }

    public void send(int type, String user, String password) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream body = new DataOutputStream(bytes);
        try {
            body.writeUTF(user);
            body.writeUTF(password);
        } catch (IOException e) {
        }
        NetworkClient.getInstance().sendFrame(0, type, bytes.toByteArray());
    }
}
