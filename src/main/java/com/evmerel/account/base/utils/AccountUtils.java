/*
 * Static helpers that let the account library adapt to the device and to the installed account
 * app. Most checks read the account package's version code or manifest metadata through
 * PackageManager and compare it with fixed thresholds. When the package is absent or the lookup
 * throws, they return false, -1 or an empty value. Device-form checks cache the ROM-reported
 * device type in a static field and combine it with split-screen detection, which the activity
 * launcher uses to decide whether to leave a split window before starting an activity. Other
 * helpers build app identity strings, convert maps and lists to JSON, and debounce clicks through
 * shared static state.
 */
package com.evmerel.account.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.proxy.AccountInfoProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

import vivo.util.VLog;

public class AccountUtils {

	public static final String TAG = "Utils";
	public static boolean isImportPassportSdk = false;

	public static boolean mIsImportSDK3 = false;

	public static final String BRAND_IQOO = "iqoo";
	/**
	 * Cache for getDeviceType; once it holds a non-empty value, it is returned without asking the
	 * ROM again for the life of the process.
	 */
	public static String mDeviceType;

	/**
	 * True for any non-null, non-empty string, including one made only of whitespace.
	 */
	public static boolean isNotEmpty(String extView) {
		return !TextUtils.isEmpty(extView);
	}

	public static boolean isVivoPhone() {
		String manufactor = Build.MANUFACTURER;
		// The manufacturer check ignores case and accepts either of two values. The
		// account-version checks depend on it, since getAccountVersion skips the package lookup on
		// any other device.
		return "vivo".equalsIgnoreCase(manufactor) || "bbk".equalsIgnoreCase(manufactor);
	}

	/**
	 * Silently drops the entry when the map is null or the key or value is null or empty, so an
	 * existing mapping is never overwritten with an empty value.
	 */
	public static void checkPut(HashMap<String, String> hashMap, String key, String value) {
		if (hashMap != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			hashMap.put(key, value);
		}
	}

