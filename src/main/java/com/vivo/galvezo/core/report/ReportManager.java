/*
 * Schedules action and event reports and keeps the in-memory caches that report tasks read: an
 * event-to-action index built from the session's action config, a disabled-action map mirrored in
 * preferences as JSON, and history actions loaded from the local history_action table. Report
 * tasks, clearActionCache and removeDisabledItems are posted to one HandlerThread, so they run one
 * at a time in the order posted. saveDisabledActions, initActionCacheMap, initDisableActionMap and
 * loadHistoryActions run on whatever thread calls them. The caches are exposed through getters and
 * refilled lazily: an emptied actionItemMap by the next initActionCacheMap, a null disabledActions
 * by getDisabledActions, and history after reset by loadHistoryActions.
 */
package com.vivo.galvezo.core.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionBean;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.ActionConfigBean.ActionConfigData;
import com.vivo.galvezo.bean.ActionConfigBean.ActionItem;
import com.vivo.galvezo.bean.ActionConfigBean.SceneItem;
import com.vivo.galvezo.bean.DisabledAction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.report.ActionReportTask;
import app.report.ReportState;

import galvezo.util.CollectionUtils2;
import galvezo.util.CommUtils;
import galvezo.util.DbHelper;
import galvezo.util.LogUtils2;
import galvezo.util.SdkPrefs;
import galvezo.util.SafeRunnable;

import galvezo.core.PointManager;

public class ReportManager {
    /**
     * Runs posted work in posting order on the single background thread started in the
     * constructor.
     */
    private Handler handler;
    private ConcurrentHashMap<String, ReportState> taskMap;

    private ConcurrentHashMap<String, List<ActionItem>> actionItemMap; // 缓存ActionItem的map，key为EventId
    /**
     * Nested by actionId, then eventId, then timestamp, down to the stored ActionBean.
     */
    private ConcurrentHashMap<String,
            ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> historyActions;
    /**
     * Left null by the constructor until getDisabledActions or initDisableActionMap fills it from
     * preferences; clearDisabledActions sets it back to null.
     */
    private ConcurrentHashMap<String, DisabledAction> disabledActions;
    /**
     * Makes loadHistoryActions read the table once until reset clears the flag.
     */
    private boolean historyLoaded = false;

