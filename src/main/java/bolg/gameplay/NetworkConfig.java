/*
 * Finds the game server's host and port over HTTP, saves the reply in the record store, connects
 * through Network, and reports failures with a one-option dialog. fetchServerAddress writes the
 * reply to the store that loadRecord reads, so loadRecord("AVIP") later returns the last fetched
 * text. sendMessage forwards a request to HudScreen, first adding the ConnectionRetry overlay when
 * another screen is showing. loadRecord, fetchServerAddress, sendMessage, the constructor and the
 * accessors all call initClass first, and cleanup returns the static state to its starting values.
 */
package bolg.gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.rms.RecordStore;

import runtime.ClassInitHelper;
import bolg.chess.Layer;
import bolg.gameplay.main.GameScreen;

public final class NetworkConfig {
    /**
     * Set to true only after the fetched address has been passed to Network.connect; setFetched
     * and cleanup also change it.
     */
    private static boolean fetched;
    public static boolean enabled;

    /**
     * 0 not started, 1 running, 2 done, 3 failed; initClass moves it forward and waits on the lock
     * while it is 1.
     */
    public static int initState;
    /**
     * Thread now running initClass, so that same thread passes straight through nested initClass
     * calls instead of waiting on itself.
     */
    public static Thread initThread;

    public static byte[] loadRecord(String recordName) {
        initClass();
        try {
            // The false flag stops a missing store from being created; a missing store or a
            // missing record 1 throws, and the catch turns that into null.
            RecordStore recordStore = RecordStore.openRecordStore("vt" + recordName, false);
            try {
                // The finally closes the store even after a successful read, before the value
                // reaches the caller.
                return recordStore.getRecord(1);
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Fetches "host:port" text with an HTTP GET, saves it to the AVIP record and connects Network
     * to it. A 200 reply that parses returns early; other replies and any exception fall through
     * to showFailure.
     */
    public static void fetchServerAddress() {
        initClass();
        if (!fetched) {
            HttpConnection connection = null;
            try {
                // The address comes from a fixed text resource on an HTTP server.
                String url = "http://server.example/srvip/avatar.txt";
                connection = (HttpConnection) Connector.open(url);
                connection.setRequestMethod(HttpConnection.GET);
                connection.setRequestProperty("Content-Type", "//text plain");
                connection.setRequestProperty("Connection", "close");

                if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
                    String serverAddress = "";
                    InputStream inputStream = ((InputConnection) connection).openInputStream();
                    int contentLength = (int) ((ContentConnection) connection).getLength();

                    // getLength gives -1 when the size is unknown; the body is then not read and
                    // serverAddress stays empty, so the empty text is saved and the colon split
                    // below throws, ending in the failure dialog.
                    if (contentLength != -1) {
                        byte[] serverData = new byte[contentLength];
                        new DataInputStream(inputStream).readFully(serverData);
                        serverAddress = new String(serverData);
                    }
                    inputStream.close();

                    byte[] serverAddressBytes = serverAddress.getBytes();
                    String recordName = "AVIP";

                    try {
                        // The true flag creates the store if needed. Record 1 is overwritten when
                        // present; otherwise addRecord makes the first record, which gets id 1 in
                        // a new store, so loadRecord finds it. Storage errors are swallowed, so
                        // the connect below still goes ahead.
                        RecordStore recordStore = RecordStore.openRecordStore("vt" + recordName, true);
                        if (recordStore.getNumRecords() > 0) {
                            recordStore.setRecord(1, serverAddressBytes, 0, serverAddressBytes.length);
                        } else {
                            recordStore.addRecord(serverAddressBytes, 0, serverAddressBytes.length);
                        }
                        recordStore.closeRecordStore();
                    } catch (Exception e) {
                    }

                    // Splits at the first colon: for "abc:8080\n" the host is "abc" and the port
                    // text "8080\n" trims to 8080; a port that is not a number throws and ends in
                    // the failure dialog.
                    int colonIndex = serverAddress.indexOf(":");
                    String hostAddress = serverAddress.substring(0, colonIndex);
                    String portStr = serverAddress.substring(colonIndex + 1);
                    Network.current().connect(hostAddress, Integer.parseInt(portStr.trim()));

                    // Set only after connect returns, so a connect that throws leaves it false.
                    fetched = true;
                    return;
                }
            } catch (Exception e) {
                // also a reply with no "host:port" in it
                e.printStackTrace();
            } finally {
                // Runs on the early return too; a close error is ignored so it cannot replace the
                // outcome.
                try {
                    if (connection != null) connection.close();
                } catch (IOException e) {
                }
            }
        }

        // Show failed message
        showFailure();
    }

    /** The failure message; its OK (CloseMessageAction) closes it. */
    private static void showFailure() {
        Vector options = new Vector();
        options.addElement(new Overlay("OK", new CloseMessageAction(new NetworkConfig())));
        GameScreen.showDialog("Kết nối thất bại. Xin kiểm tra đường truyền.", options);
    }

    /**
     * Sends a request through HudScreen. When another screen is current, it first bumps the
     * ConnectionRetry count and adds that layer to the overlays unless it is already there.
     */
    public static void sendMessage(int msgType, String sender, String group) {
        initClass();
        int found = 0;

        if (GameScreen.getCurrentScreen() != HudScreen.current()) {
            // Counted on every call made from another screen, even when the layer is already
            // shown.
            ConnectionRetry.current().retryCount++;
            int index = 0;

            // Linear scan: found becomes 1 at the first ConnectionRetry, and the layer is appended
            // only when the scan ends without finding one.
            while (true) {
                if (index >= GameScreen.getOverlays().size()) {
                    if (found == 0) {
                        ConnectionRetry retry = ConnectionRetry.current();
                        GameScreen.getOverlays().addElement(retry);
                    }
                    break;
                }

                Layer overlay = (Layer) GameScreen.getOverlays().elementAt(index);
                if (overlay instanceof ConnectionRetry) {
                    found = 1;
                    break;
                }

                index++;
            }
        }

        if (!HudScreen.current().sendRequest(msgType, sender, group)) {
            // Not sent, so no answer will come: the waiting layer stops counting it.
            ConnectionRetry.current().answered(false);
            // Type 2 gets RegisterFailedAction's message; every other type gets the generic
            // failure dialog.
            if (msgType == 2) {
                new RegisterFailedAction(new NetworkConfig()).run();
            } else {
                showFailure();
            }
        }
    }

    /**
     * The actions built in this class each get a new instance as owner; construction does nothing
     * but trigger initClass.
     */
    public NetworkConfig() {
        initClass();
    }

    public static final boolean isFetched() {
        initClass();
        return fetched;
    }

    public static final void setFetched(boolean value) {
        initClass();
        fetched = value;
    }

    public static final boolean isEnabled() {
        initClass();
        return enabled;
    }

    public static final void setEnabled(boolean value) {
        initClass();
        enabled = value;
    }

    /**
     * Runs the emulated static initializer once, waiting while another thread runs it.
     */
    public static void initClass() {
        try {
            // Skips everything once done (2), or when the initializing thread re-enters, which
            // would otherwise wait on itself.
            if (initState != 2 && initThread != Thread.currentThread()) {
                // The lock is a Class object obtained from ClassInitHelper; all waiting and state
                // hand-offs below synchronize on it.
                Class lock = ClassInitHelper.classForName("bolg.b.es", -60, 1);

                synchronized (lock) {
                    while (initState == 1) {
                        try {
                            lock.wait();
                        } catch (InterruptedException ignored) {
                        }
                    }
                    // Taken under the lock, so only one thread goes on to initialize.
                    if (initState == 0) initState = 1;
                }

                // After the lock: 2 means another thread finished while this one waited, 3 means
                // that attempt failed, and anything else (1, set just above) means this thread now
                // owns initialization.
                if (initState == 2) {
                    return;
                } else if (initState == 3) {
                    throw new Exception();
                } else {
                    initState = 1;
                    initThread = Thread.currentThread();

                    if (initState == 3) {
                        synchronized (lock) {
                            initThread = null;
                            lock.notifyAll();
                        }

                        throw new RuntimeException();
                    } else {
                        // Completion is published under the lock with notifyAll, so threads
                        // blocked in the wait loop wake and return.
                        synchronized (lock) {
                            initState = 2;
                            lock.notifyAll();
                        }

                        ClassInitHelper.classInitialized(55, -60, 1);
                        initThread = null;
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the leading throw lets the compiler treat this path as ending
            // here, while the original throwable, checked or not, reaches the caller unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns every static to its starting value, so the next entry point runs initClass again.
     */
    public static void cleanup() {
        fetched = false;
        enabled = false;
        initState = 0;
        initThread = null;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the exact
        // throwable is thrown.
        throw (T) thrown;
    }
}
