/*
 * Drives an optional device-security SDK through reflection. initSecurityDevice resolves the SDK
 * class, its singleton and two of its methods once, then initialises the SDK. refresh, applyParams
 * and fetchDeviceToken use that cached state; they do nothing, or return an empty token, until
 * resolution has succeeded. Caught failures are reported to SgomInfoManager.sReportCrash when a
 * reporter is set.
 */
package security;

import android.content.Context;

import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.SgomInfoManager.IReport;

import face.security.device.api.FaceSecDevice;
import face.security.device.api.FaceSecInitListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SecurityDeviceHelper {
    /**
     * "0" means no SDK was resolved, "1" the face.security SDK and "2" the net.security SDK. It is
     * reset to "0" at the start of each resolution.
     */
    private static String sSDKType = "0";
    private static Class<?> mSDKClass = null;
    private static Class<?> mInitClass = null;
    private static Object mSDKInstance = null;
    private static Method mGetTokenMethod = null;
    private static Method mUpdateMethod = null;
    /**
     * Set after the first resolution attempt whether or not it succeeded, so a failed lookup is
     * never retried.
     */
    private static boolean mLoaded = false;
    /**
     * Passed as the scene argument to the SDK's lp method through applyParams: verifyDevice uses
     * alternateSceneCode and initDevice uses sceneCode.
     */
    public static int alternateSceneCode = -1773006078;
    public static int sceneCode = 1981886512;

    public static String getSdkVariant() {
        return sSDKType;
    }

    public static void refresh() {
        IReport sReport = SgomInfoManager.sReportCrash;
        if (mSDKInstance != null && mUpdateMethod != null) {
            try {
                mUpdateMethod.invoke(mSDKInstance, new Object[0]);
            } catch (Throwable th) {
                if (sReport != null) {
                    sReport.onReport("securityDevcie", "lxError", th);
                }
            }
        }
    }

    public static void applyParams(int scene, String v) {
        IReport sReport = SgomInfoManager.sReportCrash;
        // Invokes lp(int, String) with the given scene and value. For example, initDevice passes
        // sceneCode and the certify id, while verifyDevice passes alternateSceneCode and null.
        if (mSDKInstance != null && mGetTokenMethod != null) {
            try {
                mGetTokenMethod.invoke(mSDKInstance, Integer.valueOf(scene), v);
            } catch (Throwable th) {
                if (sReport != null) {
                    sReport.onReport("securityDevcie", "lpError", th);
                }
            }
        }
    }

    private static void resolveSdkClasses() {
        Class<?> tempCls1 = null;
        Class<?> tempCls2 = null;
        sSDKType = "0";
        IReport sReport = SgomInfoManager.sReportCrash;
        try {
            // The face.security classes are referenced directly inside the try, so a missing class
            // shows up as a caught Throwable, leaving tempCls2 null and sSDKType at "0".
            Class<?> tempCls = FaceSecDevice.class;
            int temp = FaceSecDevice.NO_UNIQUE_DEVICE_DATA;
            tempCls1 = tempCls;
            tempCls2 = FaceSecInitListener.class;
            sSDKType = "1";
        } catch (Throwable e) {
        }
        // fall back to the net.security SDK when the face.security classes could not be resolved
        if (tempCls2 == null) {
            try {
                tempCls1 = Class.forName("net.security.device.api.SecurityDevice");
                tempCls2 = Class.forName("net.security.device.api.SecurityInitListener");
                sSDKType = "2";
            } catch (ClassNotFoundException e2) {
                if (sReport != null) {
                    sReport.onReport("securityDevcie", "initError", e2);
                }
            }
        }
        mSDKClass = tempCls1;
        mInitClass = tempCls2;
        if (mSDKClass == null) {
            return;
        }
        try {
            // If a lookup fails, fields assigned before the failure keep their values.
            // mSDKInstance can therefore be set while lx or lp is null, which is why each entry
            // point checks its own method.
            Method getInstance = mSDKClass.getMethod("getInstance", new Class[0]);
            mSDKInstance = getInstance.invoke(null, new Object[0]);
            mUpdateMethod = mSDKClass.getMethod("lx", new Class[0]);
            mGetTokenMethod = mSDKClass.getMethod("lp", Integer.TYPE, String.class);
        } catch (Throwable th) {
            if (sReport != null) {
                sReport.onReport("securityDevcie", "initError", th);
            }
        }
    }

    public static String fetchDeviceToken(String scene) {
        String deviceToken = "";
        IReport sReport = SgomInfoManager.sReportCrash;
        // Returns "" unless the SDK instance was resolved. The returned object's public code and
        // token fields are read by reflection.
        if (mSDKClass != null && mSDKInstance != null) {
            try {
                Method deviceMethod = mSDKClass.getMethod("getDeviceToken", String.class);
                if (scene == null) {
                    scene = "";
                }
                Object token = deviceMethod.invoke(mSDKInstance, scene);
                if (token != null) {
                    Class<?> cls = token.getClass();
                    Field codeField = cls.getField("code");
                    int gotCode = ((Integer) codeField.get(token)).intValue();
                    Field tokenField = cls.getField("token");
                    String gotToken = String.valueOf(tokenField.get(token));
                    // A token is accepted when the code is 10000 or the token text is non-empty.
                    // For example, code 10000 with "" gives "", and code 2 with "abc" gives "abc".
                    deviceToken = (10000 == gotCode || !gotToken.isEmpty()) ? gotToken : "";
                    if (sReport != null) {
                        sReport.onReport("securityDevcie", "", null, "code", String.valueOf(gotCode), "deviceToken", gotToken);
                    }
                } else if (sReport != null) {
                    sReport.onReport("securityDevcie", "", null, "getDeviceTokenError", "Security token is null.");
                }
            } catch (Throwable th) {
                if (sReport != null) {
                    sReport.onReport("securityDevcie", "getDeviceTokenError", th);
                }
            }
        }
        return deviceToken;
    }

    public static void initSecurityDevice(Context context, boolean isIpv6) {
        IReport sReport = SgomInfoManager.sReportCrash;
        if (!mLoaded) {
            resolveSdkClasses();
            mLoaded = true;
        }
        // Initialisation needs both classes, the instance and a non-null context.
        if (mSDKClass != null && mInitClass != null && context != null && mSDKInstance != null) {
            try {
                // The four-argument initWithOptions is tried first. The extras map is built only
                // for IPv6 and is null otherwise, and no init listener is supplied.
                Method initWithOptions = mSDKClass.getMethod("initWithOptions", Context.class, String.class, Map.class, mInitClass);
                String appKey = "YOUR_APP_KEY";
                HashMap<String, String> extras = null;
                if (isIpv6) {
                    extras = new HashMap<>();
                    extras.put("IPv6", "1");
                }
                initWithOptions.invoke(mSDKInstance, context, appKey, extras, null);
            } catch (Throwable th) {
                // Any failure of initWithOptions, including its absence, falls back to the
                // three-argument init; only a failure of that fallback is reported.
                try {
                    Method init2 = mSDKClass.getMethod("init", Context.class, String.class, mInitClass);
                    String secKey = "YOUR_APP_KEY";
                    init2.invoke(mSDKInstance, context, secKey, null);
                } catch (Throwable th2) {
                    if (sReport != null) {
                        sReport.onReport("securityDevcie", "initError", th2);
                    }
                }
            }
        }
    }
}
