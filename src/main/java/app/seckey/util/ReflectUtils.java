/*
 * Calls methods and constructors by reflection and turns every failure into a null return plus a
 * log line. Each helper looks the member up with a getDeclared call, which finds only members
 * declared on that exact class, not inherited ones. It then calls setAccessible(true), so private
 * members can be reached. A null result also comes from void methods and from methods that return
 * null, so callers can not tell success from failure by the value alone.
 */
package app.seckey.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * object is the receiver and may be null only for a static method; primitive results come back
     * boxed.
     */
    public static Object invokeMethod(Class clazz, String method, Object object,
                                      Class[] parameterTypes, Object[] arguments) {
        try {
            Method m = clazz.getDeclaredMethod(method, parameterTypes);
            m.setAccessible(true);
            return m.invoke(object, arguments);
        } catch (Throwable e) {
            logReflectError(e);
        }
        return null;
    }

    /**
     * Needs a no-argument constructor declared on the class itself; a class with only other
     * constructors fails the lookup and gives null.
     */
    public static Object newInstance(String className) {
        try {
            Class clazz = Class.forName(className);
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable e) {
            logReflectError(e);
        }
        return null;
    }

    /**
     * Same as invokeMethod, but loads the class by name first, so a missing class also ends in a
     * logged null.
     */
    public static Object invokeMethodByName(String claseName, String method, Object object,
                                            Class[] parameterTypes, Object[] arguments) {
        try {
            Class clazz = Class.forName(claseName);
            Method m = clazz.getDeclaredMethod(method, parameterTypes);
            m.setAccessible(true);
            return m.invoke(object, arguments);
        } catch (Throwable e) {
            logReflectError(e);
        }
        return null;
    }

    /**
     * The receiver is null, so only static methods succeed; for an instance method invoke throws
     * and null is returned.
     */
    public static Object invokeStaticMethod(String klassName, String name, Class[] paramTypes, Object[] args) {
        try {
            Class clazz = Class.forName(klassName);
            Method m = clazz.getDeclaredMethod(name, paramTypes);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (Throwable e) {
            logReflectError(e);
        }
        return null;
    }

    /**
     * Exceptions thrown inside the target method arrive wrapped in InvocationTargetException, so
     * the cause is unwrapped and logged instead. A wrapper with no cause logs nothing.
     */
    private static void logReflectError(Throwable invokeException) {
        if (invokeException == null) {
            return;
        }
        if (invokeException instanceof InvocationTargetException) {
            Throwable target = invokeException.getCause();
            if (target == null) {
                return;
            } else {
                invokeException = target;
            }
        }
        // Lookup failures log only their toString, without a stack trace; anything else logs its
        // message together with the full throwable.
        if ((invokeException instanceof NoSuchMethodException) || (invokeException instanceof NoSuchFieldException)) {
            // only report
            SecLog.error("SecurityKey", invokeException.toString());
        } else {
            SecLog.error("SecurityKey", "Error: " + invokeException.getMessage(), invokeException);
        }
    }

}
