/*
 * Implements a two-stage breaker for acceleration. recordError adds error text to a shared buffer;
 * once the buffer's length reaches the store's limit, it calls tripBreaker and empties the buffer.
 * tripBreaker keeps only the stored trip timestamps that fall within a window of now, then adds
 * now. If the resulting count stays below the limit, it saves the timestamps as a temporary trip.
 * Otherwise it marks a permanent trip, clears the timestamps and deletes cached resources. Both
 * paths cancel the remote-config polling task and turn static acceleration off.
 */
package app.fusing;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.util.HashSet;
import java.util.Set;

import app.quarovio.FastIndexManager;
import app.quarovio.QuaroVioPreparer;

import app.util2.EventTracker;
import app.util2.H5Log;

import app.renrenia.RenreNiaConfiguration;

public class FusingBreaker {

    /**
     * The threshold is measured in characters, not calls. With a limit of 10, two error strings of
     * 5 characters each trip the breaker on the second call.
     */
    private static final StringBuilder errorLog = new StringBuilder();

    /**
     * Appends the error text and trips the breaker once the accumulated length reaches the
     * configured limit; the log is cleared after tripping.
     */
    public static void recordError(String errorType) {
        errorLog.append(errorType);
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logWarn("RenreNiaFusing", "熔断检测- 错误捕获 errorType = " + errorType + "已捕获错误次数 = " + errorLog.length());
        }
        if (errorLog.length() >= RenreNiaConfigStore.getInstance().getParallelMemoryLimit()) {
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logWarn("RenreNiaFusing", "熔断检测 --错误次数超限，不再请求");
            }
            // The whole accumulated text is sent as monitor data before the buffer is reset, so
            // the next round starts from zero.
            tripBreaker(errorLog.toString());
            clearErrors();
        }
    }

    public static void clearErrors() {
        errorLog.setLength(0);
    }

    public static void tripBreaker(String monitorData) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logWarn("RenreNiaFusing", "熔断检测-临时关闭，app重启后恢复");
        }
        EventTracker.track("22", monitorData);
        long now = System.currentTimeMillis();
        Set<String> newTimeSet = new HashSet<>();
        // Stored entries are millisecond timestamps kept as strings. An entry that fails to parse
        // becomes 0, which the window check below drops unless the window reaches back that far.
        for (String str : RenreNiaConfigStore.getInstance().getWhitelist()) {
            long recordTime;
            try {
                recordTime = Long.parseLong(str);
            } catch (Exception e) {
                H5Log.logError("RenreNiaFusing", e);
                recordTime = 0;
            }
            //与SP中的记录时间比较,与当前时间之差在限定范围内,认为是一次熔断
            if (Math.abs(recordTime - now) <= RenreNiaConfigStore.getInstance().getPreloadSize()) {
                // Example: with a window of 60000 and now at 100000, a record at 50000 is kept and
                // one at 30000 is dropped.
                newTimeSet.add(String.valueOf(recordTime));
            }
        }
        //记录本次新增的熔断记录
        newTimeSet.add(String.valueOf(now));

        //熔断次数达到上限,触发永久熔断
        if (newTimeSet.size() >= RenreNiaConfigStore.getInstance().getBackgroundRenderSystemLimit()) {
            // This flag is set only on the permanent path; the temporary path leaves it untouched.
            RenreNiaConfigStore.getInstance().setTemplateAccelerationEnabled(true);
            EventTracker.track("23");
            //清空熔断时间记录
            RenreNiaConfigStore.getInstance().setWhitelist(new HashSet<>());
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logWarn("RenreNiaFusing", "熔断检测-永久熔断，等待SDK更新");
            }
            RemoteConfigManager.getInstance().cancelRequestTimingTask();
            RenreNiaConfigStore.getInstance().setStaticAccelerationEnabled(false);
            // Removes the downloaded resource zip, the disk cache and the in-memory index, so
            // nothing cached is served after a permanent trip.
            QuaroVioPreparer.deleteOldFullResZipFile();
            QuaroVioPreparer.clearResDiscCache();
            FastIndexManager.getInstance().clear();
        } else {
            //记录熔断时间到 sp 并关闭加速
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logWarn("RenreNiaFusing", "熔断检测-记录临时熔断 newTimeSet = " + newTimeSet);
            }
            // Saving the pruned set records this trip and discards expired ones in one step, so
            // only trips inside the window count toward the permanent limit.
            RenreNiaConfigStore.getInstance().setWhitelist(newTimeSet);
            RemoteConfigManager.getInstance().cancelRequestTimingTask();
            RenreNiaConfigStore.getInstance().setStaticAccelerationEnabled(false);
        }

        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logWarn("RenreNiaFusing", "熔断检测-关闭轮询，清空内存中的配置");
        }
    }
}
