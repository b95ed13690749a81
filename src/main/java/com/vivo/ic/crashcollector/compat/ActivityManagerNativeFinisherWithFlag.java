/*
 * Finishes an Activity by calling ActivityManagerNative.getDefault() through reflection and using
 * the finishActivity overload that takes (IBinder, int, Intent, boolean). It passes result code 0,
 * no data and false. Three entry points cast msg.obj directly to the token, while finishFromToken
 * reads a declared field named token from msg.obj. Each entry point catches and prints any
 * Exception, so a mismatch leaves the Activity running without an error reaching the caller.
 */
package com.vivo.ic.crashcollector.compat;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过 ActivityManagerNative 带 boolean 参数的 finishActivity 结束 Activity
 */
public final class ActivityManagerNativeFinisherWithFlag implements ActivityFinisher {

    @Override
    public final void finishFromMessage(Message message) {
        try {
            finishActivityWithFlag((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void finishFromToken(Message message) {
        try {
            Object message_Obj = message.obj;
            // getDeclaredField looks only at obj's own class, so a token field inherited from a
            // superclass is not found.
            Field tokenField = message_Obj.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
            finishActivityWithFlag((IBinder) tokenField.get(message_Obj));
        } catch (Exception tokenExp) {
            tokenExp.printStackTrace();
        }
    }

    @Override
    public final void finishFromMessageAlt(Message message) {
        try {
            finishActivityWithFlag((IBinder) message.obj);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void finishFromMessageFallback(Message msg) {
        try {
            finishActivityWithFlag((IBinder) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反射真正调用API
     * @param binder activity token
     */
    public static void finishActivityWithFlag(IBinder binder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Exceptions are not caught here; they reach the calling entry point, which prints them.
        Method getDefaultMethod = Class.forName("android.app.ActivityManagerNative").getDeclaredMethod("getDefault");
        Object activityNativeObj = getDefaultMethod.invoke((Object) null, (Object[]) null);
        Object obj = activityNativeObj;
        // If the runtime lacks this boolean overload, NoSuchMethodException propagates to the
        // entry point.
        activityNativeObj.getClass().getDeclaredMethod("finishActivity", new Class[]{IBinder.class, Integer.TYPE, Intent.class, boolean.class})
                .invoke(obj, new Object[]{binder, Integer.valueOf(0), null, Boolean.valueOf(false)});
    }

}
