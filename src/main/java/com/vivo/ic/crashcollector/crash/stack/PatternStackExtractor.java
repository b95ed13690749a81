/*
 * Base for extractors whose block starts at a single line matching getPattern; the whole trimmed
 * line must match, not just part of it.
 */
package com.vivo.ic.crashcollector.crash.stack;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.crash.CrashExtractor;

import java.util.regex.Pattern;

public abstract class PatternStackExtractor extends CrashExtractor {
    public PatternStackExtractor() {
    }

    public abstract Pattern getPattern();

    @Override
    public final boolean isStartLine(String line) {
        Pattern pattern;
        // Without a pattern no line is ever treated as a start.
        if ((pattern = this.getPattern()) != null) {
            String text = line;
            if (TextUtils.isEmpty(line)) {
                text = "";
            }

            return pattern.matcher(text.trim()).matches();
        } else {
            return false;
        }
    }

    @Override
    public final boolean isEndLine(String line) {
        // The end is decided only by the inherited state equalling 1001; the line's content is
        // ignored.
        return 1001 == this.state;
    }
}
