/*
 * Reads the OS version string from system properties by reflection on android.os.SystemProperties,
 * parses it as a float and caches it in a static field so later calls skip the lookup. Version 2.5
 * whose display id ends in 2.5.1 maps to 2.51. The isVersion helpers compare that float against
 * fixed thresholds, and setCachedVersion lets callers preset or reset the cached value.
 */
package system.version;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 系统版本信息类，提供系统版本检测功能
 */
public class SystemVersion
{
    /**
     * -1 marks "not cached"; only values above zero count as a cached result.
     */
    private static float cachedVersion = -1.0f;

    public static void setCachedVersion(float version)
    {
        // A positive value short-circuits getOsVersion; zero or a negative value makes the next
        // call read the properties again.
        cachedVersion = version;
    }

    /**
     * 获取系统版本号
     * @return 版本号
     */
    public static float getOsVersion()
    {
        if (cachedVersion > 0.0f)
        {
            return cachedVersion;
        }
        final String osVersion = getSystemProperty("ro.vivo.os.version", null);
        final String displayId = getSystemProperty("ro.vivo.os.build.display.id", null);
        if (!TextUtils.isEmpty(osVersion))
        {
            // 2.51 is returned without caching, so this case re-reads both properties on every
            // call; isVersion251 matches because it compares against the same float literal.
            if ("2.5".equals(osVersion) && !TextUtils.isEmpty(displayId) && displayId.endsWith("2.5.1"))
            {
                return 2.51f;
            }
            try
            {
                // A non-numeric value leaves the cache unchanged; at its initial -1 all three
                // isVersion checks return false.
                cachedVersion = Float.parseFloat(osVersion);
            }
            catch (final Exception e)
            {
            }
        }

        return cachedVersion;
    }

    private static String getSystemProperty(final String key, final String def)
    {
        Class<?> spClz;
        try
        {
            // If the class cannot be loaded the method returns "", which getOsVersion treats like
            // a missing property.
            spClz = Class.forName("android.os.SystemProperties");
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            spClz = null;
        }
        if (spClz == null)
        {
            return "";
        }
        String value = "";
        try
        {
            final Method method = spClz.getDeclaredMethod("get", String.class, String.class);
            // Any of the caught reflection failures keeps the "" default.
            value = (String) method.invoke(null, key, def);
        }
        catch (final NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (final IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (final IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (final InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return value;
    }

    /***
     * 是否是3.0或更高版本
     */
    public static boolean isVersionAtLeast3()
    {
        // E.g. "3.0" parses to 3.0 and passes; "5.0" passes both this check and isVersionAtLeast5.
        return getOsVersion() >= 3.0f;
    }

    /***
     * 是否是2.5.1版本
     */
    public static boolean isVersion251()
    {
        return getOsVersion() == 2.51f;
    }

    /***
     * 是否是5.0或更高版本
     */
    public static boolean isVersionAtLeast5()
    {
        return getOsVersion() >= 5.0f;
    }

}
