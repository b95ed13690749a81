/*
 * Parses the "Appversion:" line into two values, verName and verCode, instead of the single
 * name-keyed value used by keyed extractors.
 */
package com.vivo.ic.crashcollector.crash.stack;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CrashPkgVerExtractor extends PatternStackExtractor {
    @Override
    public final String getName() {
        return "CrashPkgVerExtractor";
    }

    @Override
    public final Pattern getPattern() {
        return Pattern.compile("^Appversion: versionName = (.+) versionCode = (\\d+)$");
    }

    @Override
    public final void onExtracted(String line) {
        Pattern pattern;
        if ((pattern = this.getPattern()) != null) {
            String text = line;
            // A null line is treated as empty so that trim below cannot fail.
            if (TextUtils.isEmpty(line)) {
                text = "";
            }

            Matcher matcher;
            // For example, "Appversion: versionName = 2.1 versionCode = 21" stores verName "2.1"
            // and verCode "21", both as strings. A line that does not match stores nothing.
            if ((matcher = pattern.matcher(text.trim())).find()) {
                this.values.put("verName", matcher.group(1));
                this.values.put("verCode", matcher.group(2));
            }
        }

    }
}
