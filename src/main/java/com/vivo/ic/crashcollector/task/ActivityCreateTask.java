/*
 * Task that stores launch type 1 in shared preferences when an activity is created.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;

import com.vivo.ic.crashcollector.utils.SharedPrefsManager;

/**
 * 记录最近一次的启动类型
 */
public class ActivityCreateTask implements ITask{
    @Override
    public void execute() {
        SharedPrefsManager prefsManager = SharedPrefsManager.getInstance();
        SharedPreferences.Editor editor = prefsManager.editor;
        if (editor != null) {
            // commit writes synchronously. If the preferences manager has no editor, nothing is
            // recorded.
            editor.putInt("vivo_crashsdk_last_launch_type", 1);
            prefsManager.editor.commit();
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
