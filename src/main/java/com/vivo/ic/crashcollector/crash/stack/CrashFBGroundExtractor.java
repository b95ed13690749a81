/*
 * Reads the "Foreground: Yes|No" line and stores 1 for Yes and 2 for No.
 */
package com.vivo.ic.crashcollector.crash.stack;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class CrashFBGroundExtractor extends KeyedSource {

    @Override
    public final String getName() {
        return "CrashFBGroundExtractor";
    }

    @Override
    public final Pattern getPattern() {
        return Pattern.compile("^Foreground: (Yes|No)$");
    }

    @Override
    public final Object convertValue(String value) {
        // A null or empty group also maps to 2, so only a literal Yes, in any case, yields 1.
        return TextUtils.isEmpty(value) ? 2 : (value.equalsIgnoreCase("Yes") ? 1 : 2);
    }
}
