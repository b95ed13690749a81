/*
 * Reads Android system properties through reflection on the android.os.SystemProperties class.
 */
package app.util2;

import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * getDeclaredMethod searches only methods declared on cls itself, not inherited ones.
     */
    public static Method getAccessibleMethod(Class<?> cls, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = cls.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Get system property
     * @param name prop name
     * @param defaultValue default value
     * @return property value
     */
    public static String getSystemProperty(final String name, final String defaultValue) {
        String value = null;
        try {
            Class<?> systemPropertyCls = Class.forName("android.os.SystemProperties");
            final Method get = getAccessibleMethod(systemPropertyCls, "get", String.class, String.class);
            // The target is a static method, so the receiver is null.
            value = (String)get.invoke(null, name, defaultValue);
        } catch (Exception e) {
            // Any failure leaves value null, so callers then get null rather than defaultValue.
            H5Log.logError("ReflectionUnit", e);
        }
        return value;
    }

}
