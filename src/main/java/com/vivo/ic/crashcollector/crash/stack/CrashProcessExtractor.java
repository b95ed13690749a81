package com.vivo.ic.crashcollector.crash.stack;

import java.util.regex.Pattern;

/**
 * Reads the crashed process's name from the "Process: name" line of a drop box entry.
 */
public final class CrashProcessExtractor extends KeyedSource {

    @Override
    public final String getName() {
        return "CrashProcessExtractor";
    }

    @Override
    public final Pattern getPattern() {
        // Without MULTILINE the anchors span the whole input, so lines must be matched one at a
        // time.
        return Pattern.compile("^Process: (\\S+)$");
    }
}
