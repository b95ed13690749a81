package com.vivo.ic.crashcollector.utils;

import java.util.Comparator;

/**
 * Orders package names longest first, so that a nested package is matched before its parent.
 */
public final class PackageNameComparator implements Comparator<String> {
    @Override
    public int compare(String first, String second) {
        if (first.length() != second.length()) {
            // Longer names sort first. For lengths 7 and 12 this returns 5, which puts the
            // 12-letter name ahead.
            return second.length() - first.length();
        }
        // Equal lengths fall back to alphabetical order, so only identical names compare as 0.
        return first.compareTo(second);
    }
}
