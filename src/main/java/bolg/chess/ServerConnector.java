package bolg.chess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import bolg.chess.main.Display;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.rms.RecordStore;

public final class ServerConnector {
    
    public ServerConnector() {
    }
    
    public static byte[] readRecord(String n) {
        try {
            RecordStore rs = RecordStore.openRecordStore("vt" + n, false);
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
                    InputStream ips = ((InputConnection) hc).openInputStream();
                    byte[] data;
                    int len = (int) ((ContentConnection) hc).getLength();
                    if (len != -1) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buf = new byte[512];
                        int total = 0;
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
                        if (rs.getNumRecords() > 0) {
                            rs.setRecord(1, data, 0, data.length);
                        } else {
                            rs.addRecord(data, 0, data.length);
                        }
                        rs.closeRecordStore();
                    } catch (Exception e) {}
                    
                    // the response has the form host:port
                    int delim = str.indexOf(":");
                    String s1 = str.substring(0, delim);
                    String s2 = str.substring(delim + 1);
                    int port = Integer.parseInt(s2.trim());
                    
                    ServerSettings.getInstance().setServer(s1, port);
                    connected = true;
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
    
    public static void sendPacket(int type, String un, String pw) {
        
        if(Display.getCurrentScreen() != NetSender.getInstance()) {
            WaitState.getInstance().count++;
            boolean hasWaitState = false;
            for(int i = 0; i < Display.getLayers().size(); i++) {
                Layer f = (Layer)Display.getLayers().elementAt(i);
                if(f instanceof WaitState) {
                    hasWaitState = true;
                    break;
                }
            }
            if(!hasWaitState) {
                WaitState w = WaitState.getInstance();
                Display.getLayers().addElement(w);
            }
        }        
        
        NetSender.getInstance().send(type, un, pw);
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
    
    private static boolean connected = false;
    
}
