/*
 * Wraps Java reflection so callers can read and write fields, call methods and create objects by
 * name. Nearly every lookup or call failure becomes null, a default or a caller-given fail value
 * instead of an exception. Field and method lookups walk from a class up through its superclasses
 * and stop before Object, so inherited private members are found. It also queries platform build
 * and device classes that may not exist on a device. Both the Method handles and their results are
 * cached in static fields, so each is resolved only once per process after a success.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VReflectionUtils {

	private static final String TAG = "ReflectionUtils";

	/**
	 * Each handle stays null until its lookup succeeds, so a failed lookup is tried again on the
	 * next call.
	 */
	private static Method sGetOsName, sGetRomVersion, sBaseCanvasSetNightMode, sViewSetNightMode;
	private static String sOsName = "";
	private static float sRomVersion = -1;
	private static int sRRadius;
	/**
	 * Set only after the radius call succeeds, so a successful result of 0 is still cached and not
	 * queried again.
	 */
	private static boolean sRRadiusHasInit;
	private static boolean sOverSeas;
	/**
	 * Becomes true only when the platform query succeeds; until then isOverSeas retries on each
	 * call and returns the current sOverSeas, false by default.
	 */
	private static boolean isInitOverSeas;

	public static Class<?> classForName(String className) {

		try {
			return Class.forName(className);
		} catch (Exception e) {
			return null;
		}
	}

	public static Field getDeclaredField(Object classObj, String fieldName) {
		if (classObj == null)
			return null;
		return getDeclaredFieldByClazz(classObj.getClass(), fieldName);
	}

	/**
	 * Uses getDeclaredField at each level because getField only sees public members. The first
	 * match going upward wins, so a subclass field hides a superclass field of the same name; null
	 * means no class below Object declares it.
	 */
	public static Field getDeclaredFieldByClazz(Class<?> clazz, String fieldName) {
		while (clazz != Object.class) {
			try {
				Field field = clazz.getDeclaredField(fieldName);
				return field;
			} catch (Exception e) {
				// 这里甚么都不要做！并且这里的异常必须这样写，不能抛出去。
				// 如果这里的异常打印或者往外抛，则就不会执行clazz =
				// clazz.getSuperclass(),最后就不会进入到父类中了
			}

			clazz = clazz.getSuperclass();
		}
		return null;
	}

	public static Object getDeclaredFieldValue(Object classObj, String fieldName) {
		return getDeclaredFieldValue(classObj, fieldName, null);
	}

	/**
	 * parameterTypes must match the declared signature exactly, and boxed and primitive types
	 * differ, so Integer.class will not find a method that takes int.
	 */
	public static Method getDeclaredMethod(Object classObj, String methodName, Class<?>... parameterTypes) {
		if (classObj == null)
			return null;
		return getDeclaredMethodByClass(classObj.getClass(), methodName, parameterTypes);
	}

	public static Method getDeclaredMethodByClass(Class<?> clazz, String methodName, Class<?>[] parameterTypes) {
		while (clazz != Object.class) {
			try {
				final Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
				return method;
			} catch (Exception e) {
				// 这里甚么都不要做！并且这里的异常必须这样写，不能抛出去。
				// 如果这里的异常打印或者往外抛，则就不会执行clazz =
				// clazz.getSuperclass(),最后就不会进入到父类中了
			}

			clazz = clazz.getSuperclass();
		}
		return null;
	}

	/**
	 * 反射获取rom的NameEx
	 *
	 * @return
	 */
	public static String getOsName() {
		try {
			if (!TextUtils.isEmpty(sOsName))
				return sOsName;
		    if (sGetOsName == null) {
				Class<?> build = Class.forName("android.os.FtBuild");
				sGetOsName = build.getDeclaredMethod("getOsName");
			}
			// A null or empty result is stored but does not count as cached, so the next call
			// invokes the method again.
			sOsName = (String) sGetOsName.invoke(null);
			return sOsName;
		} catch (Exception e) {
		}

		// The fallback is non-empty, so once it is stored, later calls return it without trying
		// reflection again.
		sOsName = "Funtouch";
		return sOsName;
	}

	/**
	 * 反射获取RRadius
	 * @return
	 */
	public static int getRRadius(Context context) {
		try {
			if (!sRRadiusHasInit && sRRadius == 0) {
				Class<?> mDeviceInfo = Class.forName("android.util.FtDeviceInfo");
				String methodGet = "getUpRoundRaidus";
				if (VDeviceUtils.isFold()) {
					methodGet = "getFoldedUpRoundRaidus";
				}
				Method mGetRRadius = mDeviceInfo.getDeclaredMethod(methodGet, new Class[]{Context.class});
				mGetRRadius.setAccessible(true);
				// Invokes the method on a new instance made with the no-argument constructor and
				// unboxes the result; on any failure sRRadius stays 0 and the flag stays false, so
				// the next call retries.
				sRRadius = (int) mGetRRadius.invoke(mDeviceInfo.newInstance(), new Object[]{context});
				sRRadiusHasInit = true;
			}
		} catch (Exception e) {
			VLogUtils.d(TAG, "getRRadius stackTrace:" + e);
		}
		return sRRadius;
	}

	/**
	 * 反射获取rom version，用于适配rom版本
	 *
	 * @return
	 */
	public static float getRomVersion() {
		try {
			// Any cached value above -1 is reused, including a 0 from the property fallback.
			if (sRomVersion > -1)
				return sRomVersion;
			if (sGetRomVersion == null) {
				Class<?> build = Class.forName("android.os.FtBuild");
				sGetRomVersion = build.getDeclaredMethod("getRomVersion");
			}
			sRomVersion = (float) sGetRomVersion.invoke(null);
			return sRomVersion;
		} catch (Exception e) {
			VLogUtils.e(TAG, "getRomVersion failed: ");
			sRomVersion = getRomVersionByProperties();
			return sRomVersion;
		}

	}

	private static float getRomVersionByProperties() {
		// The first property wins; the second is read only when the first is empty, and 0 is
		// returned when both are empty.
		String romVersionStr = VSystemPropertiesUtils.get("ro.vivo.os.version", "");
		if (VStringUtils.isEmpty(romVersionStr)) {
			romVersionStr = VSystemPropertiesUtils.get("ro.vivo.rom.version", "");
		}
		float romVersion = 0;
		if (VStringUtils.isEmpty(romVersionStr)) {
			return romVersion;
		}

		// A value containing an underscore uses the part after the first underscore: "abc_13.5"
		// splits to ["abc","13.5"] and gives 13.5. A value with no underscore, such as "14.0", is
		// parsed whole, with 0 passed as the default.
		String[] array = romVersionStr.split("_");
		if (VCollectionUtils.size(array) < 2) {
			romVersion = VStringUtils.parseFloat(romVersionStr, 0f);

		} else {
			romVersion = VStringUtils.parseFloat(array[1], 0f);
		}

		return romVersion;
	}

	public static Object getStaticFieldValue(final String className, final String fieldName) {
		return getStaticFieldValue(className, fieldName, null);
	}

	public static boolean instanceofTo(Object obj, String clazzName) {
		if (obj == null || VStringUtils.isEmpty(clazzName))
			return false;
		return instanceofTo(obj, classForName(clazzName));
	}

	public static Object invokeMethod(Object classObj, String methodName, Class<?>[] parameterTypes, Object[] arguments) {
		return invokeMethod(classObj, methodName, parameterTypes, arguments, null);
	}

	/**
	 * Builds the signature from the runtime class of each argument, so no argument may be null.
	 * Integer, Float, Double and Boolean map to their primitive types, so arguments (3, "a")
	 * search for a method taking (int, String); other boxed types such as Long stay boxed. Unlike
	 * the other helpers, this one throws: AndroidRuntimeException when no class below Object
	 * declares the method, and the reflection exceptions from invoke.
	 */
	public static Object invokeMethodAll(Object classObj, String methodName, Object... arguments) throws IllegalAccessException, InvocationTargetException {
		Class<?> clazz = classObj.getClass();
		Class<?>[] parameterTypes = new Class[arguments.length];
		for (int i = 0, length = arguments.length; i < length; i++) {
			if (arguments[i].getClass() == Integer.class) {
				parameterTypes[i] = Integer.TYPE;
			}else if (arguments[i].getClass() == Float.class) {
				parameterTypes[i] = Float.TYPE;
			}else if (arguments[i].getClass() == Double.class) {
				parameterTypes[i] = Double.TYPE;
			}else if (arguments[i].getClass() == Boolean.class) {
				parameterTypes[i] = Boolean.TYPE;
			}else {
				parameterTypes[i] = arguments[i].getClass();
			}
		}
		Method method = null;
		while (clazz != Object.class) {
			try {
				method = clazz.getDeclaredMethod(methodName, parameterTypes);
				if (method != null)
					break;
			} catch (Exception e) {
				// 这里甚么都不要做！并且这里的异常必须这样写，不能抛出去。
				// 如果这里的异常打印或者往外抛，则就不会执行clazz =
				// clazz.getSuperclass(),最后就不会进入到父类中了
			}

			clazz = clazz.getSuperclass();
		}
		if (method == null) {
			throw new AndroidRuntimeException("can not find method: " + methodName);
		}else {
			method.setAccessible(true);
			return method.invoke(classObj, arguments);
		}
	}

	public static Object invokeStaticMethod(final String className, final String methodName, Class<?>[] parameterTypes, Object[] arguments) {
		return invokeStaticMethod(className, methodName, parameterTypes, arguments, null);
	}

	public static boolean isOverSeas() {
		if (isInitOverSeas)
			return sOverSeas;

		try {
			Class<?> cld = Class.forName("android.os.FtBuild");
			Method method = cld.getDeclaredMethod("isOverSeas");
			sOverSeas = (boolean) (method.invoke(null));
			VLogUtils.i(TAG, "isOverSeas sOverSeas : "+sOverSeas);
			isInitOverSeas = true;
			return sOverSeas;
		} catch (Exception e) {
		}

		return sOverSeas;
	}

	public static Object newInstance(String className, Class<?>[] parameterTypes, Object[] values) {
		try {
			final Class<?> clazz = Class.forName(className);
			final Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
			return (Object) constructor.newInstance(values);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Calls a night-mode setter on a base class of Canvas. Any failure, including that class being
	 * absent, is ignored, and the lookup is tried again on the next call.
	 */
	public static void setCanvasNightMode(Canvas canvas, int nightMode) {
		try {
			if (sBaseCanvasSetNightMode == null) {
				Class<?> clazz = Class.forName("android.graphics.BaseCanvas");
				sBaseCanvasSetNightMode = clazz.getDeclaredMethod("setNightMode", int.class);
				sBaseCanvasSetNightMode.setAccessible(true);
			}
			sBaseCanvasSetNightMode.invoke(canvas, nightMode);
		} catch (Exception ex) {
		}
	}

	/**
	 * Does nothing when classObj is null, when no field has that name, or when the value does not
	 * fit the field's type.
	 */
	public static void setFieldValue(Object classObj, String fieldName, Object values) {
		Field field = getDeclaredField(classObj, fieldName);
		if (field == null)
			return;
		field.setAccessible(true);

		try {
			field.set(classObj, values);
		} catch (Exception e) {
		}
	}

	public static void setNightMode(View view, int nightMode) {
		try {
			if (sViewSetNightMode == null) {
				Class<?> clazz = Class.forName("android.view.View");
				sViewSetNightMode = clazz.getDeclaredMethod("setNightMode", int.class);
				sViewSetNightMode.setAccessible(true);
			}
			sViewSetNightMode.invoke(view, nightMode);
		} catch (Exception ex) {
		}
	}

	/**
	 * 反射Set静态Field的值
	 *
	 * @param fieldName
	 * @param object
	 */
	public static void setStaticFieldValue(String className, String fieldName, Object object) {
		try {
			final Class<?> clazz = Class.forName(className);
			Field field = getDeclaredFieldByClazz(clazz, fieldName);
			if (field == null)
				return;
			field.setAccessible(true);
			field.set(null, object);
		} catch (Exception ex) {
		}
	}

	public static Object getDeclaredFieldValue(Object classObj, String fieldName, Object defaultVal) {

		// Returns defaultVal for a null classObj or an unknown field, and also for a failed read,
		// because value keeps its initial default.
		Field field = getDeclaredField(classObj, fieldName);
		if (field == null)
			return defaultVal;
		field.setAccessible(true);

		Object value = defaultVal;

		try {
			value = field.get(classObj);

		} catch (Exception e) {
		}

		return value;
	}

	public static Object getStaticFieldValue(String className, String fieldName, Object defaultVal) {

		try {
			final Class<?> clazz = Class.forName(className);
			Field field = getDeclaredFieldByClazz(clazz, fieldName);
			// When no field is found, this call fails on null and the catch returns defaultVal,
			// the same result as a failed read.
			field.setAccessible(true);
			return field.get(null);
		} catch (Exception ex) {
		}

		return defaultVal;
	}

	public static Object invokeMethod(Object classObj, String methodName, Class<?>[] parameterTypes, Object[] arguments, Object failValue) {
		if (classObj == null)
			return failValue;

		final Class<?> clazz = classObj.getClass();
		// The lookup starts at the runtime class of classObj. A failed lookup passes a null Method
		// on, which the overload below turns into failValue.
		return invokeMethod(classObj, getDeclaredMethodByClass(clazz, methodName, parameterTypes), arguments, failValue);
	}

	public static Object invokeStaticMethod(final String className, final String methodName, Class<?>[] parameterTypes, Object[] arguments, Object failValue) {
		try {
			final Class<?> clazz = Class.forName(className);
			final Method method = getDeclaredMethodByClass(clazz, methodName, parameterTypes);
			if (method == null)
				return failValue;

			method.setAccessible(true);

			return method.invoke(null, arguments);
		} catch (Exception ex) {
		}

		return failValue;
	}

	public static boolean instanceofTo(Object obj, Class<?> clazz) {
		if (obj == null || clazz == null)
			return false;
		// isAssignableFrom makes this true for the class itself, any superclass and any
		// implemented interface, just like the instanceof operator.
		return clazz.isAssignableFrom(obj.getClass());

	}

	public static Object invokeMethod(Object classObj, Method method, Object[] arguments) {
		return invokeMethod(classObj, method, arguments, null);
	}

	public static Object invokeMethod(Object classObj, Method method, Object[] arguments, Object failValue) {
		if (method == null)
			return failValue;
		try {
			if (!method.isAccessible()) {
				method.setAccessible(true);
			}

			// An exception thrown inside the called method arrives as InvocationTargetException
			// and is swallowed like a lookup error, so failValue does not show which of the two
			// happened.
			return method.invoke(classObj, arguments);
		} catch (Exception ex) {
		}

		return failValue;
	}
}
