/*
 * Reads text line by line and feeds each line to every registered extractor until all of them are
 * done or input ends. Extractors are stored by name and fetched afterwards with getExtractor to
 * read their results.
 */
package com.vivo.ic.crashcollector.crash;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Iterator;

import vivo.util.VLog;

public final class TextScanner {
    /**
     * Maps an extractor name to its CrashExtractor.
     */
    public final HashMap extractors = new HashMap();

    /**
     * A value that is not a CrashExtractor fails the cast and is logged, and the method returns
     * null.
     */
    public final CrashExtractor getExtractor(String className) {
        CrashExtractor extractor;
        try {
            extractor = (CrashExtractor) extractors.get(className);
        } catch (Exception e) {
            VLog.e("CrashSDK " + "TextScanner", "exception found while get extractor.", e);
            extractor = null;
        }
        return extractor;
    }

    /**
     * The line read at end of input is null, and it is still offered once to every unfinished
     * extractor before the scan stops. This gives extractors a chance to treat the end of input as
     * a start or end line.
     */
    public final void scan(BufferedReader bufferedReader) {
        if (extractors.values() == null || extractors.values().isEmpty()) {
            return;
        }
        try {
            while (true) {
                String line = bufferedReader.readLine();
                Iterator it = extractors.values().iterator();
                int doneCount = 0;
                while (it.hasNext()) {
                    CrashExtractor crashExtractor = (CrashExtractor) it.next();
                    switch (crashExtractor.state) {
                        case 1000:
                        case 1001:
                            try {
                                // Strips byte-order-mark characters so that start-line checks are
                                // not thrown off by them.
                                String valueOf = (!TextUtils.isEmpty(line) && line.contains("\ufeff")) ? line.replaceAll("\\uFEFF", "") : line;
                                if (crashExtractor.isStartLine(valueOf)) {
                                    crashExtractor.state = 1001;
                                }
                                // The start line itself is captured. A line that is both a start
                                // and an end line completes an extractor in a single pass.
                                if (1001 == crashExtractor.state && valueOf != null) {
                                    crashExtractor.lines.append(valueOf);
                                    crashExtractor.lines.append("\n");
                                }

                                valueOf = (!TextUtils.isEmpty(line) && line.contains("\ufeff")) ? line.replaceAll("\\uFEFF", "") : line;
                                // The end line is appended before onExtracted receives the
                                // collected text.
                                if (1001 == crashExtractor.state && crashExtractor.isEndLine(valueOf)) {
                                    crashExtractor.state = 1002;
                                    crashExtractor.onExtracted(crashExtractor.lines.toString());
                                }
                            } catch (Exception e) {
                                // A failure in one extractor is logged and leaves its state
                                // unchanged, and the other extractors still see the line.
                                VLog.e("CrashSDK " + "TextScanner", "match error.");
                            }
                            break;
                        case 1002:
                            // An extractor that finishes on the current line is counted only on
                            // the next pass, so one more line is read before the scan returns.
                            doneCount++;
                            break;
                        default:
                            break;
                    }
                }
                if (doneCount == extractors.size()) {
                    return;
                }
                if (line == null) {
                    VLog.i("CrashSDK " + "TextScanner", "miss matched extractor:");
                    return;
                }
            }
        } catch (Exception e2) {
            // A read error ends the scan early and is only logged. Extractors keep whatever state
            // they had reached.
            VLog.e("CrashSDK " + "TextScanner", "readInfo error.");
        }
    }

}