    public ReportManager() {
        HandlerThread thread = new HandlerThread("Report-Schedule-Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
        taskMap = new ConcurrentHashMap<>();
        actionItemMap = new ConcurrentHashMap<>();
        historyActions = new ConcurrentHashMap<>();
    }

    /**
     * Session openId and token are read now on the caller's thread, so the task carries the
     * credentials in force when it was posted, even if the session changes before it runs.
     */
    public void reportAction(String actionId) {
        ActionReportTask task = new ActionReportTask(
                PointManager.getInstance().getSession().getOpenId(), PointManager.getInstance().getSession().getToken(),
                actionId);
        handler.post(task);
    }

    /**
     * Posted rather than run inline, so reports already queued still see the old index; the first
     * initActionCacheMap after this runs rebuilds it from the current config.
     */
    public void clearActionCache() {
        handler.post(new SafeRunnable() {
            @Override
            public void doRun() {
                if (actionItemMap != null) {
                    LogUtils2.info("ReportManager", "clear action cache map.");
                    actionItemMap.clear();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and also overwrites the preference copy, so the next
     * getDisabledActions reloads from that cleared value rather than the old list.
     */
    public void clearDisabledActions() {
        if (disabledActions != null) {
            disabledActions.clear();
            disabledActions = null;
        }
        SdkPrefs.setDisableActionMap(PointManager.getInstance().getContext4(), "");
    }

    public ConcurrentHashMap<String, List<ActionItem>> getActionItemMap() {
        return actionItemMap;
    }

    public ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> getHistoryActions() {
        return historyActions;
    }

    /**
     * Loads from preferences when the map is null, so callers normally get a map even before any
     * explicit init.
     */
    public ConcurrentHashMap<String, DisabledAction> getDisabledActions() {
        if (disabledActions == null) {
            PointManager.getInstance().getReportManager().initDisableActionMap();
        }
        return disabledActions;
    }

    public ConcurrentHashMap<String, ReportState> getTaskMap() {
        return taskMap;
    }

    public Handler getHandler() {
        return handler;
    }

    public void handleEvent(String eventId, Map<String, String> reportValues) {
        ActionReportTask task = new ActionReportTask(PointManager.getInstance().getSession().getOpenId(), PointManager
                .getInstance().getSession().getToken(), eventId, reportValues);
        LogUtils2.debug("ReportManager", "handleEvent, post task");
        handler.post(task);
    }

    public void handleEventWithValue(String eventId, int value) {
        ActionReportTask task = new ActionReportTask(PointManager.getInstance().getSession().getOpenId(), PointManager
                .getInstance().getSession().getToken(), eventId, value, true);
        handler.post(task);
    }

    /**
     * A new action config: the event cache is rebuilt from it on the next event, and the actions
     * it asks to clear leave the stored disabled list.
     */
    public void updateActionConfig(ActionConfigBean cfg) {
        // Both steps are posted to the handler, so the cache clear runs before the disabled-list
        // trim and after any report already queued.
        clearActionCache();
        removeDisabledItems(cfg);
    }

    /**
     * 移除需要清除本地缓存的失效actionId，在handler线程异步执行。
     */
    public void removeDisabledItems(final ActionConfigBean cfg) {
        handler.post(new SafeRunnable() {
            @Override
            public void doRun() {
                // A missing config or data, or an empty action list, leaves the stored list
                // untouched.
                if (cfg == null || cfg.getData() == null) {
                    return;
                }
                List<ActionItem> items = cfg.getData().getActions();
                if (CollectionUtils2.isEmpty(items)) {
                    return;
                }
                String disableMap = SdkPrefs.getDisableActionMap(PointManager.getInstance().getContext4());
                try {
                    Type type = new TypeToken<HashMap<String, DisabledAction>>() {
                    }.getType();
                    Gson gson = new Gson();
                    Map<String, DisabledAction> map = gson.fromJson(disableMap, type);
                    // A null parse result means nothing is stored, so the method returns without
                    // writing back.
                    if (map == null) {
                        return;
                    }
                    for (ActionItem item : items) {
                        if (item == null) {
                            continue;
                        }
                        // Example: stored {a, b}, config item a with clearLocalCache 1 and item b
                        // with 0; the stored list becomes {b}, and a also leaves the in-memory map
                        // if it is loaded.
                        if (item.getClearLocalCache() == 1) { // 该actionId需要清除本地缓存
                            if (!TextUtils.isEmpty(item.getActionId())) {
                                map.remove(item.getActionId());
                                // The field is copied to a local once, because
                                // clearDisabledActions on another thread can set it to null
                                // between the check and the remove.
                                ConcurrentHashMap<String, DisabledAction> loaded = disabledActions;
                                if (loaded != null) {
                                    loaded.remove(item.getActionId());
                                }
                            }
                        }
                    }
                    // Writes the trimmed map back to the preference copy; an already loaded
                    // disabledActions map drops the same ids above.
                    String newDisableMap = gson.toJson(map);
                    SdkPrefs.setDisableActionMap(PointManager.getInstance().getContext4(), newDisableMap);
                } catch (Exception e) {
                    // On a parse or write failure the preference copy keeps its earlier value.
                    LogUtils2.error("ReportManager", "removeDisableItemByActionId error");
                }
            }
        });
    }

    /**
     * 保存失效ActionId，仅保存与ActionConfig相关的部分
     */
    public void saveDisabledActions() {
        // If the in-memory map is null it is first loaded from preferences, so the value saved
        // starts from the stored list.
        ConcurrentHashMap<String, DisabledAction> disabledMap =
                PointManager.getInstance().getReportManager().getDisabledActions();
        // Holds the action ids of the current config; disabled entries whose id is not in it are
        // dropped below.
        Set<String> tmpActionSet = new HashSet<>();
        final ActionConfigBean config = PointManager.getInstance().getSession().getActionConfig();
        if (config != null) {
            ActionConfigData data = config.getData();
            if (data != null) {
                List<ActionItem> tmpActionItems = data.getActions();
                if (tmpActionItems != null) {
                    for (ActionItem ai : tmpActionItems) {
                        tmpActionSet.add(ai.getActionId());
                    }
                }
            }
        }

        final String result;
        if (disabledMap != null) {
            String tmpToken = PointManager.getInstance().getSession().getToken();
            for (String actionId : disabledMap.keySet()) {
                DisabledAction item = disabledMap.get(actionId);
                // An entry stored under a token other than the session's clears the whole list in
                // memory and in preferences, and nothing else is written; entries already removed
                // in earlier iterations are lost with it.
                if (item != null && !TextUtils.equals(item.getToken(), tmpToken)) {
                    PointManager.getInstance().getReportManager().clearDisabledActions();
                    LogUtils2.warn("ReportManager",
                            "saveDisableMap exception, not same token in disableItem SP and memory. clean cache");
                    return;
                }
                // Example: config actions {a, b}, disabled {a, c} all with the session token; c is
                // removed and {a} is saved. Removing during keySet iteration is allowed for
                // ConcurrentHashMap.
                if (!tmpActionSet.contains(actionId)) { // 不包含则过滤
                    disabledMap.remove(actionId);
                }
            }

            result = new Gson().toJson(disabledMap);
        } else {
            // A null map is stored as an empty JSON object.
            result = new Gson().toJson(new HashMap<String, DisabledAction>());
        }
        SdkPrefs.setDisableActionMap(PointManager.getInstance().getContext4(), result);
    }

    /**
     * Clears history and lets the next loadHistoryActions query the table again; the action index
     * and disabled list are not touched.
     */
    public void reset() {
        historyLoaded = false;
        historyActions.clear();
    }

    public void initActionCacheMap() {
        // Requires the session's action config and its data to be non-null. The index is built
        // only while it is empty, so repeat calls do nothing until clearActionCache empties it.
        List<ActionItem> actionItems = PointManager.getInstance().getSession().getActionConfig().getData().getActions();
        if (CollectionUtils2.isEmpty(actionItems)) {
            return;
        }
        if (actionItemMap.size() != 0) {
            return;
        }
        LogUtils2.info("ReportManager", "set action cache map.");
        for (ActionItem item : actionItems) {
            if (item == null) {
                continue;
            }
            List<SceneItem> scenes = item.getScene();
            if (scenes == null) {
                continue;
            }
            // Each item gets its own eventId-to-scene map. If one item lists the same eventId
            // twice, the last scene wins in that map while the item is appended to that event's
            // list once per occurrence.
            Map<String, SceneItem> scenesMap = new HashMap<>();
            for (SceneItem scene : scenes) {
                if (scene == null) {
                    continue;
                }
                String eventId = scene.getEventId();
                if (!TextUtils.isEmpty(eventId)) {
                    scenesMap.put(eventId, scene);
                    // Example: item A with scenes e1 and e2 and item B with e1 give e1 mapped to
                    // [A, B] and e2 to [A].
                    List<ActionItem> actionItems2 = actionItemMap.get(eventId);
                    if (actionItems2 != null) {
                        actionItems2.add(item);
                    } else {
                        List<ActionItem> actionList = new ArrayList<>();
                        actionList.add(item);
                        actionItemMap.put(eventId, actionList);
                    }
                }
            }
            item.setScenesMap(scenesMap);
        }
    }

    /**
     * An existing map object is reused, so holders of the reference see the reload; on a parse
     * failure or a null result it stays empty.
     */
    public void initDisableActionMap() {
        if (disabledActions == null) {
            disabledActions = new ConcurrentHashMap<>();
        } else {
            disabledActions.clear();
        }
        String disableMap = SdkPrefs.getDisableActionMap(PointManager.getInstance().getContext4());
        try {
            Type type = new TypeToken<HashMap<String, DisabledAction>>() {
            }.getType();
            Gson gson = new Gson();
            Map<String, DisabledAction> map = gson.fromJson(disableMap, type);
            if (map == null) {
                return;
            }
            disabledActions.putAll(map);
        } catch (Exception e) {
            LogUtils2.error("ReportManager", "initDisableActionMap error");
        }
    }

    /**
     * 初始化，查询本地数据表中历史数据
     */
    public void loadHistoryActions() {
        // The flag is set before the query, so a failed read is not retried until reset.
        if (historyLoaded) {
            return;
        }
        historyLoaded = true;

        historyActions.clear();
        SQLiteOpenHelper sqLiteOpenHelper = DbHelper.getInstance(GalveZo.getInstance().getContext());
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = sqLiteOpenHelper.getReadableDatabase();
            // Only rows for the current session's openId are read.
            cursor = db.query("history_action", null, "open_id = ?",
                    new String[]{PointManager.getInstance().getSession().getOpenId()}, null, null, null);
            List<ContentValues> rows = DbHelper.resolveQueryValues(cursor);
            for (ContentValues values : rows) {
                ActionBean actionBean = ActionBean.fromContentValues(values);
                if (actionBean == null) {
                    continue;
                }
                String actionId = actionBean.getActionId();
                String eventId = actionBean.getEventId();
                long ts = actionBean.getTimestamp();

                ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> map = historyActions.get(actionId);
                if (map == null) {
                    map = new ConcurrentHashMap<>();
                    historyActions.put(actionId, map);
                }

                ConcurrentHashMap<Long, ActionBean> tmpMap = map.get(eventId);
                if (tmpMap == null) {
                    tmpMap = new ConcurrentHashMap<>();
                    map.put(eventId, tmpMap);
                }
                // Rows that share actionId, eventId and timestamp collapse to the last one read.
                tmpMap.put(ts, actionBean);
            }
        } catch (Exception e) {
            LogUtils2.errorWithError("ReportManager", "db operation error while load history actions.", e);
        } finally {
            // Cursor and database are closed even after an error; rows already added stay in the
            // map.
            CommUtils.closeCursor(cursor);
            CommUtils.closeQuietly(db);
        }
    }
}
