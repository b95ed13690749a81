/*
 * Turns reported actions into upload requests. An action that carries a pass-through value is sent
 * at once. Other actions are batched per actionId over an aggregation window. reportAction picks
 * the path. The batching path keeps one ReportState per actionId in a map shared with
 * ReportManager, sends copies of its contents, resets it and checks it again after the window.
 * Each request ends in UploadCallback, which persists or clears the sent actions on the handler,
 * drops them from the shared in-memory history on failure, updates retry bookkeeping and may
 * record that uploads for the actionId are disabled.
 */
package app.report;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionBean;
import com.vivo.galvezo.bean.DisabledAction;
import com.vivo.galvezo.bean.SdkTaskNotify;
import com.vivo.galvezo.bean.UploadResultBean;
import com.vivo.galvezo.core.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.alert.NotifyManager;
import app.net.NetDataLoader;
import app.net2.BaseRequest;
import app.net2.JsonParser;
import app.net2.Response2;
import app.retry.RetryManager;

import galvezo.core.PointManager;
import galvezo.util.AppLog2;
import galvezo.util.CollectionUtils2;
import galvezo.util.CommUtils;
import galvezo.util.DataReporter;
import galvezo.util.DbHelper;
import galvezo.util.SafeRunnable;
import galvezo.util.SdkPrefs;

import org.json.JSONObject;

/**
 * Executes action reporting and HTTP request logic.
 * Handles aggregation, retry, and HTTP request orchestration.
 */
public class ReportExecutor {

    /**
     * Aggregation state per actionId, shared with the ReportManager that supplied it. An entry
     * exists while a window is open and is removed once a window passes with nothing new added.
     */
    private ConcurrentHashMap<String, ReportState> actionStates;
    /**
     * In-memory action history shared with ReportManager, keyed by actionId, then eventId, then
     * timestamp, which is the order removeSentActions walks it.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> actionRecords;
    /**
     * Handler from ReportManager. It runs the delayed window checks and the persistence and
     * disable tasks that the callback posts.
     */
    Handler handler;

    public ReportExecutor(ReportManager reportManager) {
        this.actionStates = reportManager.getTaskMap();
        this.actionRecords = reportManager.getHistoryActions();
        this.handler = reportManager.getHandler();
    }


    /**
     * Builds the upload parameters and starts the request. The response goes to an UploadCallback
     * that carries this send's actions, timestamps, token and count. retryCount is sent as the
     * count parameter. The token parameter is read from the current session, while the token
     * argument is kept only for the callback's later comparison.
     */
    private void sendReport(String actionId,
                            int retryCount,
                            final ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> historyActions,
                            final List<ActionBean> actions,
                            final Map<String, Long> actionLastTs,
                            String openId,
                            String token,
                            String transmissionValue,
                            boolean isRetry) {
        AppLog2.debug("ReportExecutor", "send report request.");

        final String currentToken = token;
        final boolean retryFlag = isRetry;

        BaseRequest request = new NetDataLoader(PointManager.getInstance().getContext4());

        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("openid", openId);
        params.put("token", PointManager.getInstance().getSession().getToken());
        params.put("pkgName", PointManager.getInstance().getContext4().getPackageName());
        params.put("actionId", actionId);
        params.put("count", String.valueOf(retryCount));
        params.put("notifyPattern", CommUtils.getNightModeFlag());
        params.put("retryFlag", retryFlag ? "true" : "false");
        // The pass-through value is added only when non-empty. The aggregation path always passes
        // null here, so only sendSingleAction can include it.
        if (!TextUtils.isEmpty(transmissionValue)) {
            params.put("transmissionValue", transmissionValue);
        }

        String uploadUrl = "https://galvezo.vivo.com.cn/sdk/action/upload";
        request.request(
                uploadUrl,
                params,
                new JsonParser<UploadResultBean>() {
                    @Override
                    public UploadResultBean parseData(JSONObject dataObj) {
                        // The start time is taken only for the debug log. The data object is
                        // serialized back to text and mapped onto UploadResultBean by Gson.
                        long parseStart = SystemClock.elapsedRealtime();
                        Gson gson = new Gson();
                        UploadResultBean result = gson.fromJson(dataObj.toString(), UploadResultBean.class);
                        AppLog2.debug("ReportExecutor", "parse upload result bean done. cost: " + CommUtils.elapsedSince(parseStart));
                        return result;
                    }
                },
                new UploadCallback(this, retryFlag,
                actionId, actions, openId, actionLastTs, currentToken, retryCount, historyActions),
                5
        );
    }

