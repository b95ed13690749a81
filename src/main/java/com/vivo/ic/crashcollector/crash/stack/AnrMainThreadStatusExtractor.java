/*
 * Keyed extractor that matches the ANR main-thread header line and stores its optional state word,
 * group one, under this extractor's name.
 */
package com.vivo.ic.crashcollector.crash.stack;

import java.util.regex.Pattern;

public final class AnrMainThreadStatusExtractor extends KeyedSource {

    @Override
    public final String getName() {
        return "AnrMainThreadStatusExtractor";
    }

    @Override
    public final Pattern getPattern() {
        return Pattern.compile("^\"main\" prio=\\d+ tid=\\d+ (\\w+)?$");
    }

}
