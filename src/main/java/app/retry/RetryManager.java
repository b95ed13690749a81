package app.retry;

import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.core.retry.room.RetryDatabase;

import java.util.List;

import app.report.ActionReportTask;

import galvezo.core.PointManager;
import galvezo.util.LogUtils2;
import galvezo.util.SafeRunnable;

import points.retry.RetryDelayCalculator;

import retry.RetryRecord;
import retry.RetryRecordDao;

/**
 * Re-sends the action reports that the server asked to retry (sdk code 1039). Each action keeps
 * one record in the retry database; its next send time comes from the action config's retry
 * strategy, and it is dropped once its retry limit is used up, when the server answers, or when
 * the server asks to clear them all (1040).
 */
public class RetryManager {
    private static final String TAG = "RetryManager";
    private static final RetryManager INSTANCE = new RetryManager();

    /**
     * One shared runnable: startRetrySchedule and every scheduleNext post this same instance.
     */
    private final SafeRunnable retryRunnable = new SafeRunnable() {
        @Override
        public void doRun() {
            retryDueRecords();
        }
    };

    public static RetryManager getInstance() {
        return INSTANCE;
    }

    private RetryRecordDao dao() {
        return RetryDatabase.getInstance().getRetryRecordDao();
    }

    private ActionConfigBean.RetryStrategy strategy() {
        ActionConfigBean config = PointManager.getInstance().getSession().getActionConfig();
        // Null when the session has no action config or no data, and saveRecord then stores
        // nothing.
        return config == null || config.getData() == null ? null : config.getData().getRetryStrategy();
    }

    /**
     * Stores the action for a later send: a retry of a stored record counts one more attempt, a
     * fresh failure starts the record again.
     */
    public void saveRecord(final String actionId, final int count, final boolean isRetry) {
        PointManager.getInstance().runOnConfigThread(new SafeRunnable() {
            @Override
            public void doRun() {
                ActionConfigBean.RetryStrategy strategy = strategy();
                if (strategy == null) {
                    LogUtils2.debug(TAG, "no retry strategy, skip saving retry record of " + actionId);
                    return;
                }
                RetryRecord record = dao().findByActionId(actionId);
                if (record == null) {
                    // A new record takes its limit and delay from the strategy; the long delay
                    // time is cast to int.
                    record = new RetryRecord(actionId, strategy.getRetryLimit(), (int) strategy.getDelayTime(), count);
                } else if (isRetry) {
                    record.incrementRetryCount();
                } else {
                    record.reset(strategy.getRetryLimit());
                }
                // Always replaced by the latest count, also on an existing record.
                record.priority = count;
                // Computed after the count or reset above, so the delay sees the attempt number it
                // is for.
                record.schedule(RetryDelayCalculator.create(strategy).computeDelayTime(record));
                dao().insert(record);
                // Waits again so the new send time is picked up.
                scheduleNext();
            }
        });
    }

    public void removeRecord(final String actionId) {
        PointManager.getInstance().runOnConfigThread(new SafeRunnable() {
            @Override
            public void doRun() {
                RetryRecord record = dao().findByActionId(actionId);
                if (record != null) {
                    dao().delete(record);
                }
            }
        });
    }

    public void clearRetryRecords() {
        PointManager.getInstance().runOnConfigThread(new SafeRunnable() {
            @Override
            public void doRun() {
                dao().deleteAll();
            }
        });
    }

    public void startRetrySchedule() {
        PointManager.getInstance().runOnConfigThread(retryRunnable);
    }

    /**
     * Sends every record that is due and of the current user, drops the ones past their limit or
     * of another user, then waits for the next one.
     */
    void retryDueRecords() {
        long now = System.currentTimeMillis();
        // The token must not be null here; records of any other token are deleted below.
        String token = PointManager.getInstance().getSession().getToken();
        for (RetryRecord record : dao().queryAll()) {
            // A count equal to the limit still sends; only a count above it drops the record.
            if (record.getRetryCount() > record.getRetryLimit() || !token.equals(record.getToken())) {
                dao().delete(record);
            } else if (record.getExpireTime() <= now) {
                LogUtils2.debug(TAG, "retry report of action " + record.getActionId() + ", attempt " + record.getRetryCount());
                PointManager.getInstance().getReportManager().getHandler().post(new ActionReportTask(
                        PointManager.getInstance().getSession().getOpenId(), token, record.getActionId(), record.priority, true));
                // Held back until the answer removes it or asks for another retry.
                record.schedule(Long.MAX_VALUE - now);
                dao().update(record);
            }
        }
        scheduleNext();
    }

    /**
     * Posts one wait for the earliest send time among all records; with no records nothing is
     * posted.
     */
    private void scheduleNext() {
        List<RetryRecord> records = dao().queryAll();
        long next = Long.MAX_VALUE;
        for (RetryRecord record : records) {
            next = Math.min(next, record.getExpireTime());
        }
        if (next == Long.MAX_VALUE) {
            return;
        }
        // A record due 5000 ms from now waits 5000 ms; one already past due runs at once with
        // delay 0.
        PointManager.getInstance().runOnConfigThreadDelayed(retryRunnable, Math.max(0L, next - System.currentTimeMillis()));
    }
}
