/*
 * Lazily checks, through reflection on DisplayManager, whether the display supports Ultra HDR UI.
 * It combines that result with an enable flag to decide whether the reflective setHdrInfo calls on
 * Shader and Paint run. isHdrAvailable starts the check on first use, taking a Context from the
 * current Application when none was given. The check result, the context and the looked-up Method
 * objects sit in static fields and are reused by later calls.
 */
package app.debug;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.display.DisplayManager;

import java.lang.reflect.Method;

// 存放 Ultra HDR 相关的工具方法
public class HdrUtils
	{
		/**
		 * Stays null until the reflective lookup in getAppContext succeeds, so a failed lookup is
		 * tried again on the next call.
		 */
		private static Context appContext;
		/**
		 * Null means unset; isHdrEnabled turns null into true.
		 */
		private static Boolean hdrEnabled;
		private static boolean hdrSupported;
		private static boolean checked;
		private static Method shaderHdrMethod;
		private static Method paintHdrMethod;

		// 检查设备是否支持 Ultra HDR/HDR
		public static void checkHdrSupport(Context context)
			{
				if (!checked)
					{
						// Set before the check runs, so a check that throws is not repeated and
						// hdrSupported stays as it was.
						checked = true;
						// A missing hidden method, a non-Boolean result or a null result (unboxing
						// throws) all land in the catch and leave hdrSupported unchanged.
						try
							{
								// 获取系统DisplayManager
								DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
								// 获取反射对象；
								Method method = DisplayManager.class.getDeclaredMethod("isUltraHdrUiSupport");
								// 获取返回结果
								Object res = method.invoke(displayManager);
								// 将返回结果转为bool类型
								hdrSupported = (Boolean) res;
								Logger.info("ViewHdrUtils", "checkIsSupportHDR:" + hdrSupported);
							}
						catch (Exception e)
							{
								Logger.errorWithThrowable("ViewHdrUtils", "checkIsSupportHDR:", e);
							}
					}
			}
		// 获取 ApplicationContext 引用
		public static Context getAppContext()
			{
				if (appContext != null)
					{
						return appContext;
					}
				try
					{
						// Used only when no context is cached; currentApplication is static, so it
						// is invoked with a null receiver.
						Class<?> atClass = Class.forName("android.app.ActivityThread");
						Method currentApp = atClass.getDeclaredMethod("currentApplication");
						currentApp.setAccessible(true);
						Application app = (Application) currentApp.invoke(null);
						if (app != null)
							{
								appContext = app.getApplicationContext();
								Logger.info("ViewHdrUtils", "Successfully get ApplicationContext via reflection");
								return appContext;
							}
					}
				catch (Exception e)
					{
						Logger.warn("ViewHdrUtils", "Failed to get ApplicationContext via reflection: " + e.getMessage());
					}
				Logger.warn("ViewHdrUtils", "ApplicationContext is not available");
				return null;
			}

		public static boolean isHdrEnabled() {
		    // 默认开启
		    if (hdrEnabled == null) hdrEnabled = Boolean.TRUE;
		    return hdrEnabled;
		}


		// 设备支持且开关开启时才可用
		public static boolean isHdrAvailable()
			{
				if (!checked)
					{
						// With no context the check is skipped and checked stays false, so a later
						// call tries again; until then this returns false.
						Context context = getAppContext();
						if (context != null)
							{
								checkHdrSupport(context);
							}
					}
				// Both must hold: an unsupported display gives false even with the flag on.
				return hdrSupported && isHdrEnabled();
			}


		// 反射方式为 Shader 设置 HDR 信息
		public static void setShaderHdrInfo(Shader shader, boolean isHdr, float brightnessRatio)
			{
				if (!isHdrAvailable())
					return;
				try
					{
						// Looked up once and cached; if the lookup throws, the field stays null
						// and the next call tries again.
						if (shaderHdrMethod == null)
							{
								Class<?>[] paramTypes = new Class<?>[] { boolean.class, float.class };
								shaderHdrMethod = Shader.class.getDeclaredMethod("setHdrInfo", paramTypes);
								shaderHdrMethod.setAccessible(true);
							}
						// Lookup and invocation errors are logged without the stack trace and not
						// rethrown.
						shaderHdrMethod.invoke(shader, isHdr, brightnessRatio);
					}
				catch (Exception e)
					{
						Logger.error("ViewHdrUtils", "sSetShaderHdrInfo error");
					}
			}

		// 反射方式为 Paint 设置 HDR 信息
		public static void setPaintHdrInfo(Paint paint, boolean isHdr, float brightnessRatio)
			{
				if (!isHdrAvailable())
					return;
				try
					{
						// Same lazy lookup as for Shader, kept in its own field because the method
						// is declared on Paint.
						if (paintHdrMethod == null)
							{
								Class<?>[] paramTypes = new Class<?>[] { boolean.class, float.class };
								paintHdrMethod = Paint.class.getDeclaredMethod("setHdrInfo", paramTypes);
								paintHdrMethod.setAccessible(true);
							}
						paintHdrMethod.invoke(paint, isHdr, brightnessRatio);
					}
				catch (Exception e)
					{
						Logger.error("ViewHdrUtils", "sSetPaintHdrInfo error");
					}
			}
	}
