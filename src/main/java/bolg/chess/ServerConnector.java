/*
 * Locates the game server and sends packets to it. fetchServerAddress downloads a host:port text
 * over HTTP, caches it in the record store "vtAVIP", which readRecord("AVIP") reads back, sets the
 * server in ServerSettings and marks the connection as found; every other outcome ends in a
 * failure dialog. sendPacket shows the shared wait layer before handing each packet to NetSender.
 * Two static flags, ready and connected, live here, and connected makes later fetchServerAddress
 * calls skip the request.
 */
package bolg.chess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import bolg.chess.main.Display;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

public final class ServerConnector {
    
    public ServerConnector() {
    }
    
    /**
     * Opens the store named "vt" plus name without creating it and returns record 1; a missing
     * store or record, or any other error, gives null, and finally closes the store even when
     * getRecord throws.
     */
    public static byte[] readRecord(String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore("vt" + name, false);
            try {
                return rs.getRecord(1);
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }
    
    public static void fetchServerAddress() {
        // Once connected is true, the request is skipped and the failure dialog below is shown
        // directly.
        if(!connected) {
            HttpConnection hc = null;
            try {
                hc = (HttpConnection) Connector
                        .open("http://server.example/srvip/avatar.txt");
                hc.setRequestMethod(HttpConnection.GET);
                hc.setRequestProperty("Content-Type", "//text plain");
                hc.setRequestProperty("Connection", "close");
                int rc = hc.getResponseCode();
                
                String str = "";
                
                if (rc == HttpConnection.HTTP_OK) {
                    InputStream ips = hc.openInputStream();
                    byte[] data;
                    // getLength is -1 when the reply gives no length; str then stays as
                    // initialised.
                    int len = (int) hc.getLength();
                    if (len != -1) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buf = new byte[512];
                        int total = 0;
                        // Reads at most len bytes in pieces of up to 512, stopping early if the
                        // stream ends; len 700 takes reads of 512 then 188.
                        while (total < len) {
                            int r = ips.read(buf, 0, Math.min(buf.length, len - total));
                            if (r == -1) {
                                break;
                            }
                            bos.write(buf, 0, r);
                            total += r;
                        }
                        data = bos.toByteArray();
                        str = new String(data);
                    }
                    ips.close();
                    
                    data = str.getBytes();
                    String n = "AVIP";
                    try {
                        RecordStore rs = RecordStore.openRecordStore("vt" + n,
                                true);
                        // Overwrites record 1 when the store has records, otherwise adds the first
                        // one; storage errors are swallowed so parsing still goes on.
                        if (rs.getNumRecords() > 0) {
                            rs.setRecord(1, data, 0, data.length);
                        } else {
                            rs.addRecord(data, 0, data.length);
                        }
                        rs.closeRecordStore();
                    } catch (Exception e) {}
                    
                    // the response has the form host:port
                    int delim = str.indexOf(":");
                    String host = str.substring(0, delim);
                    String portText = str.substring(delim + 1);
                    // Trimming lets trailing whitespace pass: "h:5000\n" gives host "h" and port
                    // 5000.
                    int port = Integer.parseInt(portText.trim());
                    
                    ServerSettings.getInstance().setServer(host, port);
                    connected = true;
                    // Returning here skips the failure dialog; finally still closes the
                    // connection.
                    return;
                }
            } catch (Exception e) {
                // also a reply with no "host:port" in it
                e.printStackTrace();
            } finally {
                try {
                    if (hc != null) hc.close();
                } catch (IOException e) {}
            }
        }
        // Reached on a non-OK status, after any caught exception, or when already connected.
        Vector ok = new Vector();
        ok.addElement(new MenuItem("OK", new CloseDialogAction(new ServerConnector())));
        Display.showDialog("Kết nối thất bại. Xin kiểm tra đường truyền.", ok);
    }

    /**
     * A register that could not be sent (no connection): RegisterFailAction says so.
     */
    static void registerFailed() {
        new RegisterFailAction(new ServerConnector()).execute();
    }
    
    public static void sendPacket(int type, String username, String password) {
        
        // The wait layer is used only when the current screen is not NetSender; its count rises on
        // each such call, but the layer joins Display's layers at most once.
        if(Display.getCurrentScreen() != NetSender.getInstance()) {
            WaitState.getInstance().count++;
            boolean hasWaitState = false;
            for(int i = 0; i < Display.getLayers().size(); i++) {
                Layer layer = (Layer)Display.getLayers().elementAt(i);
                if(layer instanceof WaitState) {
                    hasWaitState = true;
                    break;
                }
            }
            if(!hasWaitState) {
                Display.getLayers().addElement(WaitState.getInstance());
            }
        }        
        
        // The packet is sent whether or not the wait layer was touched.
        NetSender.getInstance().send(type, username, password);
    }
    
    public static final boolean getReady() {
        return ready;
    }
    
    public static final void setReady(boolean value) {
        ready = value;
    }
    
    public static boolean ready = false;
    
    public static final boolean getConnected() {
        return connected;
    }
    
    public static final void setConnected(boolean value) {
        connected = value;
    }
    
    /**
     * Set by a successful fetchServerAddress; setConnected(false) lets the next call fetch again.
     */
    private static boolean connected = false;
    
}
