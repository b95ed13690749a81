/*
 * Carries one compressed DropBox record: its timestamp, an open GZIP stream over the gzipped copy,
 * and that copy's file name.
 */
package com.vivo.ic.crashcollector.crash;

import java.util.zip.GZIPInputStream;

public final class CompressedEntry {
    public final long timeMillis;
    public final GZIPInputStream stream;
    public final String fileName;

    public CompressedEntry(long timeMillis, GZIPInputStream inputStream, String fileName) {
        this.timeMillis = timeMillis;
        stream = inputStream;
        this.fileName = fileName;
    }
}
