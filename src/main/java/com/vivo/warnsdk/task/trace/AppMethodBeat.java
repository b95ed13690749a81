package com.vivo.warnsdk.task.trace;

import com.vivo.warnsdk.task.block.BlockRecord;

import java.util.Arrays;

/**
 * The method trace of the main thread: instrumented methods record their id on entry (i) and exit
 * (o) into a ring buffer while tracing is on; a block report copies the records since its mark.
 */
public class AppMethodBeat {
    private static final int BUFFER_SIZE = 100 * 1000;
    private static final AppMethodBeat INSTANCE = new AppMethodBeat();
    private static final int INDEX_LIMIT = Integer.MAX_VALUE / BUFFER_SIZE * BUFFER_SIZE;

    private final long[] buffer = new long[BUFFER_SIZE];
    private volatile boolean started;
    private int index;

    public static AppMethodBeat getInstance() {
        return INSTANCE;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    /** Records a method entry: the id with the top bit set. */
    public synchronized void i(int methodId) {
        if (started) {
            buffer[index % BUFFER_SIZE] = (1L << 63) | methodId;
            index = (index + 1) % INDEX_LIMIT;
        }
    }

    /** Records a method exit. */
    public synchronized void o(int methodId) {
        if (started) {
            buffer[index % BUFFER_SIZE] = methodId;
            index = (index + 1) % INDEX_LIMIT;
        }
    }

    public synchronized TraceToken maskIndex(String source) {
        return new TraceToken(index, source);
    }

    /** The records written since the token's mark, oldest first (at most one buffer's worth). */
    public synchronized long[] copyData(TraceToken token) {
        if (token == null || !token.valid) {
            return new long[0];
        }
        int written = index - token.index;
        if (written < 0) {
            written += INDEX_LIMIT;
        }
        int count = Math.min(written, BUFFER_SIZE);
        long[] data = new long[count];
        for (int i = 0; i < count; i++) {
            data[i] = buffer[(index % BUFFER_SIZE - count + i + BUFFER_SIZE) % BUFFER_SIZE];
        }
        return data;
    }

    /** Writes the trace into the record: entries as "+id", exits as "-id". */
    public void setMethodTrace(long[] traceData, BlockRecord record) {
        if (traceData == null || record == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (long item : traceData) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item < 0 ? '+' : '-').append(item & Integer.MAX_VALUE);
        }
        record.methodTrace = sb.toString();
        record.methodTraceKey = String.valueOf(Arrays.hashCode(traceData));
    }

    public static final class TraceToken {
        public final int index;
        public final String source;
        private boolean valid = true;

        TraceToken(int index, String source) {
            this.index = index;
            this.source = source;
        }

        public void release() {
            valid = false;
        }
    }
}
