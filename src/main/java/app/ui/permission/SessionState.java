/*
 * Tracks live Activities in order of addition, newest last, and drives AsyncExecutor's active flag
 * from whether any remain, which postpones or schedules its resource release.
 */
package app.ui.permission;

import app.locale.MultiLangManager;

import app.concurrent2.AsyncExecutor;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局Activity状态管理
 */
public class SessionState {
    private static SessionState INSTANCE = new SessionState();
    /**
     * Copy-on-write lets finishAll iterate a snapshot while finish calls lead to removeActivity,
     * without a ConcurrentModificationException.
     */
    private List<Activity> activities = new CopyOnWriteArrayList<>();

    public static SessionState getInstance() {
        return INSTANCE;
    }

    private SessionState() {
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
        // Cancels any pending AsyncExecutor release while Activities exist.
        AsyncExecutor.setActive(true);
    }

    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        // When the last Activity goes, this schedules the five-minute release.
        AsyncExecutor.setActive(activities.size() > 0);
    }

    /**
     * 如果不存在Activity则添加
     */
    public void addActivityIfAbsent(Activity activity) {
        // Unlike addActivity, this leaves AsyncExecutor's active flag untouched.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 是否存在Activity
     */
    public boolean hasActivities() {
        return activities.size() > 0;
    }

    /**
     * 重置多语言设置
     */
    public void onActivityPaused(Activity activity) {
        // Resets the language settings regardless of which Activity paused.
        MultiLangManager.reset();
    }

    /**
     * 顶层Activity
     */
    public Activity getTopActivity() {
        if (activities == null || activities.size() == 0) {
            return null;
        }
        // The most recently added Activity counts as the top one.
        return activities.get(activities.size() - 1);
    }

    public void finishAll() {
        if (activities.size() > 0) {
            for (Activity activity : activities) {
                activity.finish();
            }
        }
    }
}
