/*
 * Stores the dotted package name following "Package: " under this extractor's name.
 */
package com.vivo.ic.crashcollector.crash.stack;

import java.util.regex.Pattern;

public final class CrashPkgNameExtractor extends KeyedSource {


    @Override
    public final String getName() {
        return "CrashPkgNameExtractor";
    }

    @Override
    public final Pattern getPattern() {
        // At least one character must follow the captured name for the whole trimmed line to
        // match.
        return Pattern.compile("^Package: (([a-zA-Z_-][a-zA-Z0-9_-]*[.])*([a-zA-Z_][a-zA-Z0-9_-]*)).+$");
    }
}
