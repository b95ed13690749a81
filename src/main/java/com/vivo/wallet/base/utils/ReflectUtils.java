/*
 * Wraps three reflection steps, class lookup, public method lookup and invocation, so that each
 * failure is logged and turned into a null result instead of a thrown exception. Callers chain
 * loadClass, getMethod and invokeMethod and must null-check each result, because a null class or
 * method passed on is dereferenced.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    private final static String logTag = ReflectUtils.class.getSimpleName() + " ";

    public static Class loadClass(String className) {
        try {
             return Class.forName(className);
        }catch (ClassNotFoundException ce){
            AppLog.w(logTag, className + "is not found!");
        }

        return null;
    }



    public static Method getMethod(Class cls, String methodName, Class... parameterTypes) {
        Method newMethod = null;
        try {
            // Class.getMethod sees only public methods, inherited ones included.
            newMethod = cls.getMethod(methodName,parameterTypes);
        } catch (NoSuchMethodException ne) {
            AppLog.w(logTag, ne.toString());
        }

        return newMethod;
    }

    @SuppressLint({"SecDev_Quality_DR_34"})
    public static Object invokeMethod(Object receiver, Method method, Object... args) {
        Object invokeResult = null;
        try {
            // Null also comes back from void methods, so null alone does not signal failure;
            // exceptions thrown by the target are logged and swallowed too.
            method.setAccessible(true);
            invokeResult = method.invoke(receiver, args);
        } catch (IllegalAccessException ie) {
            AppLog.w(logTag, ie.toString());
        } catch (IllegalArgumentException ier) {
            AppLog.w(logTag, ier.toString());
        } catch (InvocationTargetException ite) {
            AppLog.w(logTag, ite.toString());
        }
        return invokeResult;
    }

}
