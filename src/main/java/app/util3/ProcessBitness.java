/*
 * Determines whether the current process is 64-bit and caches the answer in a static field.
 */
package app.util3;

/**
 * 进程是否为64bit
 */
public class ProcessBitness {

    /**
     * -1 means not yet determined; any positive value is treated as cached. Concurrent first calls
     * may each compute it.
     */
    private static int bitness = -1;

    /**
     * 当前进程位数 64 or 32
     */
    public static int getBitness() {
        if (bitness > 0) {
            return bitness;
        }

        is64Bit();

        return bitness;
    }

    /**
     * 当前进程是否为64位
     */
    public static boolean is64Bit() {
        if (bitness > 0) {
            return bitness == 64;
        }

        try {
            bitness = android.os.Process.is64Bit() ? 64 : 32;
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback 96 is positive, so it is cached: is64Bit then returns false and
            // getBitness returns 96.
            bitness = 3 * 32;
        }

        return bitness == 64;
    }
}
