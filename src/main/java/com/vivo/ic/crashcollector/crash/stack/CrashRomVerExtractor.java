/*
 * Stores the text after "Softversion: " under this extractor's name, but only when that text
 * starts with PD.
 */
package com.vivo.ic.crashcollector.crash.stack;

import java.util.regex.Pattern;

public final class CrashRomVerExtractor extends KeyedSource {

    @Override
    public final String getName() {
        return "CrashRomVerExtractor";
    }

    @Override
    public final Pattern getPattern() {
        return Pattern.compile("^Softversion: (PD.*)$");
    }
}
