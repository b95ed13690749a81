/*
 * Wraps reflective calls to methods on InputManager, ViewGroup, View and title-bar classes that
 * callers cannot invoke directly. Each failure is caught and reported through HoverLog.logError,
 * and the caller gets null or nothing back, so a missing method never throws out of this class.
 * Two Method lookups are cached in static fields, while the others are resolved again on every
 * call.
 */
package cyvovan;

import android.hardware.input.InputManager;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.widget.hover.HoverEffect;

import java.lang.reflect.Method;

public class TitleBarHelper {
    private static Method pointerIconTypeMethod = null;
    private static Method interceptPointerIconMethod = null;

    public static void setPointerIconType(InputManager inputManager, int iconId) {
        try {
            if(pointerIconTypeMethod == null) {
                Class<?> clazz = Class.forName("android.hardware.input.InputManager");
                pointerIconTypeMethod = clazz.getDeclaredMethod("setPointerIconType", int.class);
                pointerIconTypeMethod.setAccessible(true);
            }
            // Catches Throwable, which is wider than the Exception caught by the shared helpers
            // below.
            pointerIconTypeMethod.invoke(inputManager, iconId);
        } catch (Throwable th) {
            HoverLog.logError(th.toString());
        }

    }

    public static void enableHover(Object o) {
        // Invokes enableHover with the argument false on o. If o is not an instance of
        // BbkTitleView, invoke fails, and that failure is only logged.
        invokeMethodWithArg("com.vivo.common.BbkTitleView","enableHover", boolean.class,
                o, false);
    }

    public static String getFtDeviceType() {
        // Passes a null receiver because the method is invoked statically. The cast assumes the
        // result is a String.
        Object o = callNoArgMethod("android.util.FtDeviceInfo","getDeviceType", null);
        return o != null ? (String)o : null;
    }

    /**
     * A null receiver suits only static methods. Because failures also return null, a null result
     * cannot be told apart from a method that really returned null.
     */
    private static Object callNoArgMethod(String clazz, String method, Object receiver) {
        try {
            Method m = Class.forName(clazz).getDeclaredMethod(method);
            m.setAccessible(true);
            return m.invoke(receiver);
        }catch (Exception e) {
            HoverLog.logError(e.toString());
        }
        return null;
    }

    public static View getFirstHoverChild(ViewGroup parent) {
        Object o = callNoArgMethod("android.view.ViewGroup", "getFirstHoverChild", parent);
        return o == null ? null : (View) o;
    }

    /**
     * getDeclaredMethod finds only methods declared on the named class itself, not inherited ones.
     * A primitive argument arrives boxed and is unboxed by invoke.
     */
    private static void invokeMethodWithArg(String clazz, String method, Class<?> pType, Object receiver, Object param) {
        try {
            Class<?> cls = Class.forName(clazz);
            Method m = cls.getDeclaredMethod(method, pType);
            m.setAccessible(true);
            m.invoke(receiver, param);
        } catch (Exception e) {
            HoverLog.logError(e.toString());
        }
    }

    public static void interceptPointerIcon(ViewGroup group, boolean param) {
        try {
            if(interceptPointerIconMethod == null) {
                Class<?> clazz = Class.forName("android.view.ViewGroup");
                interceptPointerIconMethod = clazz.getDeclaredMethod("interceptPointerIcon", boolean.class);
                interceptPointerIconMethod.setAccessible(true);
            }
            interceptPointerIconMethod.invoke(group, param);
        } catch (Throwable th) {
            HoverLog.logError(th.toString());
        }
    }

    public static void setHoverEffect(View view, HoverEffect hoverEffect) {
        invokeMethodWithArg("com.vivo.widget.title.VivoTitleView", "setHoverEffect",
                HoverEffect.class, view, hoverEffect);
    }

    public static void setNightMode(View view, int mode) {
        // mode is autoboxed to Integer here, and Method.invoke unboxes it for the int parameter.
        invokeMethodWithArg("android.view.View", "setNightMode", int.class, view, mode);
    }
}
