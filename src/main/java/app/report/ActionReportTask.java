/*
 * Runs one report job in one of two modes, chosen in doRun. If actionId is set, the action is
 * passed straight to the event reporter. Otherwise the eventId and its parameters are matched
 * against the configured actions. For each action tied to the event, the task skips disabled
 * actions and evaluates the scene's conditions. When the scene has a uniqueness rule, it also
 * checks and then updates the shared history so a repeat within the rule's period is not reported
 * again. Config, history and disabled lists are shared maps held by the manager reached through
 * PointManager, while per-run results stay on the task and are read through its getters.
 */
package app.report;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.vivo.galvezo.bean.ActionBean;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.DisabledAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import galvezo.util.CollectionUtils2;
import galvezo.util.JsonComparison;
import galvezo.util.DateTimeUtils;
import galvezo.util.LogUtils2;
import galvezo.util.LogicUtils;
import galvezo.util.SafeRunnable;

import galvezo.core.PointManager;

import org.json.JSONObject;

public class ActionReportTask extends SafeRunnable
{
    /**
     * Compared case-insensitively with each history record's openId in checkUnique; when empty,
     * records of any openId are compared.
     */
    private final String openId;
    /**
     * Must equal a disabled entry's token for that entry to apply; a different token clears the
     * whole disabled cache.
     */
    private final String token;
    private String eventId;
    /**
     * Set only by the second and third constructors; when non-empty, doRun reports it directly and
     * skips event matching.
     */
    private String actionId;
    /**
     * Event fields by name, read for condition matching, uniqueness keys and transmission values;
     * may be null, and every reader checks for that.
     */
    private Map<String, String> eventParams;
    /**
     * Event id to the actions configured for it; left null by the action-mode constructors and
     * read only on the event path.
     */
    private ConcurrentHashMap<String, List<ActionConfigBean.ActionItem>> actionCacheMap;
    private ConcurrentHashMap<String, ReportState> cacheMap;
    /**
     * Shared history nested as actionId, then eventId, then record timestamp; recordAction adds to
     * it, loadHistory prunes expired records, and doRun removes records of actions it will not
     * report.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> historyMap;
    private Handler handler;
    /**
     * priority and debugMode are set only by the third constructor and stay 0 and false otherwise.
     */
    private int priority;
    private boolean debugMode;
    /**
     * Taken once at construction and used as the current time for period checks and as the key of
     * records removed in doRun.
     */
    private long startTime;

    /**
     * Per run, the ActionBean recorded for each action that passed a uniqueness check, keyed by
     * actionId.
     */
    private final Map<String, ActionBean> actions = new HashMap<>();
    /**
     * For each actionId, the eventId and timestamp of the history record evicted last in this run
     * when the per-event history went over 100 entries.
     */
    private final Map<String, Pair<String, Long>> evictedRecords = new HashMap<>();
    /**
     * For each matched action whose scene names a transmission field, that field's event value, or
     * an empty string when it is missing.
     */
    private final Map<String, String> transmissionParams = new HashMap<>();

