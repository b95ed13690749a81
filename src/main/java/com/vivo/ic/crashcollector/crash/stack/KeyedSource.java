/*
 * Base for single-value extractors. When a trimmed line fits getPattern, group one is passed
 * through convertValue and stored under getName().
 */
package com.vivo.ic.crashcollector.crash.stack;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class KeyedSource extends PatternStackExtractor {


    @Override
    public final void onExtracted(String line) {
        Pattern pattern;
        if ((pattern = this.getPattern()) != null) {
            String text = line;
            // A null line is treated as empty, so trim cannot fail and the line simply fails to
            // match.
            if (TextUtils.isEmpty(line)) {
                text = "";
            }

            Matcher matcher;
            if ((matcher = pattern.matcher(text.trim())).find()) {
                String value = matcher.group(1);
                this.values.put(getName(),this.convertValue(value));
            }
        }

    }

    /**
     * The default stores the captured text unchanged. Subclasses override this to map it, as the
     * foreground extractor maps it to 1 or 2.
     */
    public Object convertValue(String value) {
        return value;
    }
}
