/*
 * Answers whether the app holds runtime permissions and asks for them. checkPermissionStatus turns
 * a permission into a status code (1 granted, 2 ask, 3 deny), taken either from a system
 * permission manager reached by reflection or from ContextCompat. hasPermission treats only 1 as
 * held, and hasAllPermissions needs that for each entry. The requestPermissions overloads pass
 * through to ActivityCompat or the Fragment only for some combinations of app variant and device.
 */
package app.permission2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.permission.VivoPermissionType;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.ReflectUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Method;

public class PermissionChecker {
    private static final String TAG = "OooO";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasPermission(Context context, @NonNull String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 4877, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean result = false;
        // An empty name or a null context is reported as not held without any query. Any exception
        // from the status lookup also yields false.
        if (TextUtils.isEmpty(permission) || context == null) {
            return false;
        }
        try {
            result = checkPermissionStatus(context,permission) == 1;
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isSystemPermissionSupported() {
        return false;
    }

    public static boolean hasAllPermissions(Context context, @NonNull String[] permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 4878, new Class[]{Context.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or empty array yields false, not true. The loop returns at the first permission
        // not held, so later ones are not queried.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        boolean[] info = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            info[i] = hasPermission(context, permissions[i]);
            if (!info[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     *
     * @return 1:PermissionKeeper  2:PERMISSION_ASK  3:PERMISSION_DENY
     */
    public static int checkPermissionStatus(Context context,String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 4875, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result;
        if(DeviceInfo.isVivoDevice() && isSystemPermissionSupported()) {
            result = getVivoPermissionStatus(permission);
            // A deny from the reflection lookup is reported as 2, ask, so this branch never gives
            // callers 3.
            if (result == 3) {
                result = 2;
            }
        } else {
            result = ContextCompat.checkSelfPermission(context, permission);
            LogUtils2.error(TAG, "ContextCompat.checkSelfPermission(context, permission) " + permission + "result:" + result);
            // Maps PERMISSION_GRANTED (0) to 1 and PERMISSION_DENIED (-1) to 3. Any other value is
            // logged and returned raw, so hasPermission treats it as not held.
            if (result == PackageManager.PERMISSION_GRANTED) {
                result = 1;
            } else if (result == PackageManager.PERMISSION_DENIED) {
                result = 3;
            } else {
                LogUtils2.error(TAG, "last result = " + result);
            }
        }
        return result;
    }

    public static int getVivoPermissionStatus(String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 4874, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            int funtouchPermissionID = VivoPermissionType.getFuntouchPermissionType(permission);
            // A negative type id means the permission has no mapping there, and it is reported as
            // 1, granted.
            if (funtouchPermissionID < 0) {
                LogUtils2.debug(TAG,"no funtouchPermissionID");
                return 1;
            }
            // Three reflective steps: static getVPM(Context) yields a manager,
            // getAppPermission(package name) yields this app's permission info, and
            // getPermissionResult(type id) yields the int status, which is returned as is.
            Class clazz = ReflectUtils.loadClass("com.vivo.services.security.client.VivoPermissionManager");
            Method method = ReflectUtils.getMethod(clazz,"getVPM",Context.class);
            method.setAccessible(true);
            Object invoke = ReflectUtils.invokeMethod(null, method,BaseLib.getContext());
            Method method1 = ReflectUtils.getMethod(clazz,"getAppPermission",String.class);
            method1.setAccessible(true);
            Object invoke2 = ReflectUtils.invokeMethod(invoke,method1,BaseLib.getContext().getPackageName());
            Class clazz2 = ReflectUtils.loadClass("com.vivo.services.security.client.VivoPermissionInfo");
            Method method2 = ReflectUtils.getMethod(clazz2,"getPermissionResult",int.class);
            method2.setAccessible(true);
            Object invoke3 = ReflectUtils.invokeMethod(invoke2,method2,funtouchPermissionID);
            return ((Integer)invoke3).intValue();
        } catch (Exception e) {
            LogUtils2.errorWithThrowable(TAG, "getPermissionStatus error",e);
            return 1;
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode)}, null, changeQuickRedirect, true, 4879, new Class[]{Activity.class, String[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or null permissions does nothing. The system request is made unless the
        // AppVariant check is true and the DeviceInfo check is false; in that case nothing is
        // requested and no result callback follows.
        if (activity != null && permissions != null) {
            if (!AppVariant.isWalletApp() || DeviceInfo.isVivoDevice()) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fragment, permissions, new Integer(requestCode)}, null, changeQuickRedirect, true, 4880, new Class[]{Fragment.class, String[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rules as the Activity overload, but the request goes through the Fragment, so its
        // own result callback receives the outcome.
        if (fragment != null && permissions != null) {
            if (!AppVariant.isWalletApp() || DeviceInfo.isVivoDevice()) {
                fragment.requestPermissions(permissions, requestCode);
            }
        }
    }

}
