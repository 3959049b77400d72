package harness;

import java.io.File;
import java.net.Socket;
import java.util.*;

/** The stand-in (stubs/GameServer.java, --seed 1) run on free ports; its log goes to target/. */
public final class Stub {
    public final int httpPort = H.freePort(), gamePort = H.freePort();
    private final Process process;

    /** Starts it with the options (e.g. "--account", "an:123"); returns once its game port accepts. */
    public Stub(String... options) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "stubs/GameServer.java", "" + httpPort, "" + gamePort, "--seed", "1"));
        cmd.addAll(Arrays.asList(options));
        process = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File("target/stub-" + gamePort + ".log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (long end = System.currentTimeMillis() + 30000;; Thread.sleep(100)) {
            try (Socket s = new Socket("127.0.0.1", gamePort)) {
                return;
            } catch (Exception e) {
                if (!process.isAlive() || System.currentTimeMillis() > end) throw new IllegalStateException("stand-in down", e);
            }
        }
    }

    public void close() {
        process.destroy();
    }
}