	/**
	 * Reads the metadata of the com.evmerel.account package. It returns -1 when the package or its
	 * metadata bundle is missing, but Bundle.getInt gives 0 for a missing key, so callers
	 * comparing to 1 or >= 1 treat both cases as unsupported.
	 */
	public static int getAccountMetaInt(Context context, String key) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo("com.evmerel.account", PackageManager.GET_META_DATA);
			return info.metaData.getInt(key);
		} catch (Exception e) {
			AccountLog.warn(TAG, "getAccountMetaInt err");
		}
		return -1;
	}

	/**
	 * Each version gate compares getAccountVersion with a fixed threshold; because that returns -1
	 * when the package is missing or the manufacturer check fails, every gate is then false.
	 */
	public static boolean isSupportFillNicknameDialog() {
		return getAccountVersion() >= 6310;
	}

	public static boolean isAccountSupportReinstallRomSetupActive() {
		AccountLog.info(TAG, "isAccountSupportReinstallRomSetupActive called");
		final String rom_support_activation_lock = "persist.sys.wizard.activelock";
		// The system property must read exactly "1"; an unset property falls back to "0" and ends
		// the check before any package lookup.
		boolean isRomSupportActivationLock = "1".equals(AccountConfig.getSystemProperty(rom_support_activation_lock, "0"));
		AccountLog.info(TAG, "is system support reinstall-rom active lock: " + isRomSupportActivationLock);
		if (!isRomSupportActivationLock) {
			return false;
		}
		try {
			Context context = AccountBaseLib.getContext();
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo("com.evmerel.account", PackageManager.GET_META_DATA);
			// A missing key reads as 0 and a missing metadata bundle throws into the catch, so
			// only an explicit level of 1 enables the feature.
			int level = appInfo.metaData.getInt("com.evmerel.account.activate.lock");
			AccountLog.info(TAG, "vivo account active lock level :" + level);
			boolean isActivationLockOpen = (1 == level);
			AccountLog.info(TAG,
				"is account version support reinstall-rom active lock: " + isActivationLockOpen);
			return isActivationLockOpen;
		} catch (Exception e) {
			AccountLog.debug(TAG, "", e);
		}
		return false;
	}

	/**
	 * Returns string metadata of the calling app. A failed lookup, including a null metadata
	 * bundle, gives an empty string, but a key absent from an existing bundle yields null, so
	 * callers must handle both.
	 */
	public static String getAppMetaData(Context context, String metaKey) {
		String metaString = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			metaString = appInfo.metaData.getString(metaKey);
		} catch (Exception e) {
			AccountLog.debug(TAG, "", e);
			metaString = "";
		}
		return metaString;
	}

	public static boolean isAboveAndroidP() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
	}

	public static boolean isAboveAndroid12() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2;
	}

	public static boolean isAppDebuggable(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		if (applicationInfo == null) {
			return false;
		}
		return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Gives -1 when the lookup fails or the app has no metadata bundle, but 0 when the bundle
	 * exists without the key, because Bundle.getInt defaults to 0.
	 */
	public static int getAppMetaInt(Context context, String metaKey) {
		Integer metaInt = -1;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			metaInt = appInfo.metaData.getInt(metaKey);
		} catch (Exception e) {
			AccountLog.debug(TAG, "", e);
			metaInt = -1;
		}
		return metaInt;
	}

	public static boolean isSetUpWizardSupportNewRecovery() {
		try {
			Context context = AccountBaseLib.getContext();
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo("com.vivo.daemonService", PackageManager.GET_META_DATA);
			// Only the exact string "1st" counts; any other value, a missing key or a missing
			// package yields false.
			String recoveryString = appInfo.metaData.getString("com.evmerel.account.recovery");
			return "1st".equals(recoveryString);
		} catch (Exception e) {
			AccountLog.debug(TAG, "", e);
		}
		return false;
	}

	public static boolean isAccountAppSupportCustomVerifyPasswordDialog() {
		return getAccountVersion() >= 4020;
	}

	public static boolean isAccountAppSupportAIDL() {
		return getAccountVersion() >= 24;
	}

	public static boolean isAccountAppCommandAIDL() {
		return getAccountVersion() >= 5100;
	}

	/**
	 * Requires both a non-empty token entry from the account info proxy and an account app version
	 * of at least 24; the proxy is consulted first on every call.
	 */
	public static boolean isAccountAppSupportAIDLAndUseNewToken() {
		String isNewToken = AccountInfoProxy.getInstance().getAccountInfo("vivotoken");
		return isNotEmpty(isNewToken) && isAccountAppSupportAIDL();
	}

	public static boolean isAccountAppSupportPopupWin(Context context) {
		// Tests for equality, so metadata values above 1 count as unsupported here, unlike the >=
		// 1 checks used elsewhere in this class.
		return 1 == getAccountMetaInt(context, "com.evmerel.account.isSupportPopupWinLogin");
	}

	public static boolean isAccountOverSeasupport() {
		return getAccountVersion() >= 5000;
	}

	public static boolean isAccountAppSupportJumpToStore() {
		return getAccountVersion() >= 6060;
	}

	public static boolean isAccountAppSupportGlobal() {
		return getAccountVersion() >= 5000;
	}

	public static boolean isAccountAppSupportLauncher() {
		return getAccountVersion() >= 5300;
	}

	/**
	 * Version code of the account package, or -1 when the manufacturer check fails or the package
	 * is not installed. Example: version 5300 passes the launcher gate (>= 5300) but not the
	 * jump-to-store gate (>= 6060).
	 */
	public static int getAccountVersion() {
		int versionCode = -1;
		if (isVivoPhone()) {
			try {
				PackageManager pm = AccountBaseLib.getContext().getPackageManager();
				PackageInfo info = pm.getPackageInfo("com.evmerel.account", 0);
				versionCode = info.versionCode;
				AccountLog.debug(TAG, "getAccountAPKVersion APK Version=" + versionCode);
			} catch (Exception e) {
				AccountLog.warn(TAG, "getAccountVersion have no account apk");
				versionCode = -1;
			}
		}
		return versionCode;
	}

	/**
	 * Same lookup for the version name. It returns an empty string in the failing cases, though an
	 * installed package without a version name can still yield null.
	 */
	public static String getAccountVersionName() {
		String versionName = "";
		if (isVivoPhone()) {
			try {
				PackageManager pm = AccountBaseLib.getContext().getPackageManager();
				PackageInfo info = pm.getPackageInfo("com.evmerel.account", 0);
				versionName = info.versionName;
				AccountLog.debug(TAG, "getAccountAPKVersion APK VersionName=" + versionName);
			} catch (Exception e) {
				AccountLog.warn(TAG, "getAccountVersionName have no account apk");
				versionName = "";
			}
		}
		return versionName;
	}

	public static boolean isAccountSupportAIDLVerifyPassword() {
		AccountLog.info(TAG, "isAccountSupportAIDLVerifyPassword");
		try {
			Context context = AccountBaseLib.getContext();
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo("com.evmerel.account", PackageManager.GET_META_DATA);
			// Reads the same "1st" marker as isSetUpWizardSupportNewRecovery, but from the account
			// package's metadata.
			String recoveryString = appInfo.metaData.getString("com.evmerel.account.recovery");
			AccountLog.info(TAG, "vivo account account_level :" + recoveryString);
			return "1st".equals(recoveryString);
		} catch (Exception e) {
			AccountLog.debug(TAG, "", e);
		}
		return false;
	}

	public static String getAppName(Context context) {
		String name = "(unknown)";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		if (applicationInfo != null) {
			// The label is cast to String; "(unknown)" is kept only when the application info is
			// null.
			name = (String) pm.getApplicationLabel(applicationInfo);
		}
		return name;
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	public static int getAppVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		int result = -1;
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			result = pi.versionCode;
		} catch (java.lang.Exception e) {
			AccountLog.debug(TAG, "", e);
			result = -1;
		}
		return result;
	}

	/**
	 * Returns null, not an empty string, on failure, unlike getAccountVersionName.
	 */
	public static String getAppVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		String result = null;
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			result = pi.versionName;
		} catch (java.lang.Exception e) {
			AccountLog.debug(TAG, "", e);
			result = null;
		}
		return result;
	}

	public static int getRealWindowWidth(final Context context) {
		try {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			// getRealMetrics reports the full display size including system bars, not just the app
			// window. Any failure, such as a missing window service, returns -1, which
			// isDeviceFoldBig rejects.
			windowManager.getDefaultDisplay().getRealMetrics(metrics);
			return metrics.widthPixels;
		} catch (Exception e) {
			VLog.e(TAG, "getRealWindowWidth Exception: ", e);
			return -1;
		}
	}

	public static int getRealWindowHeight(final Context context) {
		try {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getRealMetrics(metrics);
			return metrics.heightPixels;
		} catch (Exception e) {
			VLog.e(TAG, "getRealWindowHeight Exception: ", e);
			return -1;
		}
	}

	/**
	 * Strips every plus sign, not only a leading one: "+86" becomes "86". A code without a plus is
	 * returned unchanged, and null or empty input gives null.
	 */
	public static String getRegionPhoneCode(String phoneCode) {
		if (TextUtils.isEmpty(phoneCode)) {
			return null;
		}
		if (phoneCode.startsWith("+")) {
			return phoneCode.replace("+", "");
		} else {
			return phoneCode;
		}
	}

	/**
	 * Picks one detector by platform. ROM version 14 or higher asks the window configuration
	 * whether it is embedding; otherwise Android 13 and later use the multi-window flag, and older
	 * releases call a hidden canBeBreak method by reflection.
	 */
	public static boolean isInSplitMode(Activity context) {
		if (context == null) {
			return false;
		}

		boolean isInMode = false;
		if (RomVersionHelper.getRomVersion() >= 14) {
			isInMode = canBeBreakAboveOrEqual14(context);
			VLog.i(TAG, "isInSplitMode above 14: " +isInMode);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				isInMode = context.isInMultiWindowMode();
				VLog.i(TAG, "isInSplitMode isInMultiWindowMode: " +isInMode);
			} else {
				isInMode = canBeBreak(context);
				VLog.i(TAG, "isInSplitMode canBeBreak: " +isInMode);
			}
		}

		// The settings app is always reported as split, overriding whatever the detector returned.
		if ("com.android.settings".equals(context.getPackageName())) {
			isInMode = true;
		}
		
		return isInMode;
	}

	/**
	 * Looks up canBeBreak declared on android.app.Activity itself; when the platform lacks it, the
	 * lookup throws and the result is false.
	 */
	public static boolean canBeBreak(Activity context) {
		boolean canBeBreak = false;
		try {
			Class activityClz = Class.forName("android.app.Activity");
			Method isPrimary = activityClz.getDeclaredMethod("canBeBreak", new Class[]{});
			isPrimary.setAccessible(true);
			canBeBreak = (boolean) isPrimary.invoke(context, new Object[]{});
		} catch (Exception e) {
			VLog.d(TAG, "",e);
			canBeBreak = false;
		}
		return canBeBreak;
	}

	/**
	 * Reads the hidden windowConfiguration field of the activity's Configuration and invokes its
	 * isEmbedding method by reflection; any reflection failure yields false.
	 */
	public static boolean canBeBreakAboveOrEqual14(Activity activity) {
		if (activity == null) {
			return false;
		}
		
		boolean isEmbedding = false;
		try {
			Configuration config = activity.getResources().getConfiguration();
			Method isEmbeddingMethod = Class.forName("android.app.WindowConfiguration").getDeclaredMethod("isEmbedding", new Class[]{});
			isEmbeddingMethod.setAccessible(true);
			Field field = config.getClass().getDeclaredField("windowConfiguration");
			field.setAccessible(true);
			isEmbedding = (boolean) isEmbeddingMethod.invoke(field.get(config), new Object[]{});
		} catch (Exception e) {
			VLog.d(TAG, "isEmbedding error", e);
		}
		return isEmbedding;
	}

	/**
	 * Does nothing for a null activity or intent. When the split must be left, newer releases
	 * relaunch through the application context in a new task with the standard system open
	 * animations. Older releases let the ROM splitter rewrite the intent before the normal start.
	 */
	public static void startActivityAndCancelBreakIfNeed(Activity context, Intent intent)  {
		if (context == null || intent == null) {
			return;
		}

		if (shouldCancelSpilt(context)) {
			if (isAboveAndroid12()) {
				// setFlags replaces any flags the caller already put on the intent. NEW_TASK is
				// needed because the start goes through the application context rather than an
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				if (context.getApplication() != null) {
					context.getApplication().startActivity(intent);
					context.overridePendingTransition(context.getResources().getIdentifier("activity_open_enter", "anim", "android"),
							context.getResources().getIdentifier("activity_open_exit", "anim", "android"));
					// Returning here avoids a second start; if the application is null, control
					// falls through to the ordinary activity start below.
					return;
				}
			} else {
				cancelBreak(context, intent);
			}
		}
		context.startActivity(intent);
	}




	/**
	 * A foldable on ROM 14 or later whose account app declares split support (metadata >= 1) keeps
	 * the split. Otherwise the split is left only on a tablet or foldable that is currently in
	 * split mode.
	 */
	public static boolean shouldCancelSpilt(Activity context) {
		if (isFoldable() && RomVersionHelper.getRomVersion() >= 14
				&& getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.screen.split.support") >= 1) { // metadata='1'分屏支持
			return false;
		}
		return isPadOrFoldDevice() && isInSplitMode(context);
	}



	/**
	 * Gets the ROM splitter instance for this activity and lets it adjust the intent. Every
	 * reflection error is logged and ignored, so the caller still starts the activity.
	 */
	public static void cancelBreak(Activity context, Intent intent) {
		try {
			Class cls = Class.forName("android.app.VivoActivitySplitterImpl");
			Method cancelBreakMethod = cls.getMethod("cancelBreak", new Class[]{Intent.class});
			Object sSplitter = getOrCreateInstance(cls, context);
			cancelBreakMethod.invoke(sSplitter, intent);
		} catch (Exception e) {
			AccountLog.debug(TAG, "cancelBreak error", e);
		}
	}

	public static Object getOrCreateInstance(Class cls, Activity activity) {
		Object splitter = null;
		try {
			Method getOrCreateMethod = cls.getMethod("getOrCreateInstance", new Class[]{Activity.class, boolean.class});
			// The static factory is invoked with the activity and true; null is returned when the
			// class lacks the method or the call throws.
			splitter = getOrCreateMethod.invoke(null, new Object[]{activity, true});
			AccountLog.debug(TAG, "getOrCreateInstance(), mPerf:" + splitter);
		} catch (Exception e) {
			AccountLog.debug(TAG, "addVivoFlags error", e);
			splitter = null;
		}
		return splitter;
	}

	/**
	 * 判断系统签名
	 */
	public static boolean isSystemSign(Context context, String packageName) {
		boolean isSystemSign = false;
		try {
			PackageManager pm = context.getPackageManager();
			int uid = getPackagesForUid(pm, packageName);
			// Uid 1000 is the Android system uid, so a match means the package shares the platform
			// signature. If the package is missing, its uid stays -1 and the comparison is made
			// with that value.
			isSystemSign = (pm.checkSignatures(uid, 1000) == PackageManager.SIGNATURE_MATCH);
		} catch (Exception e) {
			VLog.d(TAG, "[isSystemSign], e = ", e);
			isSystemSign = false;
		}
		return isSystemSign;
	}

	/**
	 * 拿到包名的Uid
	 */
	public static int getPackagesForUid(PackageManager pm, String packageName) {
		// Stays -1 when the package is not installed; only the not-found exception is caught here.
		int uid = -1;
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			uid = info.uid;
		} catch (PackageManager.NameNotFoundException e) {
			VLog.d(TAG, "[getPackagesForUid], e = ", e);
		}
		return uid;
	}

	/**
	 * 获取指定包名应用的版本号，获取失败返回1
	 */
	public static int getVersion(Context context, String appPkg) {
		// Defaults to 1, so a missing package cannot be told apart from a real version code of 1.
		int version = 1;
		try {
			PackageInfo lInfoBBK = context.getApplicationContext().getPackageManager().getPackageInfo(appPkg, 0);
			version = lInfoBBK.versionCode;
			VLog.i(TAG, "version" + version);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return version;
	}

	public static String getLanguage() {
		// Joins language and country with an underscore, such as "en_US"; a locale without a
		// country gives a trailing underscore, such as "en_".
		return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
	}

	public static String getDeviceType() {
		// The cached value short-circuits the reflective lookup after the first successful call.
		if (!TextUtils.isEmpty(mDeviceType)) {
			return mDeviceType;
		}
		try {
			Class clazz = Class.forName("android.util.FtDeviceInfo");
			Method method = clazz.getDeclaredMethod("getDeviceType",
					new Class[] {});
			method.setAccessible(true);
			String deviceType = (String) method.invoke(null,
					new Object[] {});
			if (!TextUtils.isEmpty(deviceType)) {
				mDeviceType = deviceType;
			} else {
				// An empty answer from the ROM and any reflection failure both fall back to
				// "phone", so the result is never empty.
				mDeviceType = "phone";
			}
		} catch (Exception e) {
			AccountLog.debug(TAG, "getDeviceType is not rom ");
			mDeviceType = "phone";
		}
		return mDeviceType;
	}

	public static boolean isPadOrFoldDevice() {
		// Calls getDeviceType twice, but after the first call both reads come from the cache.
		return "tablet".equals(getDeviceType()) || "foldable".equals(getDeviceType());
	}

	public static boolean isDeviceFoldBig(Context mContext) {
		if (!isFoldable()) {
			return false;
		}
		int height = getRealWindowHeight(mContext);
		int width = getRealWindowWidth(mContext);
		// Sizes below 1 include the -1 error value from the size helpers.
		if (height < 1 || width < 1) {
			VLog.e(TAG, "isDeviceFoldAndScreenAsPad failed to get device size");
			return false;
		}
		// Divides the longer side by the shorter, so orientation does not matter. 2200 by 1800
		// gives about 1.22, below FOLD_RATIO, so the screen counts as big; 2400 by 1080 gives
		// about 2.22 and does not.
		float ratio = height > width ? (float) height / (float) width : (float) width / (float) height;
		return ratio < FOLD_RATIO;
	}

	public static boolean isFoldable() {
		return "foldable".equals(getDeviceType());
	}

	public static boolean isIqooBrand() {
		String brand = AccountConfig.getInstance().brand;
		if(!TextUtils.isEmpty(brand)){
			// Case-insensitive substring match against the configured brand, so any brand
			// containing "iqoo" counts.
			return brand.toLowerCase().contains(BRAND_IQOO);
		}
		return false;
	}

	/**
	 * Aspect-ratio threshold for isDeviceFoldBig; screens squarer than 1.8 to 1 qualify.
	 */
	public static final float FOLD_RATIO = 1.8f;

	public static boolean isAccountSupportedExtrasData() {
		// Requires both the metadata flag, exactly 1, and a version code of at least
		// EXTRA_ROOM_VERSION.
		if(getAccountMetaInt(AccountBaseLib.getContext(), APP_MEAT_DATA_KEY_EXTRAS_DATA)==1
				&& AccountUtils.getAccountVersion() >= EXTRA_ROOM_VERSION) {
			return true;
		}
        return false;
    }

	/**
	 * 获取应用的进程ID
	 */
	public static String getProcessId() {
		int pid = android.os.Process.myPid();
		AccountLog.debug(TAG,"PID is: " + pid);
		String pidString = String.valueOf(pid);
		return pidString;
	}

	/**
	 * 获取应用的包名拼接进程ID
	 * @param context 上下文
	 * @return 包名拼接进程ID
	 */
	public static String getPkgNameAndPID(Context context){
		// A null context returns an empty string; otherwise the result looks like
		// "com.example.app:12345".
		String pkgAndProcess = "";
		if (context != null) {
			//获取包名
			pkgAndProcess = context.getPackageName();
			//拼接进程ID
			pkgAndProcess += ":" + AccountUtils.getProcessId();
			AccountLog.debug(TAG,"pkgAndProcess is: " + pkgAndProcess);
		}
		return pkgAndProcess;
	}

	public static String getPolicyLanguage(){
		// Every call rewrites the shared OverseaConfig.isOverSea flag. Any region other than
		// exactly "CN", including null, counts as overseas and gets "en_US".
		OverseaConfig.isOverSea = !TextUtils.equals(AccountConfig.getInstance().getRegion(), "CN");
		AccountLog.info("Device", "sIsOverSea=" + OverseaConfig.isOverSea);
		if(!OverseaConfig.isOverSea){
			return "zh_CN";
		}
		return "en_US";
	}

	public final static int MIN_CLICK_DELAY_TIME = 500;
	public static long sLastClickTime = 0;

	/**
	 * Debounces with the shared timestamp, which is updated even when a click is rejected. Clicks
	 * at 1000, 1300 and 1900 ms give elapsed times of 300 (false) then 600 (true). The first call
	 * compares against 0 and passes.
	 */
	public static boolean isNotFastClick() {
		boolean flag = true;
		long currentClickTime = System.currentTimeMillis();
		long elaspedTime = currentClickTime - sLastClickTime;
		sLastClickTime = currentClickTime;
		if (elaspedTime < MIN_CLICK_DELAY_TIME) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Recursively turns a Map into a JSONObject and an ArrayList into a JSONArray by writing JSON
	 * text and parsing it back. Other values, including other List types, are returned unchanged.
	 * Example: the map {"a": [1, 2]} becomes the object {"a":[1,2]}. Any failure, such as a
	 * non-String key, returns null.
	 */
	public static Object jsonEnclose(Object o) {

		try {
			if (o instanceof Map) {
				Map<String, Object> map = (Map<String, Object>) o;
				Iterator entries = map.entrySet().iterator();

				JSONStringer jsonStringer = new JSONStringer();
				jsonStringer.object();
				while (entries.hasNext()) {
					Map.Entry entry = (Map.Entry) entries.next();
					jsonStringer.key((String) entry.getKey()).value(jsonEnclose(entry.getValue()));
				}
				jsonStringer.endObject();
				return new JSONObject(new JSONTokener(jsonStringer.toString()));
			} else if (o instanceof ArrayList) {
				ArrayList<Object> arrayList = (ArrayList<Object>) o;
				JSONStringer stringer = new JSONStringer();
				stringer.array();
				for (int i = 0; i < arrayList.size(); ++i) {
					Object el = arrayList.get(i);
					stringer.value(jsonEnclose(el));
				}
				stringer.endArray();
				return new JSONArray(new JSONTokener(stringer.toString()));
			}
		} catch (Exception e) {
			AccountLog.debug(TAG, "", e);
			return null;
		}
		return o;
	}

	public static final String APP_MEAT_DATA_KEY_EXTRAS_DATA = "com.evmerel.account.database.support_extras";
	public static final int EXTRA_ROOM_VERSION = 6080215;



	public static boolean isApkSupportSecurityEvent(Context context) {
		int value = getAccountMetaInt(context, "support_security_event");
		// Any metadata value of 1 or more enables the feature; the missing-key 0 and the
		// lookup-failure -1 both disable it.
		return value>=1;
	}


	/**
	 * 根据查找手机版本、云服务账号等级和ROM版本判断免密登录的支持结果
	 */
	public static int getSupportNoPwdLoginResult(Context context) {
		String findphone = "com.vivo.findphone";
		int findVersion = getVersion(context, findphone);
		AccountLog.info(TAG, "com.vivo.find , findVersion= " + findVersion);
		if (findVersion == 200 || findVersion == 3410 || findVersion == 4000) {
			return 2;
		}
		// Stays 0 when the cloud package, its metadata or the key is missing, which maps to result
		// 1.
		int level = 0;
		try {
			String cloudPhone = "com.evmerel.cloud";
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(cloudPhone, PackageManager.GET_META_DATA);
			level = appInfo.metaData.getInt("account_level");
		} catch (Exception e) {
			AccountLog.info(TAG, " ----exception catched start-----");
			e.printStackTrace();
			AccountLog.info(TAG, " ----exception catched end-----");
		}
		AccountLog.info(TAG, "com.evmerel.cloud: account_level:" + level);
		if (level <= 0) {
			return 1;
		}
		float romVersion = RomVersionHelper.getRomVersion();
		AccountLog.info(TAG, "romVersion:" + romVersion);
		if (romVersion < 2.5) {
			return 4;
		}
		return 0;
	}

	public static boolean isSupportFamilyGroupAvatarShare() {
		int value = getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.avatar.provider");
		AccountLog.info(TAG, "isSupportFamilyGroupAvatarShare:" + (1 == value));
		// Only a value of exactly 1 enables sharing; the missing-key 0 and the failure value -1
		// both disable it.
		return (1 == value);
	}
}
