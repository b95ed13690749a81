/*
 * Finishes an Activity through the platform's hidden ActivityManager.getService() instead of
 * ActivityManagerNative, calling finishActivity(IBinder, int, Intent, int) with result code 0, no
 * Intent and 0. finishFromToken reads the token from a declared field named token on msg.obj. The
 * other three entry points use finishActivityFromArg1ViaService, which reads a field named arg1.
 * Failures are caught and printed, so the Activity stays open and the caller sees no error.
 */
package com.vivo.ic.crashcollector.compat;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过 ActivityManager.getService 的四参数 finishActivity 结束 Activity
 */

public final class ActivityManagerServiceFinisher implements ActivityFinisher {
    @Override
    public final void finishFromMessage(Message message) {
        finishActivityFromArg1ViaService(message);
    }

    @Override
    public final void finishFromToken(Message message) {
        try {
            Object obj = message.obj;
            Field tokenField = obj.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
            IBinder token = (IBinder) tokenField.get(obj);
            // getService is looked up as a declared static method of ActivityManager; where it
            // does not exist, NoSuchMethodException is caught below.
            Object activityNative = ActivityManager.class.getDeclaredMethod("getService").invoke((Object) null, (Object[]) null);
            Method finishMethod = activityNative.getClass().getDeclaredMethod("finishActivity", new Class[]{IBinder.class, Integer.TYPE, Intent.class, Integer.TYPE});
            // Unlike the ActivityManagerNative finishers, this one marks the resolved method
            // accessible before invoking it.
            finishMethod.setAccessible(true);
            finishMethod.invoke(activityNative, new Object[]{token, Integer.valueOf(0), null, Integer.valueOf(0)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void finishFromMessageAlt(Message message) {
        finishActivityFromArg1ViaService(message);
    }

    @Override
    public final void finishFromMessageFallback(Message message) {
        finishActivityFromArg1ViaService(message);
    }

    /**
     * 和ActivityManagerNativeArg1Finisher类似，但通过ActivityManager.getService获取服务
     * @param msg 含 arg1 token 的消息
     */
    public static void finishActivityFromArg1ViaService(Message msg) {
        try {
            Object msgObj = msg.obj;
            Field arg1Field = msgObj.getClass().getDeclaredField("arg1");
            arg1Field.setAccessible(true);
            IBinder token = (IBinder) arg1Field.get(msgObj);
            // The token must sit in a field named arg1 declared directly on msg.obj's class; a
            // missing field or non-IBinder value ends in the catch below.
            Object activityNative = ActivityManager.class.getDeclaredMethod("getService").invoke((Object) null, (Object[]) null);
            Method finishMethod = activityNative.getClass().getDeclaredMethod("finishActivity", new Class[]{IBinder.class, Integer.TYPE, Intent.class, Integer.TYPE});
            finishMethod.setAccessible(true);
            finishMethod.invoke(activityNative, new Object[]{token, Integer.valueOf(0), null, Integer.valueOf(0)});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
