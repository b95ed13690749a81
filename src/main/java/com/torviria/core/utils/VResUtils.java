/*
 * Reads app resources through a Context and turns every failure into a fixed default; it also
 * converts between px, dp and sp. Most getters first check the id with isAvailableResId, then call
 * the Resources lookup inside try/catch. When the context is null, the id is rejected or the
 * lookup throws, they return 0, false, null, an empty string or an empty array. Name lookups fall
 * back to a text form of the id. TypedValue helpers extract bare numbers without unit conversion,
 * and the language checks read only the first configured locale.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.util.Locale;

public class VResUtils {

	private static final String TAG = "ResUtils";
	/**
	 * Holds -1 until the first check, then 1 if the compat resource manager class can be loaded
	 * and 0 if not, so the class lookup runs once per process.
	 */
	private static int isAppDepenceAppCompat = -1;

	public static int dp2Px(float dipValue) {
		return VPixelUtils.dp2Px(dipValue);
	}

	public static int dp2Px(Context context, float dipValue) {
		return VPixelUtils.dp2Px(context, dipValue);
	}

	public static int dp2Px(int value) {
		return VPixelUtils.dp2Px(value);
	}

	/**
	 * There is no null check on context here; a null context throws inside the try and yields
	 * false.
	 */
	public static boolean getBoolean(Context context, int id) {
		boolean value = false;
		try {
			if (!isAvailableResId(id)) {
				return value;
			}
			value = context.getResources().getBoolean(id);
		} catch (Exception ex) {

		}
		return value;
	}

	/**
	 * 获取颜色Color int
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static int getColor(Context context, int id) {
		if (context == null) {
			return 0;
		}
		int value = 0;

		try {
			if (!isAvailableResId(id)) {
				return value;
			}
			// Uses the theme-less Resources.getColor, so theme attributes inside a color resource
			// are not resolved.
			value = context.getResources().getColor(id);
		} catch (Exception ex) {

		}
		return value;
	}

	public static ColorStateList getColorStateList(Context context, int id) {
		if (context == null || !isAvailableResId(id)) {
			return null;
		}
		ColorStateList value = null;
		try {
			value = context.getResources().getColorStateList(id);
		} catch (Exception ex) {

		}
		return value;
	}

	public static Drawable getDrawable(Context context, int id) {
		return getDrawable(context, id, false);
	}

	/**
	 * 获取Drawable
	 * 
	 * @param id
	 * @param allowChange
	 * @return
	 */
	public static Drawable getDrawable(Context context, int id, boolean allowChange) {

		if (context == null) {
			return null;
		}
		Drawable value = null;
		try {
			if (!isAvailableResId(id)) {
				return value;
			}
			value = context.getDrawable(id);
		} catch (Exception ex) {

		}
		return value;
	}

	public static float getDimensionNoMetrics(Context context, int id) {
		if (context == null || !isAvailableResId(id)) {
			return 0f;
		}
		float value = 0f;
		try {
			// Resolves the id to its TypedValue with references followed, then reduces it to a
			// bare number: a 16dp dimension gives 16.0, not its pixel size.
			value = getTypedValueNoMetricsValue(getDimensionTypeValue(context, id));

		} catch (Exception ex) {

		}
		return value;
	}

	public static int getDimensionPixelOffset(Context context, int id) {
		if (context == null) {
			return 0;
		}
		int value = 0;
		try {
			if (!isAvailableResId(id)) {
				return 0;
			}
			// getDimensionPixelOffset truncates toward zero, while getDimensionPixelSize below
			// rounds and keeps any nonzero size at least 1 pixel.
			value = context.getResources().getDimensionPixelOffset(id);
		} catch (Exception ex) {

		}
		return value;
	}

	public static int getDimensionPixelSize(Context context, int id) {
		if (context == null) {
			return 0;
		}
		int value = 0;
		try {
			if (!isAvailableResId(id)) {
				return 0;
			}
			value = context.getResources().getDimensionPixelSize(id);
		} catch (Exception ex) {

		}
		return value;
	}

	public static int getDimensionPixelSize(Context context, int id, boolean changeByDensity) {
		if (context == null) {
			return 0;
		}
		int value = 0;
		try {
			if (!isAvailableResId(id)) {
				return 0;
			}
			value = context.getResources().getDimensionPixelSize(id);
		} catch (Exception ex) {

		}
		// The density change is applied after the read, including to the 0 left by a failed read.
		return changeByDensity ? VDisplayUtils.changeDimensByDensity(context, value) : value;
	}

	/**
	 * 使用TypedValue
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	@Deprecated
	public static TypedValue getDimensionTypeValue(Context context, int id) {
		return getResIdTypeValue(context, id);
	}

	/**
	 * 获取one id res 的name
	 * 
	 * @param view
	 * @return
	 */
	public static String getIdResEntryNameByValue(View view) {
		if (view == null)
			return null;
		return getIdResEntryNameByValue(view.getContext(), view.getId());
	}

	/**
	 * 获取one id res 的name
	 * 
	 * @param object
	 * @return
	 */
	public static String getIdResEntryNameByValueV2(Object object) {
		if (!(object instanceof View))
			return null;
		return getIdResEntryNameByValue((View) object);
	}

	/**
	 * 获取one id res 的name
	 * 
	 * @param view
	 * @return
	 */
	public static String getIdResNameByValue(ViewParent view) {
		if (!(view instanceof View))
			return null;
		return getIdResNameByValue((View) view);
	}

	/**
	 * 获取one id res 的name
	 * 
	 * @param view
	 * @return
	 */
	public static String getIdResNameByValue(View view) {
		if (view == null)
			return null;
		return getIdResNameByValue(view.getContext(), view.getId());
	}

	public static int getIdentifier(Context context, String name, String defType) {
		int value = -1;
		try {
			// A null context throws on getPackageName and gives -1, while an unknown name gives 0
			// from the Resources lookup, so "not found" can show up as either value.
			value = getIdentifier(context, name, defType, context.getPackageName());
		} catch (Exception ex) {
		}
		return value;
	}

	public static int getIdentifier(Context context, String name, String defType, String defPackage) {
		int value = -1;
		try {
			value = context.getResources().getIdentifier(name, defType, defPackage);
		} catch (Exception ex) {
		}
		return value;
	}

	public static int[] getIntArray(Context context, int id) {
		int[] value = new int[0];
		try {
			if (!isAvailableResId(id)) {
				return value;
			}
			value = context.getResources().getIntArray(id);
		} catch (Exception ex) {
		}
		return value;
	}

	public static int getInteger(Context context, int id) {
		int value = 0;
		try {
			if (!isAvailableResId(id)) {
				return value;
			}
			value = context.getResources().getInteger(id);
		} catch (Exception ex) {
		}
		return value;
	}

	public static TypedValue getResIdTypeValue(Context context, int id) {
		if (context == null) {
			return null;
		}
		TypedValue value = null;
		try {
			if (!isAvailableResId(id)) {
				return value;
			}
			value = new TypedValue();
			// With resolveRefs true, a resource that refers to another resource yields the data of
			// the final target.
			context.getResources().getValue(id, value, true);
		} catch (Exception ex) {
			return null;
		}
		return value;
	}

	/**
	 * 获取one id res 的name
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static String getIdResEntryNameByValue(Context context, int id) {
		// Falls back to the decimal id; for example, 0x7f0a0012 gives "2131361810" when its entry
		// name cannot be resolved.
		String value = "" + id;
		try {
			value = context.getResources().getResourceEntryName(id);
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * 获取one id res 的name
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static String getIdResNameByValue(Context context, int id) {
		// Falls back to "0X" plus lowercase hex, so 0x7f0a0012 gives "0X7f0a0012". On success, the
		// name has the form package:type/entry.
		String value = "0X" + Integer.toHexString(id);
		try {
			value = context.getResources().getResourceName(id);
		} catch (Exception ex) {
		}
		return value;
	}

	public static String getString(Context context, int id) {
		if (context == null) {
			return null;
		}
		// A null context gives null, but a rejected id or a failed lookup gives an empty string,
		// so callers must handle both.
		String value = "";
		try {
			if (!isAvailableResId(id)) {
				return value;
			}
			value = context.getString(id);
		} catch (Exception ex) {
		}
		return value;
	}

	public static String getString(Context context, int id, Object... formatArgs) {
		if (context == null) {
			return null;
		}
		String value = "";
		try {
			if (!isAvailableResId(id)) {
				return value;
			}
			value = context.getString(id, formatArgs);
		} catch (Exception ex) {
		}
		return value;
	}

	public static String[] getStringArray(Context context, int id) {
		String[] value = new String[0];

		try {
			if (!isAvailableResId(id)) {
				return value;
			}
			value = context.getResources().getStringArray(id);
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * 获取complex-unit ,比如sp,pt,dp
	 *
	 * @param typedValue
	 * @return
	 */
	public static int getTypedValueComplexUnit(TypedValue typedValue) {
		if (typedValue == null) {
			return 0;
		}
		return typedValue.getComplexUnit();
	}

	/**
	 * 获取无单位的数值
	 * 
	 * @param value
	 * @return
	 */
	public static float getTypedValueNoMetricsValue(TypedValue value) {
		if (value == null) {
			return 0;
		}
		float result = 0;
		int type = value.type;
		if (type == TypedValue.TYPE_DIMENSION) {
			// complexToFloat decodes the packed dimension number without applying display metrics.
			// A TYPE_FLOAT value holds raw float bits, which intBitsToFloat recovers; any other
			// type gives 0.
			result = TypedValue.complexToFloat(value.data);
		} else if (type == TypedValue.TYPE_FLOAT) {
			result = Float.intBitsToFloat(value.data);
		}
		return result;
	}

	public static boolean isAvailableResId(int id) {
		// Rejects -1 and any id whose highest or second-highest byte is zero; in Android resource
		// ids these bytes hold the package and the type. For example, 0x7f010001 passes, while 0
		// and 0x7f000001 fail.
		final int typeMask = 0xFF000000, packageIdMask = 0x00FF0000;
		return id != -1 && (id & typeMask) != 0 && (id & packageIdMask) != 0;
	}

	public static boolean isLanguageArabicSimple(Context context) {

		// Only the first locale in the configuration's list is checked.
		Locale localeMain = context.getResources().getConfiguration().getLocales().get(0);
		final String language = localeMain.getLanguage();
		return "ar".equals(language);
	}

	public static boolean isLanguageBurmese(Context context) {
		if (context == null)
			return false;
		Locale localeMain = context.getResources().getConfiguration().getLocales().get(0);
		final String language = localeMain.getLanguage();
		return TextUtils.equals(language, "my");
	}

	/**
	 * 是否中文简体
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLanguageChinaSimple(Context context) {

		Locale localeMain = context.getResources().getConfiguration().getLocales().get(0);
		final String lan = localeMain.getLanguage() + "-" + localeMain.getCountry();
		// lan is the language, a dash, then the country. "zh-" matches Chinese with no country and
		// "zh-CN" matches the CN region, while other Chinese regions such as "zh-TW" do not match.
		return lan.endsWith("zh-") || lan.endsWith("zh-CN") || lan.endsWith("zh-rCN");
	}

	// 屏幕像素值（px）转换成密度无关像素（dp），使用更合适
	public static int px2Dp(int px) {
		// Uses the system display density, not a Context's density. For example, 45 px at density
		// 3.0 gives 15 dp, and 2 px at 1.5 rounds 1.33 down to 1.
		float density = Resources.getSystem().getDisplayMetrics().density;
		return Math.round(px / density);
	}

	// 屏幕像素值（px）转换成密度无关像素（dp）
	public static float px2DpFloat(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		return px / density;
	}

	public static float px2DpFloat(int px) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return px / density;
	}

	public static int px2Sp(Context context, int px) {
		// scaledDensity includes the user's font scale, so the same px gives fewer sp when a
		// larger text size is chosen.
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return Math.round(px / fontScale);
	}

	/**
	 * 颜色加入透明度 0-255
	 * 
	 * @param color
	 *            颜色
	 * @param alpha
	 *            [0, 255]
	 * @return 颜色
	 */
	public static int setAlphaComponent(int color, int alpha) {
		if (alpha < 0 || alpha > 255) {
			throw new IllegalArgumentException("alpha must be between 0 and 255.");
		}
		// Keeps the RGB bits and replaces the alpha byte: 0x80FF0000 with alpha 64 gives
		// 0x40FF0000. An alpha above 127 reaches the sign bit and gives a negative int, which is
		// still a valid ARGB value.
		return (color & 0xFFFFFF) | (alpha << 24);
	}

	public static int sp2Px(Context context, float spValue) {
		return VPixelUtils.sp2px(context, spValue);
	}

	private static Drawable getDrawableByResourceMananger(Context context, int id) {
		if (isAppDepenceAppCompat == -1) {
			// The class is loaded by name first, so the direct reference below is used only when
			// the compat library is present at runtime.
			isAppDepenceAppCompat = VReflectionUtils.classForName("androidx.appcompat.widget.ResourceManagerInternal") == null ? 0 : 1;
		}
		if (isAppDepenceAppCompat == 0) {
			return null;
		}
		return ResourceManagerInternal.get().getDrawable(context, id);
	}
}
