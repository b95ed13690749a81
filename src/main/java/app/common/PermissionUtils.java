/*
 * Helpers for Android runtime permissions. They adjust a requested list for the storage changes of
 * API 33, read grant results from a request callback, and recognise a camera-with-storage request.
 * The expected request shape depends on the SDK level: below 33 it is CAMERA plus
 * WRITE_EXTERNAL_STORAGE, on 33 it is CAMERA plus both READ_MEDIA permissions, and above 33 it is
 * CAMERA alone. That is what removeStorageAddMedia yields from [CAMERA, WRITE_EXTERNAL_STORAGE].
 * Each method first consults PatchProxy and returns its result instead when the proxy reports the
 * call as supported.
 */
package app.common;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import app.permission2.PermissionChecker;

public class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed set filled by the static block and read only by containsSensitivePermission.
     */
    private static List<String> sensitivePermissions = new ArrayList();

    static {
        sensitivePermissions.add("android.permission.READ_SMS");
        sensitivePermissions.add("android.permission.SEND_SMS");
        sensitivePermissions.add("android.permission.RECEIVE_SMS");
        sensitivePermissions.add("android.permission.RECEIVE_MMS");
        sensitivePermissions.add("android.permission.RECEIVE_WAP_PUSH");
        sensitivePermissions.add("android.permission.WRITE_CONTACTS");
        sensitivePermissions.add("android.permission.READ_CALL_LOG");
        sensitivePermissions.add("android.permission.WRITE_CALL_LOG");
        sensitivePermissions.add("android.permission.GET_ACCOUNTS");
    }

    // From API 33 on, storage permissions are dropped; on API 33 exactly they are replaced by media permissions
    public static void removeStorageAddMedia(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 13797, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            // Records whether either storage permission was requested before both are removed. For
            // example, on API 33 [CAMERA, WRITE_EXTERNAL_STORAGE] becomes [CAMERA,
            // READ_MEDIA_IMAGES, READ_MEDIA_VIDEO], while on API 34 it becomes [CAMERA]. The list
            // must be mutable, and remove drops only the first occurrence of each name.
            boolean contains = list.contains("android.permission.WRITE_EXTERNAL_STORAGE");
            if (list.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                contains = true;
            }
            list.remove("android.permission.WRITE_EXTERNAL_STORAGE");
            list.remove("android.permission.READ_EXTERNAL_STORAGE");
            // The media permissions are appended without checking whether the list already holds
            // them.
            if (contains && Build.VERSION.SDK_INT == 33) {
                list.add("android.permission.READ_MEDIA_IMAGES");
                list.add("android.permission.READ_MEDIA_VIDEO");
            }
        }
    }

    /**
     * Returns the permissions from a request callback whose result is not 0 (PERMISSION_GRANTED)
     * and for which no rationale should be shown. It returns null for a null argument or for
     * arrays of unequal length, and an empty list when nothing qualifies.
     */
    public static ArrayList<String> getPermanentlyDeniedPermissions(Activity activity, String[] strArr, int[] iArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, strArr, iArr}, null, changeQuickRedirect, true, 13794, new Class[]{Activity.class, String[].class, int[].class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        } else if (activity == null || strArr == null || iArr == null || strArr.length != iArr.length) {
            return null;
        } else {
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < strArr.length; i++) {
                if (iArr[i] != 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, strArr[i])) {
                    arrayList.add(strArr[i]);
                }
            }
            return arrayList;
        }
    }

    // 0: invalid input or error, 1: granted, 2: denied without rationale, 3: rationale should be shown
    public static int getPermissionState(Activity activity, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, str}, null, changeQuickRedirect, true, 13796, new Class[]{Activity.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            // Any exception from these checks is also mapped to 0, so 0 does not separate bad
            // input from failure. Granted is tested before rationale, so a held permission yields
            // 1.
            if (activity == null || TextUtils.isEmpty(str)) {
                return 0;
            }
            if (PermissionChecker.hasPermission(activity, str)) {
                return 1;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, str)) {
                return 3;
            }
            return 2;
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Checks the callback arrays against the request shape for the running SDK level, and every
     * result must be 0 (granted). Order inside the arrays does not matter, but an extra or missing
     * entry fails.
     */
    public static boolean isRequiredPermissionsGranted(String[] strArr, int[] iArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strArr, iArr}, null, changeQuickRedirect, true, 13792, new Class[]{String[].class, int[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (Build.VERSION.SDK_INT < 33) {
            // Example below API 33: [CAMERA, WRITE_EXTERNAL_STORAGE] with results [0, 0] gives
            // true, while results [0, -1] give false at the second entry.
            if (strArr == null || iArr == null || strArr.length != 2 || iArr.length != 2) {
                return false;
            }
            for (int i = 0; i < 2; i++) {
                if (iArr[i] != 0 || (!"android.permission.CAMERA".equals(strArr[i]) && !"android.permission.WRITE_EXTERNAL_STORAGE".equals(strArr[i]))) {
                    return false;
                }
            }
            return true;
        } else if (Build.VERSION.SDK_INT != 33) {
            return strArr != null && iArr != null && strArr.length == 1 && iArr.length == 1 && iArr[0] == 0 && "android.permission.CAMERA".equals(strArr[0]);
        } else if (strArr == null || iArr == null || strArr.length != 3 || iArr.length != 3) {
            return false;
        } else {
            for (int i2 = 0; i2 < 3; i2++) {
                if (iArr[i2] != 0 || (!"android.permission.CAMERA".equals(strArr[i2]) && !"android.permission.READ_MEDIA_IMAGES".equals(strArr[i2]) && !"android.permission.READ_MEDIA_VIDEO".equals(strArr[i2]))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns true at the first entry found in sensitivePermissions and false for an empty list.
     * The list is iterated directly, so it must not be null.
     */
    public static boolean containsSensitivePermission(List<String> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 13791, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        for (String str : list) {
            if (sensitivePermissions.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same SDK-dependent shape test as isRequiredPermissionsGranted, but on the names
     * alone, without grant results. A null array or a wrong length gives false.
     */
    public static boolean isCameraStoragePermissions(String[] strArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strArr}, null, changeQuickRedirect, true, 13793, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (Build.VERSION.SDK_INT < 33) {
            if (strArr == null || strArr.length != 2) {
                return false;
            }
            for (String str : strArr) {
                if (!"android.permission.CAMERA".equals(str) && !"android.permission.WRITE_EXTERNAL_STORAGE".equals(str)) {
                    return false;
                }
            }
            return true;
        } else if (Build.VERSION.SDK_INT != 33) {
            if (strArr == null || strArr.length != 1) {
                return false;
            }
            for (String str2 : strArr) {
                if (!"android.permission.CAMERA".equals(str2)) {
                    return false;
                }
            }
            return true;
        } else if (strArr == null || strArr.length != 3) {
            return false;
        } else {
            for (String str3 : strArr) {
                if (!"android.permission.CAMERA".equals(str3) && !"android.permission.READ_MEDIA_IMAGES".equals(str3) && !"android.permission.READ_MEDIA_VIDEO".equals(str3)) {
                    return false;
                }
            }
            return true;
        }
    }
}
