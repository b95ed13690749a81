/*
 * Handles the upgrade query's callback as a proxy invocation handler. It treats the first argument
 * as the reply and asks the activity's upgrade checker for its status. On status 210 it stores the
 * reply for updateClick, sets exitOnResume, and reveals the update row and recommendation label.
 * Null or empty arguments and any other status change nothing, and every call returns null.
 */
package com.vivo.ic.crashcollector.model;

import android.view.View;
import android.widget.TextView;

import com.vivo.ic.crashsdk.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class UpdateInvocationHandler implements InvocationHandler {
    public final CrashRecoverActivity activity;

    public UpdateInvocationHandler(CrashRecoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Method method, Object[] objects) {
        if (objects == null) {
            return null;
        }
        if (objects.length <= 0) {
            return null;
        }
        int statCode = this.activity.upgradeChecker.getStat(objects[0]);
        if (statCode == 210) {
            this.activity.updateInfo = objects[0];
            this.activity.exitOnResume = true;
            this.activity.dialogView.findViewById(R.id.updateLayout).setVisibility(View.VISIBLE);
            TextView recommendView = (TextView) this.activity.dialogView.findViewById(R.id.vivo_crash_update_recommend);
            recommendView.setVisibility(View.VISIBLE);
            // The label shows the recommendation string inside parentheses.
            recommendView.setText("(" + this.activity.getString(R.string.vivo_crash_recommend) + ")");
        }
        return null;
    }
}
