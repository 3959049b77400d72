package bolg.a;

import runtime.ClassInitHelper;

import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Utility class providing trigonometric lookup tables (sin, cos, atan2),
 * random number generation, distance calculation, and persistent storage
 * helpers for the game.
 */
public final class GameMath {

    /** Shared random number generator instance. */
    private static Random random;

    /** Sine lookup table for angles 0-90 degrees. */
    private static short[] sinTable;

    /** Cosine lookup table for angles 0-90 degrees. */
    private static short[] cosTable;

    /** Tangent lookup table for angles 0-90 degrees. */
    private static int[] tanTable;

    /**
     * Creating an instance only triggers the one-time static setup; all members are static.
     */
    public GameMath() {
        ensureInit();
    }

    /**
     * Builds the cosine and tangent tables from the sine table.
     */
    public static void initTables() {
        // Must run before cos or atan2, which read cosTable and tanTable; staticInit builds only
        // sinTable.
        ensureInit();

        cosTable = new short[91];
        tanTable = new int[91];

        for (int i = 0; i <= 90; i++) {
            // cos(i) equals sin(90 - i), so no second table of constants is needed.
            cosTable[i] = sinTable[90 - i];
            if (cosTable[i] == 0) {
                // cos(90) is 0, so tan(90) is pinned to Integer.MAX_VALUE instead of dividing by
                // zero.
                tanTable[i] = Integer.MAX_VALUE;
            } else {
                // Tangent is scaled by 1024 like the inputs: at 45 degrees (724 << 10) / 724 =
                // 1024; at 89, (1024 << 10) / 18 = 58254.
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }
    }

    /**
     * Returns the fixed-point sine value for the given angle in degrees.
     * The angle is normalized to the range [0, 360).
     *
     * @param degree the angle in degrees
     * @return the fixed-point sine value
     */
    public static final int sin(int degree) {
        ensureInit();

        // Callers must pass degrees in [-360, 720); see normalizeAngle.
        degree = normalizeAngle(degree);

        if (degree >= 0 && degree < 90) {
            return sinTable[degree];
        } else if (degree >= 90 && degree < 180) {
            return sinTable[180 - degree];
        } else if (degree >= 180 && degree < 270) {
            return -sinTable[degree - 180];
        } else {
            // The fourth quadrant mirrors the first with the sign flipped: sin(300) =
            // -sinTable[60] = -887.
            return -sinTable[360 - degree];
        }
    }

    /**
     * Returns the fixed-point cosine value for the given angle in degrees.
     * The angle is normalized to the range [0, 360).
     *
     * @param degree the angle in degrees
     * @return the fixed-point cosine value
     */
    public static final int cos(int degree) {
        ensureInit();

        degree = normalizeAngle(degree);

        if (degree >= 0 && degree < 90) {
            return cosTable[degree];
        } else if (degree >= 90 && degree < 180) {
            return -cosTable[180 - degree];
        } else if (degree >= 180 && degree < 270) {
            return -cosTable[degree - 180];
        } else {
            // Fourth quadrant: cos(300) = cosTable[60] = sinTable[30] = 512.
            return cosTable[360 - degree];
        }
    }

    /**
     * Computes the arctangent of y/x using the lookup table and returns
     * the angle in degrees [0, 360).
     *
     * @param x the x component
     * @param y the y component
     * @return the angle in degrees
     */
    public static final int atan2(int x, int y) {
        // Arguments are (x, y), the reverse of the usual atan2(y, x) order.
        ensureInit();

        int result;

        if (x != 0) {
            // The ratio is |y / x| scaled by 1024; a |y| of 2^21 or more overflows the shift.
            int ratio = Math.abs((y << 10) / x);
            int angle = 0;

            // Takes the first degree whose tangent reaches the ratio, so angles round up.
            // tanTable[90] is Integer.MAX_VALUE, so the scan always finds a match. Example: x =
            // 100, y = 100 gives a ratio of 1024 and 45 degrees.
            for (int i = 0; i <= 90; i++) {
                if (tanTable[i] >= ratio) {
                    angle = i;
                    break;
                }
            }

            // Maps the first-quadrant angle by the signs: x = -100, y = 100 gives 135, and both
            // negative gives 225.
            if (y >= 0 && x < 0) {
                angle = 180 - angle;
            }
            if (y < 0 && x < 0) {
                angle += 180;
            }
            if (y < 0 && x >= 0) {
                angle = (360 - angle) % 360;
            }

            result = angle;
        } else {
            // On the y axis; the origin (0, 0) also lands here and returns 270.
            if (y > 0) {
                result = 90;
            } else {
                result = 270;
            }
        }

        return result;
    }

    /**
     * Normalizes the given angle to the range [0, 360).
     *
     * @param degree the angle in degrees
     * @return the normalized angle in degrees
     */
    public static final int normalizeAngle(int degree) {
        ensureInit();

        // Adds or subtracts 360 at most once, so only inputs in [-360, 720) come out in [0, 360);
        // 725 gives 365.
        if (degree >= 360) {
            degree -= 360;
        }
        if (degree < 0) {
            degree += 360;
        }

        return degree;
    }

    /**
     * Returns a random integer remainder from modulo the given divisor.
     *
     * @param modulo the divisor
     * @return a random integer in the range (-modulo, modulo)
     */
    public static int randomRemainder(int modulo) {
        ensureInit();
        // The result keeps the sign of nextInt(); a modulo of 0 throws ArithmeticException.
        return random.nextInt() % modulo;
    }

    /**
     * Returns a random non-negative integer less than the given bound.
     *
     * @param bound the upper bound (exclusive)
     * @return a random integer in [0, bound)
     */
    public static int randomInt(int bound) {
        ensureInit();
        // Bound must be positive, or nextInt(int) throws IllegalArgumentException.
        return random.nextInt(bound);
    }

    /**
     * Randomly selects between two integer values.
     *
     * @param a the first option
     * @param b the second option
     * @return either a or b with equal probability
     */
    public static int randomPick(int a, int b) {
        ensureInit();
        int choice = random.nextInt(2);

        if (choice == 0) {
            return a;
        }
        return b;
    }

    /**
     * Returns the absolute value of the given integer.
     *
     * @param value the input integer
     * @return the absolute value
     */
    public static int absInt(int value) {
        ensureInit();

        // Integer.MIN_VALUE comes back negative because its negation overflows.
        if (value >= 0) {
            return value;
        }
        return -value;
    }

    /**
     * Calculates the Euclidean distance between two points using
     * integer arithmetic with an iterative square root approximation.
     *
     * @param x1 the x coordinate of the first point
     * @param y1 the y coordinate of the first point
     * @param x2 the x coordinate of the second point
     * @param y2 the y coordinate of the second point
     * @return the approximate integer distance
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        ensureInit();

        // Overflows once the summed squares pass Integer.MAX_VALUE, for example with a single axis
        // difference of 46341.
        int squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        int result = 0;

        // Coincident points skip the loop and return 0.
        if (squared > 0) {
            // Newton iteration starting from about squared / 2, stopping once a step changes by at
            // most 1. Example (0,0) to (3,4): 25 gives 13, 7, 5, then 5.
            result = (squared + 1) / 2;

            int lastResult;
            do {
                lastResult = result;
                result = (result + squared / result) / 2;
            } while (Math.abs(lastResult - result) > 1);
        }

        return result;
    }

    /**
     * Saves a single byte value under the given key in a RecordStore.
     *
     * @param key the storage key
     * @param value the byte value to store
     */
    public static void saveByte(String key, int value) {
        ensureInit();
        try {
            // Only the low 8 bits are kept, and loadByte returns them signed, so 200 reads back as
            // -56. Errors are silently dropped.
            byte[] data = new byte[]{(byte) value};
            saveRecord(key, data);
        } catch (Exception e) {
        }
    }

    /**
     * Saves a byte array under the given key in a RecordStore.
     *
     * @param key the storage key
     * @param data the byte array to store
     */
    public static void saveRecord(String key, byte[] data) throws RecordStoreException {
        ensureInit();

        // The key is the record store name, which MIDP limits to 32 characters.
        RecordStore store = RecordStore.openRecordStore(key, true);

        // Each store holds a single record at ID 1, which is overwritten if present and added
        // otherwise; a store's first assigned ID is 1.
        try {
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    /**
     * Loads a byte array from the RecordStore under the given key.
     *
     * @param key the storage key to look up
     * @return the byte array, or null if not found
     */
    public static byte[] loadRecord(String key) {
        ensureInit();
        try {
            // Any exception while opening or reading gives null instead of propagating.
            RecordStore store = RecordStore.openRecordStore(key, false);
            try {
                return store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves a string value under the given key in a RecordStore
     * using UTF-8 encoding.
     *
     * @param key the storage key
     * @param value the string to store
     */
    public static void saveString(String key, String value) {
        ensureInit();
        try {
            // A null value throws inside the try; the trace is printed and nothing is saved.
            byte[] data = value.getBytes("UTF-8");
            saveRecord(key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a string from the RecordStore under the given key,
     * decoded from UTF-8.
     *
     * @param key the storage key to look up
     * @return the string, or null if not found
     */
    public static String loadString(String key) {
        ensureInit();

        byte[] data = loadRecord(key);
        if (data == null) {
            return null;
        }

        String result;
        try {
            result = new String(data, "UTF-8");
        } catch (Exception e) {
            // Falls back to the platform default encoding if UTF-8 is unsupported.
            result = new String(data);
        }

        return result;
    }

    /**
     * Loads a single byte from the RecordStore under the given key.
     *
     * @param key the storage key to look up
     * @return the stored signed byte value, or -1 if not found
     */
    public static int loadByte(String key) {
        ensureInit();

        byte[] data = loadRecord(key);
        // A stored 255 also reads back as -1, the same as a missing key.
        if (data == null) {
            return -1;
        }
        return data[0];
    }

    // --- Accessors ---

    public static final Random getRandom() {
        ensureInit();
        return random;
    }

    public static final void setRandom(Random r) {
        ensureInit();
        random = r;
    }

    public static final short[] getSinTable() {
        ensureInit();
        return sinTable;
    }

    /**
     * Replacement tables need 91 entries, and initTables must run again so cos and tan follow.
     */
    public static final void setSinTable(short[] s) {
        ensureInit();
        sinTable = s;
    }

    public static final short[] getCosTable() {
        ensureInit();
        return cosTable;
    }

    public static final void setCosTable(short[] s) {
        ensureInit();
        cosTable = s;
    }

    public static final int[] getTanTable() {
        ensureInit();
        return tanTable;
    }

    public static final void setTanTable(int[] i) {
        ensureInit();
        tanTable = i;
    }

    public static void staticInit() {
        random = new Random();

        // Sine of 0 to 90 degrees scaled by 1024: table[30] = 512 and table[90] = 1024, while
        // table[0] stays at its default 0.
        short[] table = new short[91];

        table[1] = 18;
        table[2] = 36;
        table[3] = 54;
        table[4] = 71;
        table[5] = 89;
        table[6] = 107;
        table[7] = 125;
        table[8] = 143;
        table[9] = 160;
        table[10] = 178;
        table[11] = 195;
        table[12] = 213;
        table[13] = 230;
        table[14] = 248;
        table[15] = 265;
        table[16] = 282;
        table[17] = 299;
        table[18] = 316;
        table[19] = 333;
        table[20] = 350;
        table[21] = 367;
        table[22] = 384;
        table[23] = 400;
        table[24] = 416;
        table[25] = 433;
        table[26] = 449;
        table[27] = 465;
        table[28] = 481;
        table[29] = 496;
        table[30] = 512;
        table[31] = 527;
        table[32] = 543;
        table[33] = 558;
        table[34] = 573;
        table[35] = 587;
        table[36] = 602;
        table[37] = 616;
        table[38] = 630;
        table[39] = 644;
        table[40] = 658;
        table[41] = 672;
        table[42] = 685;
        table[43] = 698;
        table[44] = 711;
        table[45] = 724;
        table[46] = 737;
        table[47] = 749;
        table[48] = 761;
        table[49] = 773;
        table[50] = 784;
        table[51] = 796;
        table[52] = 807;
        table[53] = 818;
        table[54] = 828;
        table[55] = 839;
        table[56] = 849;
        table[57] = 859;
        table[58] = 868;
        table[59] = 878;
        table[60] = 887;
        table[61] = 896;
        table[62] = 904;
        table[63] = 912;
        table[64] = 920;
        table[65] = 928;
        table[66] = 935;
        table[67] = 943;
        table[68] = 949;
        table[69] = 956;
        table[70] = 962;
        table[71] = 968;
        table[72] = 974;
        table[73] = 979;
        table[74] = 984;
        table[75] = 989;
        table[76] = 994;
        table[77] = 998;
        table[78] = 1002;
        table[79] = 1005;
        table[80] = 1008;
        table[81] = 1011;
        table[82] = 1014;
        table[83] = 1016;
        table[84] = 1018;
        table[85] = 1020;
        table[86] = 1022;
        table[87] = 1023;
        table[88] = 1023;
        table[89] = 1024;
        table[90] = 1024;

        sinTable = table;
    }

    // --- Static initializer / cleanup ---

    public static int initState;
    public static Thread initThread;

    /**
     * Runs staticInit once, waiting while another thread is running it.
     */
    public static void ensureInit() {
        try {
            // States: 0 not started, 1 running, 2 done, 3 failed.
            if (initState == 2) return;
            // The initializing thread returns at once, so calls made during staticInit never wait
            // on themselves.
            if (initThread == Thread.currentThread()) return;
            Class $lock = ClassInitHelper.classForName("bolg.a.jb", -60, 0);
            synchronized ($lock) {
                // Other threads block here until the running initializer finishes or fails.
                while (initState == 1) {
                    try { $lock.wait(); } catch (InterruptedException $ie) {}
                }
                if (initState == 2) return;
                // After a failure every call throws; nothing retries until cleanup resets the state.
                if (initState == 3) throw new Exception();
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                staticInit();
            } catch (Exception $e) {
                initState = 3;
                $e.printStackTrace();
            }
            if (initState == 3) {
                synchronized ($lock) {
                    initThread = null;
                    $lock.notifyAll();
                }
                throw new RuntimeException();
            }
            // The done state is set under the lock so that notified waiters see it.
            synchronized ($lock) {
                initState = 2;
                $lock.notifyAll();
            }
            ClassInitHelper.classInitialized(32, -60, 0);
            initThread = null;
        } catch (Throwable thrown) {
            // Rethrown unchecked so callers need no throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the class to state 0; the next call rebuilds sinTable, but cosTable and tanTable
     * stay null until initTables runs again.
     */
    public static void cleanup() {
        random = null;
        sinTable = null;
        cosTable = null;
        tanTable = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
