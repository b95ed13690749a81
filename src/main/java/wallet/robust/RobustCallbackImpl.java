/*
 * Receives callbacks from the patch executor started by RobustHelper.loadPatch: it logs library
 * messages and exceptions, ignores patch-list and patch-fetch notifications, and reports the
 * outcome of every patch application plus a one-time success event.
 */
package wallet.robust;

import com.vivo.robust.Patch;
import com.vivo.robust.RobustCallBack;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.TechSpecReporter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RobustCallbackImpl implements RobustCallBack {

    private static final String TAG = "RobustCallBackImpl";

    /**
     * Static, so shared by the new instance each loadPatch call creates; it makes the "105" event
     * fire at most once per process.
     */
    private static final AtomicBoolean patchApplied = new AtomicBoolean(false);

    @Override
    public void logNotify(String log, String where) {
        LogUtils2.d(TAG, "logNotify log: " + log);
        LogUtils2.d(TAG, "logNotify where: " + where);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        LogUtils2.e(TAG, "exceptionNotify where: " + where, throwable);
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        LogUtils2.d(TAG, String.format("onPatchApplied result:%s, name:%s", result, patch.getName()));

        // Sent for every result, success or failure, before the early return, with "1" or "0".
        TechSpecReporter.reportAppEvent("103", result ? "1" : "0");
        if (!result) {
            return;
        }
        // 只在首次应用成功时上报
        if (patchApplied.compareAndSet(false, true)) {
            TechSpecReporter.reportAppEvent("105", "1");
        }
    }
}
