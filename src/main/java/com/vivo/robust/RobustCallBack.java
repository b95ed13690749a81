package com.vivo.robust;

import java.util.List;

/**
 * What {@link PatchExecutor} tells the app while it lists, fetches and applies patches.
 */
public interface RobustCallBack {

    /**
     * PatchExecutor's own calls pass false for isNet.
     */
    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
