/*
 * Finishes the Activity named by a token found in a Message's payload by calling
 * ActivityManagerNative.getDefault().finishActivity through reflection, with result code 0, no
 * result Intent and a final 0. Three of the four ActivityFinisher entry points read the token from
 * a field named arg1 on msg.obj; finishFromToken reads a field named token instead. Every failure
 * is caught and printed, so no exception reaches the caller and the Activity simply stays open.
 */
package com.vivo.ic.crashcollector.compat;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过 ActivityManagerNative 的四参数 finishActivity 结束 Activity
 */
public final class ActivityManagerNativeArg1Finisher implements ActivityFinisher {
    /**
     * msg.obj must declare a field named arg1 holding an IBinder. getDeclaredField sees only
     * fields declared on that exact class, not inherited ones.
     */
    public static void finishActivityFromArg1(Message msg) {
        try {
            Object msgObj = msg.obj;
            Field arg1Field = msgObj.getClass().getDeclaredField("arg1");
            arg1Field.setAccessible(true);
            IBinder token = (IBinder) arg1Field.get(msgObj);
            Class clazz = Class.forName("android.app.ActivityManagerNative");
            Method getDefaultMethod = clazz.getDeclaredMethod("getDefault");
            Object activityNativeObj = getDefaultMethod.invoke((Object) null, (Object[]) null);
            Object obj = activityNativeObj;
            // The overload is looked up on the runtime class of the default object with the exact
            // signature (IBinder, int, Intent, int); if it is absent, NoSuchMethodException is
            // caught below.
            activityNativeObj.getClass().getDeclaredMethod("finishActivity", new Class[]{IBinder.class, Integer.TYPE, Intent.class, Integer.TYPE})
                    .invoke(obj, new Object[]{token, Integer.valueOf(0), null, Integer.valueOf(0)});
        } catch (Throwable th) {
            // The catch covers Throwable, so linkage errors are printed here too.
            th.printStackTrace();
        }
    }

    @Override
    public final void finishFromMessage(Message message) {
        finishActivityFromArg1(message);
    }

    @Override
    public final void finishFromToken(Message message) {
        // Same call as finishActivityFromArg1, except the token comes from a field named token and
        // only Exception is caught.
        try {
            Object msgObj = message.obj;
            Field tokenField = msgObj.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
            IBinder token = (IBinder) tokenField.get(msgObj);
            Class clazz = Class.forName("android.app.ActivityManagerNative");

            Method getDefaultMethod = clazz.getDeclaredMethod("getDefault");
            Object activityNativeObj = getDefaultMethod.invoke((Object) null, (Object[]) null);
            Object obj = activityNativeObj;

            activityNativeObj.getClass().getDeclaredMethod("finishActivity", new Class[]{IBinder.class, Integer.TYPE, Intent.class, Integer.TYPE})
                    .invoke(obj, new Object[]{token, Integer.valueOf(0), null, Integer.valueOf(0)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void finishFromMessageAlt(Message message) {
        finishActivityFromArg1(message);
    }

    @Override
    public final void finishFromMessageFallback(Message message) {
        finishActivityFromArg1(message);
    }

}
