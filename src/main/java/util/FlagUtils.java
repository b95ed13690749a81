/*
 * Wraps VStringUtils.hasFlag with one helper per fixed flag value (1, 2, 4, 16 and 32), so that
 * callers pass only the value to test and the flag itself is fixed by the method they choose.
 */
package util;

import com.torviria.core.utils.VStringUtils;

/**
 * VStringUtils flag操作方法封装
 */
public class FlagUtils {
    public static boolean hasFlag2(int value) {
        return VStringUtils.hasFlag(value, 2);
    }

    public static boolean hasFlag1(int value) {
        return VStringUtils.hasFlag(value, 1);
    }

    public static boolean hasFlag32(int value) {
        return VStringUtils.hasFlag(value, 32);
    }

    public static boolean hasFlag16(int value) {
        return VStringUtils.hasFlag(value, 16);
    }

    public static boolean hasFlag4(int value) {
        return VStringUtils.hasFlag(value, 4);
    }
}