    /**
     * Reacts to response codes from failed uploads. For 1039, a persisted flag makes sure the
     * retry schedule is started only the first time; every 1039 then saves a record for this
     * actionId, count and retry flag. For 1040, all retry records are dropped. Other codes are
     * ignored.
     */
    final void handleSdkCode(int sdkCode, String actionId, int count, boolean isRetry) {
        if (sdkCode == 1039) {
            boolean isRetryUploadEnabled = SdkPrefs.getRetryUploadFlag(PointManager.getInstance().getContext4());
            if (!isRetryUploadEnabled) {
                SdkPrefs.setRetryUploadFlag(PointManager.getInstance().getContext4(), true);
                RetryManager.getInstance().startRetrySchedule();
            }
            RetryManager.getInstance().saveRecord(actionId, count, isRetry);
        } else if (sdkCode == 1040) {
            RetryManager.getInstance().clearRetryRecords();
        }
    }

    /**
     * Completes one upload. It holds everything the send used, so success and failure act on
     * exactly those actions and that token, not on the ReportState that was reset after sending.
     */
    static class UploadCallback implements BaseRequest.Callback2<UploadResultBean> {

        final String actionId;
        final List<ActionBean> actions;
        final String openId;
        final Map<String, Long> actionLastTs;
        final String token;
        final int retryCount;
        final ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> historyActions;

        final ReportExecutor reportExecutor;
        final boolean retryFlag;

        UploadCallback(ReportExecutor reportExecutor, boolean retryFlag, String actionId,
                       List<ActionBean> actions, String openId,
                       Map<String, Long> actionLastTs, String token,
                       int retryCount, ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> historyActions) {
            this.reportExecutor = reportExecutor;
            this.retryFlag = retryFlag;
            this.actionId = actionId;
            this.actions = actions;
            this.actionLastTs = actionLastTs;
            this.token = token;
            this.retryCount = retryCount;
            this.openId = openId;
            this.historyActions = historyActions;

        }

        /**
         * Posts the server's notification only when the response carries one. A missing actionId
         * on the notification is filled with this request's actionId, and dialogDelay is the
         * notification's own delay as read in onSuccess.
         */
        private void notifyTask(UploadResultBean result, long dialogDelay) {
            if (result == null || result.getData() == null || result.getData().getSdkTaskNotifyVo() == null) {
                AppLog2.debug("ReportExecutor", "skip notify, response does not require notification.");
                return;
            }

            SdkTaskNotify notifyVo = result.getData().getSdkTaskNotifyVo();
            if (TextUtils.isEmpty(notifyVo.getActionId())) {
                notifyVo.setActionId(actionId);
            }

            NotifyManager.getInstance().postNotify(notifyVo, actionId, null, dialogDelay);
        }

        /**
         * Removes each sent action from the shared history by its actionId, eventId and timestamp.
         * Null beans and missing map levels are skipped, so an entry that is already gone causes
         * nothing.
         */
        private void removeSentActions() {
            if (CollectionUtils2.isNotEmpty(actions) && historyActions != null) {
                for (ActionBean bean : actions) {
                    if (bean == null) {
                        continue;
                    }
                    ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> actionMap =
                            historyActions.get(bean.getActionId());
                    if (actionMap != null) {
                        ConcurrentHashMap<Long, ActionBean> eventMap = actionMap.get(bean.getEventId());
                        if (eventMap != null) {
                            eventMap.remove(bean.getTimestamp());
                        }
                    }
                }
            }
        }

