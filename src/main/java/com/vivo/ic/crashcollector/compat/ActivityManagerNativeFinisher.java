/*
 * Finishes an Activity by calling ActivityManagerNative.getDefault() through reflection and using
 * the three-argument finishActivity(IBinder, int, Intent) overload with result code 0 and no data.
 * Three entry points treat msg.obj itself as the IBinder token, while finishFromToken reads a
 * declared field named token from msg.obj. Each entry point catches and prints any Exception, so a
 * runtime without this overload leaves the Activity running.
 */
package com.vivo.ic.crashcollector.compat;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityManagerNativeFinisher implements ActivityFinisher {


    @Override
    public final void finishFromMessage(Message message) {
        try {
            // If obj is not an IBinder, the ClassCastException is caught and printed like any
            // reflection failure.
            finishActivity((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void finishFromToken(Message message) {
        try {
            Object message_Obj = message.obj;
            // getDeclaredField finds only a field declared on obj's own class, not one inherited
            // from a superclass.
            Field tokenField = message_Obj.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
            finishActivity((IBinder) tokenField.get(message_Obj));
        } catch (Exception tokenExp) {
            tokenExp.printStackTrace();
        }
    }

    @Override
    public final void finishFromMessageAlt(Message message) {
        try {
            finishActivity((IBinder) message.obj);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void finishFromMessageFallback(Message msg) {
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反射真正调用API
     * @param binder activity token
     */
    public static void finishActivity(IBinder binder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Unlike the entry points, this method lets reflection exceptions propagate, so a direct
        // caller must handle them.
        Method getDefaultMethod = Class.forName("android.app.ActivityManagerNative").getDeclaredMethod("getDefault");
        Object activityNativeObj = getDefaultMethod.invoke((Object) null, (Object[]) null);
        Object obj = activityNativeObj;
        activityNativeObj.getClass().getDeclaredMethod("finishActivity", new Class[]{IBinder.class, Integer.TYPE, Intent.class}).invoke(obj, new Object[]{binder, Integer.valueOf(0), null});
    }
}
