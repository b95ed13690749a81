/*
 * Creates a dynamic proxy over the interfaces that PlatformCipher declares. The real
 * PlatformCipher is built lazily from the stored Context on the first call other than toString.
 * After that, invoke reflects each call onto that instance. Any failure becomes a
 * SecurityKeyException with code -1000, unless it already is one.
 */
package app.seckey;

import android.content.Context;

import com.vivo.seckeysdk.platform.IPlatformCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.seckey.util.SecLog;

public class PlatformCipherProxy implements InvocationHandler {
    private final Context context;
    /**
     * This is volatile so the unsynchronized first check in ensureTarget sees true only after
     * another thread's write to target is visible.
     */
    private volatile boolean targetReady = false;
    private PlatformCipher target = null;

    private PlatformCipherProxy(Context context) {
        this.context = context;
    }

    public static IPlatformCipher createProxy(Context context) {
        if (context == null) {
            return null;
        }
        ClassLoader loader = PlatformCipher.class.getClassLoader();

        if (loader == null) {
            SecLog.error("PlatformCipherProxy", "classLoader is null");
            return null;
        }
        PlatformCipherProxy proxy = new PlatformCipherProxy(context);
        // Class.getInterfaces returns only the interfaces PlatformCipher lists directly, and the
        // cast to IPlatformCipher relies on that list.
        return (IPlatformCipher) Proxy.newProxyInstance(loader, PlatformCipher.class.getInterfaces(), proxy);
    }

    private void ensureTarget() {
        if (targetReady) {
            return;
        }
        synchronized (this) {
            if (!targetReady) {
                SecLog.info("PlatformCipherProxy", "init target");
                target = PlatformCipher.getInstance(context);
                // The flag is set even when getInstance returned null, so creation is not
                // attempted again. Every later call then throws from invoke.
                targetReady = true;
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws SecurityKeyException {

        // toString is answered by the handler without building the target. Other Object methods
        // such as equals and hashCode still go to the target.
        if (method.getName().equals("toString")) {
            return toString();
        }

        ensureTarget();

        if (target == null) {
            SecLog.error("PlatformCipherProxy", "target is null");
            throw new SecurityKeyException("target is null", -1000);
        }

        Object result;

        try {
            result = method.invoke(target, args);
        } catch (Throwable t) {
            Throwable enclosure = t;
            if (enclosure instanceof InvocationTargetException) {
                // Reflection wraps whatever the target throws in InvocationTargetException.
                // Unwrapping the cause keeps an original SecurityKeyException and its code intact.
                enclosure = t.getCause();
            }
            SecLog.error("PlatformCipherProxy", method.getName() + " invoke error, msg=" + enclosure.toString());
            if (enclosure instanceof SecurityKeyException) {
                throw (SecurityKeyException) enclosure;
            } else {
                throw new SecurityKeyException(enclosure, -1000);
            }
        }
        return result;
    }
}
