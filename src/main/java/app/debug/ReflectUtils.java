/*
 * Finds and invokes methods by name through reflection, walking up superclasses because
 * getDeclaredMethod sees only one class's own members. Failures differ by method: invokeMethod
 * swallows them and returns null, invokeMethodAuto throws, and invokeStaticMethod logs and returns
 * null.
 */
package app.debug;

import android.util.AndroidRuntimeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

  public static Method findMethod(Object obj, String methodName, Class<?>... parameterTypes) {
    Method method = null;
    method = findMethodInHierarchy(obj.getClass(), methodName, parameterTypes);
    return method;
  }

  public static Method findMethodInHierarchy(Class<?> type, String methodName,
                                             Class<?>[] parameterTypes) {
    Method method = null;
    // Stops before Object, so methods declared only on Object are never found; no match yields
    // null.
    while (type != Object.class) {
      try {
        // Parameter types must match exactly; a subclass type will not find a method declared with
        // its superclass.
        method = type.getDeclaredMethod(methodName, parameterTypes);
        break;
      } catch (Exception e) {
        type = type.getSuperclass();
      }
    }
    return method;
  }

  public static Object invokeMethod(Object obj, String methodName, Class<?>[] parameterTypes, Object[] args) {
    Object result = null;
    Method method = findMethod(obj, methodName, parameterTypes);
    if (method != null) {
      try {
        // Allows non-public methods to be called; any failure, including one thrown by the method
        // itself, is discarded and null returned.
        method.setAccessible(true);
        result = method.invoke(obj, args);
      } catch (Exception e) {
      }
    }

    return result;
  }

  public static Object invokeMethodAuto(Object obj, String methodName, Object... args) throws IllegalAccessException, InvocationTargetException {
    Object result = null;
    Method method = null;
    Class c = obj.getClass();
    Class[] parameterTypes = new Class[args.length];
    for (int i = 0, length = args.length; i < length; i++) {
      // Boxed Integer, Float, Double and Boolean map to primitives because varargs boxes them, so
      // a method declared with Integer will not match; other boxed types such as Long keep their
      // class. A null argument throws NullPointerException.
      if (args[i].getClass() == Integer.class) {
        parameterTypes[i] = int.class;
      } else if (args[i].getClass() == Float.class) {
        parameterTypes[i] = float.class;
      } else if (args[i].getClass() == Double.class) {
        parameterTypes[i] = double.class;
      } else if (args[i].getClass() == Boolean.class) {
        parameterTypes[i] = boolean.class;
      } else {
        parameterTypes[i] = args[i].getClass();
      }
    }

    while (c != Object.class) {
      try {
        method = c.getDeclaredMethod(methodName, parameterTypes);
        if (method != null) {
          break;
        }
      } catch (Exception ignored) {

      }
      c = c.getSuperclass();
    }
    if (method == null) {
      throw new AndroidRuntimeException("can not find method: " + methodName);
    }
    method.setAccessible(true);
    result = method.invoke(obj, args);
    return result;
  }

  public static Object invokeStaticMethod(String className, String methodName, Object... args) {
    try {
      Class<?> clazz = Class.forName(className);
      Class[] types = new Class[args.length];
      for (int i = 0, length = args.length; i < length; i++) {
        // Types come from runtime classes, so two String arguments find get(String, String);
        // getMethod finds public methods only.
        types[i] = args[i].getClass();
      }
      Method method = clazz.getMethod(methodName, types);
      method.setAccessible(true);
      return method.invoke(null, args);
    } catch (Exception e) {
      Logger.error("RefUtils", "invokeStaticMethod " + e.getMessage());
      return null;
    }
  }
}