    /**
     * Event-mode constructor: binds the task to the manager's shared config, task, history and
     * handler so doRun can match eventId against them.
     */
    public ActionReportTask(String openId, String token, String eventId, Map<String, String> params)
    {
        this.openId = openId;
        this.token = token;
        this.eventId = eventId;
        this.eventParams = params;
        this.actionCacheMap = PointManager.getInstance().getReportManager().getActionItemMap();
        this.cacheMap = PointManager.getInstance().getReportManager().getTaskMap();
        this.historyMap = PointManager.getInstance().getReportManager().getHistoryActions();
        this.handler = PointManager.getInstance().getReportManager().getHandler();
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Action-mode constructor: no event id, params or action config are set, so doRun reports
     * actionId directly.
     */
    public ActionReportTask(String openId, String token, String actionId)
    {
        this.openId = openId;
        this.token = token;
        this.actionId = actionId;
        this.cacheMap = PointManager.getInstance().getReportManager().getTaskMap();
        this.historyMap = PointManager.getInstance().getReportManager().getHistoryActions();
        this.handler = PointManager.getInstance().getReportManager().getHandler();
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Same as the action-mode constructor, but also carries priority and debugMode, exposed
     * through getPriority and isDebugMode.
     */
    public ActionReportTask(String openId, String token, String actionId, int priority, boolean debugMode)
    {
        this.openId = openId;
        this.token = token;
        this.actionId = actionId;
        this.cacheMap = PointManager.getInstance().getReportManager().getTaskMap();
        this.historyMap = PointManager.getInstance().getReportManager().getHistoryActions();
        this.handler = PointManager.getInstance().getReportManager().getHandler();
        this.startTime = System.currentTimeMillis();
        this.priority = priority;
        this.debugMode = debugMode;
    }

    //=========================================================================================================
    //================================== eventId report process ===============================================
    //=========================================================================================================
    private void recordAction(String actionId, ActionConfigBean.SceneItem scene)
    {
        // Only uniqueness condition fields with a non-empty event value are stored, so later
        // checkUnique calls compare exactly these keys; a blank field name or a missing value is
        // skipped.
        Map<String, String> params = new HashMap<>();
        List<ActionConfigBean.ConditionItem> conditions = scene.getUnique().getCondition();
        if (conditions != null && eventParams != null) {
            for (ActionConfigBean.ConditionItem condition : conditions) {
                String key = condition.getField();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = eventParams.get(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                params.put(key, value);
            }
        }

        // record new action
        ActionBean newAction = new ActionBean(actionId, this.eventId, openId, startTime, scene.getUnique().getPeriod(), params);
        actions.put(actionId, newAction);

        // Creates the actionId and eventId levels on first use so the record can be stored under
        // its timestamp.
        ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> historyActions = historyMap.get(actionId);
        if (historyActions == null) {
            historyActions = new ConcurrentHashMap<>();
            historyMap.put(actionId, historyActions);
        }

        ConcurrentHashMap<Long, ActionBean> actionMap = historyActions.get(eventId);
        if (actionMap == null) {
            actionMap = new ConcurrentHashMap<>();
            historyActions.put(eventId, actionMap);
        }

        // Records with the same timestamp under the same action and event replace each other.
        actionMap.put(newAction.getTimestamp(), newAction);

        // Caps history per action and event at 100. With 103 entries, the keys are sorted
        // ascending and the three smallest timestamps are removed, and each removal overwrites
        // evictedRecords for this action, so only the last eviction remains.
        if (actionMap.size() > 100) {
            LogUtils2.debug("ReportTask", "history action reach limit, do clear. actionId: " + actionId + "; eventId: " + eventId + "; size: " + actionMap.size());

            // try to remove oldest history
            List<Long> keys = new ArrayList<>(actionMap.keySet());
            Collections.sort(keys);
            while(keys.size() > 100) {
                long key = keys.remove(0);
                ActionBean removed = actionMap.remove(key);
                if (removed != null) {
                    this.evictedRecords.put(actionId, new Pair<>(removed.getEventId(), removed.getTimestamp()));
                }
            }
        }
    }

    /**
     * Returns true when the scene has no conditions; otherwise a blank logic expression or empty
     * event params fail the match. Each non-null condition's result is stored under its id as a
     * string, and the logic expression is evaluated over those ids.
     */
    private boolean matchConditions(ActionConfigBean.SceneItem scene)
    {
        String logic = scene.getLogic();
        List<ActionConfigBean.ConditionItem> conditions = scene.getCondition();
        if (conditions == null || conditions.size() == 0) {
            return true;
        }
        if (TextUtils.isEmpty(logic)) {
            return false;
        }
        if (eventParams == null || eventParams.size() == 0) {
            return false;
        }

        HashMap<String, Boolean> resultMap = new HashMap<>();
        for (ActionConfigBean.ConditionItem condition : conditions) {
            if (condition == null) {
                continue;
            }
            boolean matched = compareCondition(condition);
            resultMap.put(String.valueOf(condition.getId()), matched);
        }

        boolean result = LogicUtils.evaluate(logic, resultMap);
        return result;
    }

    /**
     * A field such as "order.item.id" is split on dots not preceded by a backslash into [order,
     * item, id]. The event param "order" is then parsed as a JSON object, and the rest of the
     * chain is resolved inside it. Any exception, such as a param that is not valid JSON, makes
     * the condition false.
     */
    private boolean compareCondition(ActionConfigBean.ConditionItem condition)
    {
        try {
            String keyField = condition.getField();
            String valueField = condition.getValue();
            int ruleType = condition.getRule();

            if (TextUtils.isEmpty(keyField)) {
                LogUtils2.warn("ReportTask", "compareParams failed. check field null.");
                return false;
            }

            LinkedList<String> keyChain = new LinkedList<>(Arrays.asList(keyField.split("(?<!\\\\)\\.")));

            // A field made only of dots, such as ".", splits into no elements because trailing
            // empty strings are dropped.
            if (keyChain.size() < 1) {
                LogUtils2.warn("ReportTask", "compareParams failed. check keyChain empty: " + keyField);
                return false;
            }

            if (keyChain.size() == 1) {
                // The whole field is used as the key, so an escaped dot stays part of the name;
                // with null params a null value is compared.
                String currentKey = keyField;
                return JsonComparison.compare(eventParams != null ? eventParams.get(currentKey) : null, valueField, ruleType);
            } else {
                String currentKey = keyChain.removeFirst();
                String currentValue = eventParams != null ? eventParams.get(currentKey) : null;

                if (currentValue == null || TextUtils.isEmpty(currentValue)) {
                    return false;
                }
                JSONObject jsonObj = new JSONObject(currentValue);
                return JsonComparison.matchObject(jsonObj, keyChain, valueField, ruleType);
            }
        }
        catch (Throwable e) {
            LogUtils2.error("ReportTask", "param comparison failed. exception: " + e.toString());
            return false;
        }
    }

    /**
     * Period codes: 0 matches any time, 1 the same day, 2 the same month and 3 the same week as
     * startTime. Any other code never matches, so loadHistory treats every record as outside the
     * period.
     */
    private boolean checkPeriod(long historyActionTime, int period) {
        switch (period) {
            case 0:
                return true;
            case 1:
                return DateTimeUtils.isSameDay(historyActionTime, startTime);
            case 2:
                return DateTimeUtils.isSameMonth(historyActionTime, startTime);
            case 3:
                return DateTimeUtils.isSameWeek(historyActionTime, startTime);
            default:
                return false;
        }
    }

    /**
     * Returns null when no history exists for this action under the task's eventId, and removes
     * empty nested maps on the way. Otherwise it returns the records inside the period, which may
     * be an empty list.
     */
    private List<ActionBean> loadHistory(String actionId, int period) {
        List<ActionBean> result = new ArrayList<>();
        if (CollectionUtils2.isEmpty(historyMap)) {
            // no history records
            return null;
        }
        if (!historyMap.containsKey(actionId)) {
            return null;
        }

        ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> historyActions = historyMap.get(actionId);
        if (CollectionUtils2.isEmpty(historyActions)) {
            historyMap.remove(actionId);
            return null;
        }

        if (!historyActions.containsKey(eventId)) {
            return null;
        }

        ConcurrentHashMap<Long, ActionBean> historyActionList = historyActions.get(eventId);
        if (CollectionUtils2.isEmpty(historyActionList)) {
            historyActions.remove(eventId);
            return null;
        }

        // Removing entries from the ConcurrentHashMap while iterating its values is permitted,
        // since its iterators are weakly consistent.
        for (ActionBean history : historyActionList.values()) {
            if (checkPeriod(history.getTimestamp(), period)) {
                // means this action has already be fired in the target period
                result.add(history);
            }
            else {
                // check if fake current time
                if (history.getTimestamp() > startTime) {
                    // A record dated after startTime is kept but not returned, so a clock set back
                    // does not delete history.
                    LogUtils2.warn("ReportTask", "history action record timestamp later than current time. user may modified time. ignore this history action record. historyActionTime: "
                            + history.getTimestamp() + "; currentActionTime: " + startTime);
                }
                else {
                    // clean expired history
                    historyActionList.remove(history.getTimestamp());
                }
            }
        }

        return result;
    }

    /**
     * check the history records of the action against its unique conditions.
     * returns false if a record duplicates the current event, so the action should not be fired again.
     */
    private boolean checkUnique(String actionId, ActionConfigBean.Unique unique)
    {
        // Only history in the unique period for this action and the task's eventId is examined;
        // with no conditions or no such history, the action counts as new.
        String logic = unique.getLogic();
        List<ActionConfigBean.ConditionItem> conditions = unique.getCondition();

        if (CollectionUtils2.isEmpty(conditions)) {
            return true;
        }

        boolean paramEmpty = CollectionUtils2.isEmpty(eventParams);
        // iterate history action records
        List<ActionBean> historyAction = loadHistory(actionId, unique.getPeriod());
        if (CollectionUtils2.isEmpty(historyAction)) {
            return true;
        }

        for (ActionBean actionRecord : historyAction) {
            // An empty openId on this task compares records of every user; otherwise only records
            // with the same openId, ignoring case, are compared.
            if (TextUtils.isEmpty(this.openId) || this.openId.equalsIgnoreCase(actionRecord.getOpenId())) {
                Map<String, String> historyParams = actionRecord.getParams();
                if (CollectionUtils2.isEmpty(historyParams)) {
                    // if the current params are empty too, the record is a duplicate.
                    // otherwise, continue check next record.
                    if (paramEmpty) {
                        return false;
                    }

                    continue;
                }

                // Current params are empty but history params are not, so this record is not a
                // duplicate; move to the next one.
                if (paramEmpty) {
                    // history params not match with current
                    continue;
                }

                // Each condition's entry is true when the stored and current values differ, with
                // missing values read as "". For example, history item=A and current item=A give
                // false for that id. If the logic then evaluates to false, the record is a
                // duplicate and the action is skipped.
                HashMap<String, Boolean> resultMap = new HashMap<>();
                for (ActionConfigBean.ConditionItem condition : conditions) {
                    if (condition == null) {
                        continue;
                    }

                    String paramField = condition.getField();

                    String historyValue = historyParams.get(paramField);
                    String currentValue = eventParams.get(paramField);

                    if (historyValue == null) {
                        historyValue = "";
                    }
                    if (currentValue == null) {
                        currentValue = "";
                    }
                    resultMap.put(String.valueOf(condition.getId()), !historyValue.equals(currentValue));
                }
                boolean result = LogicUtils.evaluate(logic, resultMap);
                if (!result) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * check if action mark as disabled.
     */
    private boolean isDisabled(String actionId)
    {
        // Only an entry whose token equals this task's token is honored, and its isDisable result
        // decides; a null map, an absent id or a null entry return false.
        Map<String, DisabledAction> disabledActions = PointManager.getInstance().getReportManager().getDisabledActions();
        if (disabledActions == null) {
            return false;
        }
        if (!disabledActions.containsKey(actionId)) {
            return false;
        }

        DisabledAction disabledAction = disabledActions.get(actionId);
        // With a different token, the entire disabled cache is cleared, not just this entry, and
        // the action is treated as enabled.
        if (disabledAction != null) {
            if (TextUtils.equals(disabledAction.getToken(), token)) {
                boolean result = disabledAction.isDisable();
                LogUtils2.debug("ReportTask", result
                                ? "report is disabled for action: " + actionId + ". until: " + disabledAction.getDisableUntil()
                                : "found and ignore expired disable requirement for action: " + actionId + ". until: " + disabledAction.getDisableUntil());

                return result;
            }
            else {
                // token differs, clean the disable cache.
                PointManager.getInstance().getReportManager().clearDisabledActions();
                LogUtils2.debug("ReportTask", "clean disable cache, actionId is" + actionId + ",eventId is " + this.eventId);
            }
        }

        return false;
    }

    //=========================================================================================================
    //================================== actionId report process ==============================================
    //=========================================================================================================
    private void reportAction(String actionId)
    {
        // Passes this task itself, so its token, priority, recorded actions, evicted records and
        // transmission values are reachable through the getters.
        PointManager.getInstance().getEventReporter().reportAction(actionId, this);
    }

    /**
     * Returns the live map, not a copy; it is filled only on the event path when history exceeds
     * its cap.
     */
    public Map<String, Pair<String, Long>> getEvictedRecords() {
        return this.evictedRecords;
    }

    //=========================================================================================================
    //======================================= process entry ===================================================
    //=========================================================================================================
    @Override
    public void doRun()
    {
        // Action mode takes precedence: when actionId is set, any event fields are ignored.
        if (!TextUtils.isEmpty(this.actionId)) {
            // actionId report process
            LogUtils2.debug("ReportTask", "receive report task for action: " + actionId);
            reportAction(this.actionId);
            return;
        }

        // eventId report process
        if (TextUtils.isEmpty(eventId)) {
            LogUtils2.debug("ReportTask", "event is empty");
            return;
        }

        // History and action config are loaded before matching. actionCacheMap is the reference
        // taken in the constructor, so the emptiness check reads that shared map after this
        // initialization.
        PointManager.getInstance().getReportManager().loadHistoryActions();
        PointManager.getInstance().getReportManager().initActionCacheMap();

        if (CollectionUtils2.isEmpty(actionCacheMap)) {
            LogUtils2.debug("ReportTask", "actionCacheMap is empty");
            return;
        }

        LogUtils2.debug("ReportTask", "detect event: " + this.eventId + ". try match actions.");

        // Only actions configured for this eventId are considered, and each must also have a scene
        // keyed by the same eventId.
        List<ActionConfigBean.ActionItem> actions = actionCacheMap.get(this.eventId);
        if (actions == null || actions.size() == 0) {
            return;
        }

        List<String> matchedActions = new ArrayList<>();

        for(ActionConfigBean.ActionItem action : actions) {
            if (action == null) {
                continue;
            }

            String actionId = action.getActionId();

            // skip disabled actions
            if (isDisabled(actionId)) {
                continue;
            }

            Map<String, ActionConfigBean.SceneItem> scenes = action.getScenesMap();
            if (scenes == null) {
                continue;
            }

            ActionConfigBean.SceneItem scene = scenes.get(eventId);
            if (scene == null) {
                continue;
            }

            // scene matched, check if condition of scene fulfilled.
            boolean matched = matchConditions(scene);

            if (!matched) {
                // event matched to action, but conditions check failed.
                continue;
            } else {
                LogUtils2.debug("ReportTask", "match action " + actionId + " for event " + this.eventId);
            }

            // History is written before the report is sent, so a later task for the same event
            // finds this record and treats a repeat as a duplicate.
            if (scene.getUnique() != null) {
                // if not exist (means not be fired yet), should update history record for this new action
                if (!checkUnique(actionId, scene.getUnique())) {
                    LogUtils2.debug("ReportTask", "duplication found for action: " + actionId + ". skip.");
                    continue;
                }

                LogUtils2.debug("ReportTask", "no duplication found for action: " + actionId + ". match success.");
                // update history before send request. means this action shoot success
                recordAction(actionId, scene);
            } else {
                LogUtils2.debug("ReportTask", "action: " + actionId + " with event: " + this.eventId + " does not require duplication check. match success.");
            }

            matchedActions.add(actionId);

            // The transmission value is captured only when event params exist; a missing or empty
            // value is stored as an empty string.
            if (!TextUtils.isEmpty(scene.getTransmissionField())) {
                if (this.eventParams != null) {
                    String temp = this.eventParams.get(scene.getTransmissionField());
                    this.transmissionParams.put(actionId, TextUtils.isEmpty(temp) ? "" : temp);
                }
            }
        }

        if (matchedActions.isEmpty()) {
            LogUtils2.debug("ReportTask", "action miss matched for event: " + this.eventId + ".");
            return;
        }

        if (matchedActions.size() > 1) {
            LogUtils2.warn("ReportTask", "matched multiple actions for single event. try report with 50ms interval. count: " + matchedActions.size());
        }

        // try send action report.
        for (int i = 0; i < matchedActions.size(); i++) {
            // Reports indices 0 through 100. On reaching index 101, the history record keyed by
            // startTime is removed for that action and every later one, so unreported actions do
            // not count as fired, and then the loop stops.
            if (i > 100) {
                LogUtils2.error("ReportTask", "single event matched too many actions. cancel report for others. limit: 100");
                for (; i < matchedActions.size(); i ++) {
                    // remove the records of actions that will not be reported
                    String actionId = matchedActions.get(i);
                    ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> historyActions = historyMap.get(actionId);
                    if (historyActions != null) {
                        ConcurrentHashMap<Long, ActionBean> actionRecords = historyActions.get(eventId);
                        if (actionRecords != null) {
                            actionRecords.remove(startTime);
                        }
                    }
                }
                break;
            }
            reportAction(matchedActions.get(i));
            // With more than one match, each report, including the last, is followed by a 50 ms
            // pause; an interrupt during the sleep is ignored.
            if (matchedActions.size() > 1) {
                try {
                    Thread.sleep(50);
                }
                catch (Exception e) {}
            }
        }
    }

    //=========================================================================================================
    //======================================= getters & setters ===============================================
    //=========================================================================================================
    public Map<String, String> getTransmissionParams()
    {
        // Live map of actionId to transmission value, filled during doRun.
        return this.transmissionParams;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Keyed by actionId; holds only actions recorded after passing a uniqueness check in this run.
     */
    public Map<String, ActionBean> getActions() {
        return actions;
    }

    public String getOpenId()
    {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
