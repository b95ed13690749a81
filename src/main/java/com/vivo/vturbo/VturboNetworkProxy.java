/*
 * Calls a static method of android.telephony.vturbo.VTurboNetworkManagerEx by name through
 * reflection and returns its result. Every exception is caught, so it returns null when the class
 * or method is missing or the call throws. One shared instance comes from getInstance.
 */
package com.vivo.vturbo;

import java.lang.reflect.Method;

public class VturboNetworkProxy {
    static VturboNetworkProxy getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initialises Holder on the first getInstance call, so INSTANCE is created lazily and
     * only once.
     */
    public static final class Holder {
        private final static VturboNetworkProxy INSTANCE = new VturboNetworkProxy();

        private Holder() {
        }
    }

    public Object invokeVTurboNetworkMethod(String methodName, Class[] parameterType, Object... args) {
        Object result = null;
        try {
            Class<?> classVTurbo = Class.forName("android.telephony.vturbo.VTurboNetworkManagerEx");
            Method method = null;
            if (parameterType.length > 0) {
                method = classVTurbo.getDeclaredMethod(methodName, parameterType);
            } else {
                method = classVTurbo.getDeclaredMethod(methodName);
            }
            method.setAccessible(true);
            // static method on the hidden system class, so no receiver
            result = method.invoke(null, args);
        } catch (Exception e) {
        }
        return result;
    }
}