        /**
         * Removes the whole actionId from memory and deletes its stored rows for this openId,
         * using the database that PersistTask opened.
         */
        final void clearActionRecords(SQLiteDatabase db, DbHelper dbHelper, String actionId, String openId) {
            AppLog2.debug("ReportExecutor", "receive stop upload requirement. clear history action records. actionId: " + actionId);
            if (historyActions != null) {
                historyActions.remove(actionId);
            }
            dbHelper.deleteAction(db, actionId, openId);
        }

        /**
         * Failure path. It reports the failure, drops the sent actions from memory without
         * persisting them, then passes the response code to handleSdkCode with this send's count
         * and retry flag.
         */
        @Override
        public void onFailure(Response2<UploadResultBean> response) {
            DataReporter.reportRequestFailed(retryCount, response.getCode(), 3, actionId, null);
            AppLog2.error("ReportExecutor", "upload action error, code: " + response.getCode());
            removeSentActions();
            reportExecutor.handleSdkCode(response.getCode(), actionId, retryCount, retryFlag);
        }

        /**
         * Records that uploads for the actionId are disabled, storing the request's token, the
         * disable flag and its end time, then saves the whole disabled set. It is posted only when
         * the response asked to disable uploads and the session token is unchanged.
         */
        class DisabledActionTask implements Runnable {
            final UploadCallback uploadCallback;
            final UploadResultBean result;

            DisabledActionTask(UploadCallback uploadCallback, UploadResultBean result) {
                this.uploadCallback = uploadCallback;
                this.result = result;
            }

            @Override
            public void run() {
                Map<String, DisabledAction> map = PointManager.getInstance().getReportManager().getDisabledActions();
                if (map != null) {
                    // The map is keyed by actionId, so a newer response replaces an older entry.
                    map.put(uploadCallback.actionId, new DisabledAction(uploadCallback.actionId, uploadCallback.token, result.getData().isDisableUpload(), result.getData().getDisableUntil()));
                }
                PointManager.getInstance().getReportManager().saveDisabledActions();
            }
        }

        /**
         * Runs on the handler so database work happens outside the callback. It keeps and trims
         * records while uploads are allowed, and wipes the actionId when the response disables
         * them.
         */
        class PersistTask extends SafeRunnable {
            final UploadCallback uploadCallback;
            final UploadResultBean result;

            PersistTask(UploadCallback uploadCallback, UploadResultBean result) {
                this.uploadCallback = uploadCallback;
                this.result = result;
            }

            @Override
            public void doRun() {
                DbHelper dbHelper = DbHelper.getInstance(GalveZo.getInstance().getContext());
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    // A response without data counts as allowed, which matches the check in
                    // onSuccess.
                    if (result.getData() == null || !result.getData().isDisableUpload()) {
                        dbHelper.saveActions(db, uploadCallback.actions);

                        dbHelper.clearExpiredRecords(db);
                        // Trimming uses the latest timestamp seen per key during the window, as
                        // gathered by ReportState.recordTimestamp.
                        dbHelper.trimOverflowRecords(db, uploadCallback.actionId, uploadCallback.openId, uploadCallback.actionLastTs);
                    } else {
                        uploadCallback.clearActionRecords(db, dbHelper, uploadCallback.actionId, uploadCallback.openId);
                    }
                } catch (Exception e) {
                    AppLog2.errorWithError("ReportExecutor", "db operation failed while persist action & doing clean up.", e);
                } finally {
                    // Closing in finally releases the database even when a step throws.
                    CommUtils.closeQuietly(db);
                }
            }
        }

