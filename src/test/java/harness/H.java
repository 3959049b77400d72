package harness;

import java.lang.reflect.*;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import javax.microedition.midlet.MIDlet;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** MicroEmulator context, keys, private state, waiting. */
public final class H {
    private static final String ASK = "MIDlet requests that the device handle the following URL: ";
    /** URLs the MIDlets passed to platformRequest, in order. */
    public static final Vector<String> urls = new Vector<>();

    static {
        Message.addListener((level, title, text, e) -> {
            if (text != null && text.startsWith(ASK)) urls.add(text.substring(ASK.length()));
        });
    }

    /** Starts the MIDlet in a fresh emulator context (in-memory RMS, system class loader). */
    public static MIDlet start(String midletClass) {
        Headless.main(new String[] {"--appclassloader", "system", midletClass});
        return MIDletBridge.getCurrentMIDlet();
    }

    /** False once the MIDlet has ended (the emulator's launcher took its place). */
    public static boolean running(MIDlet m) {
        return MIDletBridge.getCurrentMIDlet() == m;
    }

    /** Key presses through the canvas' own keyPressed, on the event thread between paints, as the emulator delivers them. */
    public static void keys(Object canvas, int... codes) {
        FutureTask<Object> task = new FutureTask<>(() -> {
            Method m = canvas.getClass().getDeclaredMethod("keyPressed", int.class);
            m.setAccessible(true);
            for (int c : codes) m.invoke(canvas, c);
            return null;
        });
        javax.microedition.lcdui.Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(task);
        try {
            task.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A field of o's class or above, or a static one when o is a Class. */
    public static Object get(Object o, String name) {
        try {
            return field(o, name).get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static void set(Object o, String name, Object value) throws Exception {
        field(o, name).set(o, value);
    }

    private static Field field(Object o, String name) {
        for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
    }

    /** Polls the condition (a throw counts as false) for up to 5 s; fails the test if it never holds. */
    public static void until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 5000; !holds(condition); LockSupport.parkNanos(20000000)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 5 s");
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A loopback port nothing listens on (now). */
    public static int freePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
