/*
 * Looks up classes and methods by name and invokes them, turning every reflection failure into a
 * null result or a silent no-op instead of an exception. Each public method resolves the class and
 * the method again on every call, through getClass and getMethod.
 */
package com.vivo.vturbo;

import java.lang.reflect.Method;

public class ReflectUtil {

    private static Class<?> getClass(String clsPath) {
        try {
            return Class.forName(clsPath);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Searches only the methods declared on the class itself and matches by name alone; with
     * overloads, the first one in getDeclaredMethods order wins, and that order is not defined.
     */
    private static Method getMethod(String clsPath, String name) {
        final Class<?> cls = getClass(clsPath);
        if (cls != null) {
            try {
                final Method[] methods = cls.getDeclaredMethods();
                for (Method method : methods) {
                    if (name != null && name.equals(method.getName())) {
                        return method;
                    }
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static Object getReflectObj(String clsPath, String methodName, Object... objArr) {
        final Class<?> cls = getClass(clsPath);
        final Method method = getMethod(clsPath, methodName);
        Object obj = null;
        try {
            // Passing the Class object as receiver works for static methods, whose receiver is
            // ignored; a null method ends in a caught exception, which leaves obj null.
            obj = method.invoke(cls, objArr);
        } catch (Exception exx) {
        }
        return obj;
    }

    public static Object invokeMethod(Object obj, String clsPath, String methodName) {
        final Class<?> cls = getClass(clsPath);
        final Method method = getMethod(clsPath, methodName);
        try {
            return method.invoke(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeMethod(Object obj, String clsPath, String methodName, Object... objArr) {
        final Class<?> cls = getClass(clsPath);
        final Method method = getMethod(clsPath, methodName);
        try {
            return method.invoke(obj, objArr);
        } catch (Exception e) {
            return null;
        }
    }

    public static void invokeMethod(String clsPath, String methodName, Object... objArr) {
        final Class<?> cls = getClass(clsPath);
        final Method method = getMethod(clsPath, methodName);
        try {
            method.invoke(cls, objArr);
        } catch (Exception exx) {
        }
    }
}
