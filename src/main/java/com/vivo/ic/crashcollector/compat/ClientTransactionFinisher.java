/*
 * Finishes an Activity whose token is read from the mActivityToken field of a ClientTransaction
 * passed as msg.obj, then calls finishActivity(IBinder, int, Intent, int) on
 * ActivityManager.getService() through reflection. Only finishFromToken does any work; the other
 * three entry points are empty and return at once. Failures while reading the token leave it null,
 * and errors from the finish call are caught and printed, so no exception is raised by a failed
 * finish.
 */
package com.vivo.ic.crashcollector.compat;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.vivo.ic.crashcollector.utils.CrashLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 从 ClientTransaction 的 mActivityToken 取得 token 后结束 Activity
 */

public final class ClientTransactionFinisher implements ActivityFinisher {
    /**
     * Does nothing; a message routed here leaves the Activity running.
     */
    @Override
    public final void finishFromMessage(Message msg) {
    }

    @Override
    public final void finishFromToken(Message message) {
        Object obj = message.obj;
        IBinder token = null;
        try {
            Class<?> claz = Class.forName("android.app.servertransaction.ClientTransaction");

            Object tokenValue;
            try {
                // The field is resolved on ClientTransaction rather than on obj's runtime class,
                // so obj must be a ClientTransaction or subclass; otherwise get throws
                // IllegalArgumentException, which is caught and gives null.
                Field tokenField = claz.getDeclaredField("mActivityToken");
                tokenField.setAccessible(true);
                tokenValue = tokenField.get(obj);
            } catch (IllegalAccessException e) {
                CrashLog.info("ReflectUtils", e.toString());
                tokenValue = null;
            } catch (IllegalArgumentException e) {
                CrashLog.info("ReflectUtils", e.toString());
                tokenValue = null;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                CrashLog.info("ReflectUtils", e.toString());
                tokenValue = null;
            }
            token = (IBinder) tokenValue;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even when the token could not be read, in which case null is passed on and any
        // resulting exception is printed.
        try {
            finishActivityByToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void finishFromMessageAlt(Message message) {

    }

    @Override
    public final void finishFromMessageFallback(Message message) {

    }

    /**
     * 反射真正调用API
     * @param binder activity token
     */
    public static void finishActivityByToken(IBinder binder) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Uses the same getService route as ActivityManagerServiceFinisher; reflection exceptions
        // propagate to finishFromToken, which prints them.
        Object activityNative = ActivityManager.class.getDeclaredMethod("getService").invoke((Object) null, (Object[]) null);
        Method finishMethod = activityNative.getClass().getDeclaredMethod("finishActivity", new Class[]{IBinder.class, Integer.TYPE, Intent.class, Integer.TYPE});
        finishMethod.setAccessible(true);
        finishMethod.invoke(activityNative, new Object[]{binder, Integer.valueOf(0), null, Integer.valueOf(0)});
    }

}
