/*
 * Orders vercode strings numerically from highest to lowest. IgnoredVersionUtils uses it to keep
 * its tracked set sorted.
 */
package com.vivo.upgradelibrary.common.utils;

import java.util.Comparator;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

/**
 * vercode比较器，按版本号降序排列
 *
 */

public final class VersionComparator implements Comparator<Object> {
    @Override
    public final int compare(Object o1, Object o2) {
        Object object1 = o1;
        Object object2 = o2;
        // The casts sit outside the try block, so a non-String argument throws ClassCastException.
        String str1 = (String) object1;
        String str2 = (String) object2;
        int result = 0;
        try {
            // Example: compare("101","105") gives 4, so "105" sorts before "101".
            result = Integer.parseInt(str2) - Integer.parseInt(str1);
        } catch (Exception e) {
            // If either string is not an integer, the result stays 0 and the two values are
            // treated as equal.
            UpgradeLog.error("ExtendUtils", "compare version error " + e.getMessage());
        }
        return result;
    }
}
