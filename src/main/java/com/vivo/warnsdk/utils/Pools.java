package com.vivo.warnsdk.utils;

/**
 * Object pooling of the SDK's per-frame records.
 */
public final class Pools {

    private Pools() {
    }

    /** A pooled object: {@link #recycle} clears it for reuse and answers it. */
    public interface Poolable {
        Object recycle();
    }
}