        /**
         * Success path, in this order: clear the retry record, treat an empty body as a failure,
         * show any notification, persist the actions, and only then decide whether uploads become
         * disabled.
         */
        @Override
        public void onSuccess(Response2<UploadResultBean> response) {
            long requestStart = SystemClock.elapsedRealtime();
            AppLog2.debug("ReportExecutor", "action response start");

            // A retried send that got an answer no longer needs its retry record.
            if (retryFlag) {
                RetryManager.getInstance().removeRecord(actionId);
            }

            // 结果为空时按失败处理。
            UploadResultBean result = response.getData();

            // An empty body is reported as failure code 209 and the sent actions are dropped from
            // memory, as in onFailure, but handleSdkCode is not called.
            if (result == null) {
                DataReporter.reportRequestFailed(retryCount, 209, 3, actionId, null);
                removeSentActions();
                AppLog2.debug("ReportExecutor", "action response done. cost: " + CommUtils.elapsedSince(requestStart));
                return;
            }

            // 有data 就发一个通知看看吧。
            long popupDelay = (result.getData() == null || result.getData().getSdkTaskNotifyVo() == null) ? 0L : result.getData().getSdkTaskNotifyVo().getDelay();
            // The delay is 0 when there is no notification, and notifyTask then returns early
            // anyway.
            notifyTask(result, popupDelay);

            // Posts only when the send carried actions. PersistTask checks the disable flag again
            // on its own.
            if (CollectionUtils2.isNotEmpty(actions)) {
                // 在后台执行写入 action 数据表的操作。
                reportExecutor.handler.post(new PersistTask(this, result));
            }

            // Without data, or without a disable request, handling ends here.
            if (result.getData() == null || !result.getData().isDisableUpload()) {
                AppLog2.debug("ReportExecutor", "action response done. cost: " + CommUtils.elapsedSince(requestStart));
                return;
            }

            String currentToken = PointManager.getInstance().getSession().getToken();
            // A disable decided under an older token is ignored, so a session whose token changed
            // since the send keeps uploading. PersistTask may still have cleared the stored
            // records.
            if (!TextUtils.equals(token, currentToken)) {
                // token 变了。不处理
                AppLog2.debug("ReportExecutor", "action response done. cost: " + CommUtils.elapsedSince(requestStart));
                return;
            }

            // 上报停止。
            reportExecutor.handler.post(new DisabledActionTask(this, result));

            AppLog2.debug("ReportExecutor", "action response done. cost: " + CommUtils.elapsedSince(requestStart));
        }
    }

    /**
     * Aggregation path. With no state for the actionId, a window starts at once through
     * scheduleReport. Inside the window (now minus createdAt below the aggregation delay), the
     * action and its timestamp are added and the count is raised, to wait for the delayed check.
     * Past the window, they are added and scheduleReport sends the whole batch at once. Example
     * with a 3000 ms delay and createdAt 1000: an action at 2500 is held, and an action at 4500 is
     * sent together with everything held.
     */
    private void flushCachedAction(String actionId, ActionReportTask event) {
        // 取出刚才流程存入缓存中的对应的 action （ actionId 维度）
        final ActionBean actionBean = event.getActions().get(actionId);
        final Pair<String, Long> actionLastTs = event.getEvictedRecords().get(actionId);

        ReportState state = actionStates.get(actionId);
        // 任务是否已启动（特定 actionId 维度）
        if (state != null) {
            // 任务已启动（特定 actionId 维度）
            long actionTs = state.getCreatedAt();
            long now = System.currentTimeMillis();

            if (now - actionTs < PointManager.getInstance().getAggRequestDelay()) {
                // 任务未过期，在聚合周期内
                // 累计 retryCount 并存入缓存列表
                state.incrementRetry();
                state.addAction(actionBean);

                state.recordTimestamp(actionLastTs);
            } else {
                // 如果任务已过期，重建任务。
                state.incrementRetry();
                state.addAction(actionBean);
                state.recordTimestamp(actionLastTs);
                scheduleReport(actionId, event);
            }

        } else {
            // 如果任务未启动，开始启动。开始上报
            scheduleReport(actionId, event);
        }
    }

    /**
     * Makes sure a state exists, then sends copies of its actions and timestamps and resets it.
     * Because copies are sent, actions added while the request runs go into the next batch rather
     * than the one in flight. A new state starts with count 1 and holds this event's action. Debug
     * events send their priority as the count instead of the state's count.
     */
    private void scheduleReport(final String actionId, final ActionReportTask event) {
        final ActionBean action = event.getActions().get(actionId);
        final Pair<String, Long> lastTs = event.getEvictedRecords().get(actionId);
        // If a state already exists, flushCachedAction has already added the event's action, so it
        // is not added twice.
        if (!actionStates.containsKey(actionId)) {
            ReportState state = new ReportState();
            state.addAction(action);
            state.recordTimestamp(lastTs);
            actionStates.put(actionId, state);
        }

        final ReportState state = actionStates.get(actionId);
        if (state == null) {
            return;
        }
        int currentRetryCount = state.getRetryCount();
        final int retryCount = event.isDebugMode() ? event.getPriority() : currentRetryCount;
        List<ActionBean> cacheActions = state.getActions();
        Map<String, Long> cacheLastTs = state.getLastTimestamps();
        sendReport(actionId,
                retryCount,
                actionRecords,
                cacheActions != null ? new ArrayList<>(cacheActions) : null,
                cacheLastTs != null ? new HashMap<>(cacheLastTs) : null,
                event.getOpenId(),
                event.getToken(),
                null,
                event.isDebugMode());


        state.reset();

        // After the aggregation delay the same state is checked again. Reset left its count at 0,
        // and each flushCachedAction call adds one. Example: after a send, two actions inside the
        // window give count 2, so scheduleReport sends those two with count 2. If none arrived,
        // the entry is removed and the next action starts a fresh window.
        handler.postDelayed(new SafeRunnable() {
            @Override
            public void doRun() {
                // 检查是否还有新的 action 需要上报。
                // state.reset() 之后 retryCount > 0 说明聚合周期内又有新的任务加入。
                if (state.getRetryCount() > 0) {
                    scheduleReport(actionId, event);
                } else {
                    // 状态里面没有新的 action 了，清理。
                    actionStates.remove(actionId);
                }
            }
        }, PointManager.getInstance().getAggRequestDelay());


    }

    /**
     * Pass-through path. It sends only this event's action, with count 1 and its pass-through
     * value, and never touches the ReportState window. A missing action sends an empty list.
     */
    private void sendSingleAction(String actionId, ActionReportTask event) {
        final ActionBean action = event.getActions().get(actionId);
        Pair<String, Long> lastTs = event.getEvictedRecords().get(actionId);
        Map<String, Long> lastTsMap = new HashMap<>();
        if (lastTs != null) {
            lastTsMap.put(lastTs.first, lastTs.second);
        }

        sendReport(actionId,
                1,
                actionRecords,
                action != null ? Collections.singletonList(action) : Collections.emptyList(),
                lastTsMap,
                event.getOpenId(),
                event.getToken(),
                event.getTransmissionParams().get(actionId),
                event.isDebugMode());
    }

    /**
     * Entry point. Empty actionIds are ignored. An actionId with a pass-through entry is sent
     * alone, and any other is aggregated.
     */
    public void reportAction(String actionId, ActionReportTask event) {
        if (TextUtils.isEmpty(actionId)) {
            return;
        }
        // 有透传的话，直接上报
        if (event.getTransmissionParams().containsKey(actionId)) {
            sendSingleAction(actionId, event);
        } else {
            // 无透传时聚合上报
            flushCachedAction(actionId, event);
        }
    }
}
