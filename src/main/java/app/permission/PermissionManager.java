/*
 * Wraps Android runtime-permission checks, the routing of permission requests, and the follow-up
 * dialogs that send the user to system settings. Both request entry points first pass through
 * runAfterAgreement, which holds them back while a privacy lock is on. They then sort each
 * permission by its PermissionChecker status into granted, requestable or settings-bound. The host
 * must forward the system result to onRequestPermissionsResult or handleRequestResult, which
 * handles ids 100 and 101 as list requests and every other id with a stored per-permission flag.
 * Results reach the caller through four settable callbacks plus a per-call DeniedCallback, and two
 * lazily built dialogs are reused across calls. Apart from the constructors and setters, each
 * method of the class first offers its arguments to PatchProxy and returns the proxied result when
 * it reports isSupported.
 */
package app.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import animation5.WidgetStyleUtils;

import app.permission2.PermissionChecker;

import dalmeto.DalmeToDialogHelper;
import dalmeto.DalmeToCallback;

import app.resources2.ResourceIds;

/**
 * Holds one host (a Context, or a Fragment whose activity serves as the context) together with the
 * callbacks and dialogs for it. The same instance has to receive the forwarded system result,
 * because handleRequestResult reads the callback and dialog fields that the request methods and
 * setters filled.
 */
public class PermissionManager {
    /**
     * Static hook passed to PatchProxy.proxy at the top of each method; whenever the returned
     * result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Used for status checks, dialogs and starting activities. It stays null when the Fragment
     * constructor gets null or a fragment whose getActivity returns null; the request runnables
     * still proceed in that case as long as fragment is set.
     */
    private Context context;
    /**
     * When set, system permission requests are sent through the fragment instead of casting
     * context to Activity.
     */
    private Fragment fragment;
    /**
     * Optional, and null-checked at every use. It receives cancels from all dialogs, denials, full
     * list grants (onGranted) and single grants (onRequest).
     */
    private PermissionCallback callback;
    /**
     * Optional, and receives list-level outcomes from requestPermissions and handleRequestResult.
     */
    private ResultCallback resultCallback;
    /**
     * Used on the lone POST_NOTIFICATIONS paths. isOnlyNotificationPermission returns false while
     * this is null, and that is what keeps the unguarded onResult calls from running on a null
     * callback.
     */
    private GrantCallback grantCallback;
    /**
     * Told only after the positive button of the settings dialog has called openAppSettings.
     */
    private SettingCallback settingCallback;
    /**
     * String source for all dialog texts; showSettingDialogWithCode does nothing while it is null.
     */
    private Resources resources;
    /**
     * Built on first use by showSettingDialogWithCode and reused afterwards. While it is showing,
     * both request methods ignore new requests.
     */
    private VAlertDialog permissionDialog;
    /**
     * 显示一个提示权限的Dialog
     */
    private VAlertDialog settingDialog;
    private static final String TAG = "PermissionManager";

    /**
     * Uses the library-wide context. The Activity-only branches (system requests and the privacy
     * dialog) are skipped unless that context is an Activity.
     */
    public PermissionManager() {
        context = BaseLib.getContext();
        resources = context.getResources();
    }

    /**
     * context must be non-null, since its resources are read right away.
     */
    public PermissionManager(Context context) {
        this.context = context;
        resources = context.getResources();
    }

    /**
     * Resources always come from BaseLib's context, not from the fragment, so strings can be read
     * even when getActivity returned null.
     */
    public PermissionManager(Fragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            context = fragment.getActivity();
        }
        resources = BaseLib.getContext().getResources();
    }

    /**
     * Delegates the single check to PermissionChecker with the stored context.
     */
    public boolean hasPermission(@NonNull String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 2309, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return PermissionChecker.hasPermission(context, permission);
    }

    /**
     * Delegates the all-granted check for the whole array to PermissionChecker.
     */
    public boolean hasPermissions(@NonNull String[] permName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permName}, this, changeQuickRedirect, false, 2310, new Class[]{String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return PermissionChecker.hasAllPermissions(context, permName);
    }

    /**
     * Any status other than 1 counts as denied, so every other status lands in the list. Input
     * order is kept and duplicates are repeated. Example: [CAMERA, READ_PHONE_STATE] with statuses
     * 1 and 3 returns [READ_PHONE_STATE]. The parameter shadows the field of the same name.
     */
    public ArrayList<String> getDeniedPermissions(String[] permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2308, new Class[]{String[].class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList deniedPermission = new ArrayList();
        for (int i = 0; i < permissions.length; i++) {
            if (PermissionChecker.checkPermissionStatus(context, permissions[i]) != 1) {
                deniedPermission.add(permissions[i]);
            }
        }
        return deniedPermission;
    }

    /**
     * Single-permission request. The work runs only if runAfterAgreement lets it through. The
     * outcome arrives either directly through a callback or later, when the host forwards the
     * system result with the same requestId.
     */
    public void requestPermission(final String permission, final int requestId) {
        if (PatchProxy.proxy(new Object[]{permission, Integer.valueOf(requestId)}, this, changeQuickRedirect, false, 2316, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        runAfterAgreement(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2333, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Skips the whole request while the settings dialog is on screen, so repeated
                // triggers cannot stack requests or dialogs.
                if (PermissionManager.this.permissionDialog == null || !PermissionManager.this.permissionDialog.isShowing()) {
                    // Needs a host to request through and a non-null permission; otherwise nothing
                    // happens and no callback fires.
                    if ((PermissionManager.this.fragment != null || PermissionManager.this.context != null) && permission != null) {
                        // Wrapped in a one-element list because the dialog and notification
                        // helpers take lists.
                        ArrayList<String> permissions = new ArrayList<>();
                        permissions.add(permission);
                        int permissionStatus = PermissionChecker.checkPermissionStatus(PermissionManager.this.context, permission);
                        LogUtils2.i(PermissionManager.TAG, "PermissionUtils.checkSelfPermission(mContext, permission) " + permission + " permissionStatus: " + permissionStatus);
                        // Status 2, or status 3 when the system reports support, goes straight to
                        // the settings dialog without asking the system. Status 3 without that
                        // support falls through to the normal request branch below.
                        if (permissionStatus == 2 || (permissionStatus == 3 && PermissionChecker.isSystemPermissionSupported())) {
                            LogUtils2.i(PermissionManager.TAG, "execute showPermissionSettingDialog(permissions)");
                            PermissionManager.this.showSettingDialogWithCode(permissions, requestId);
                        } else if (permissionStatus != 1) {
                            LogUtils2.d(PermissionManager.TAG, "requestPermission ActivityCompat.requestPermissions");
                            LogUtils2.i(PermissionManager.TAG, "execute permissionStatus != PermissionUtils.PERMISSION_ALLOW");
                            if (PermissionManager.this.fragment != null) {
                                PermissionChecker.requestPermissions(PermissionManager.this.fragment, new String[]{permission}, requestId);
                            } else if (PermissionManager.this.context instanceof Activity) {
                                PermissionChecker.requestPermissions((Activity) PermissionManager.this.context, new String[]{permission}, requestId);
                            }
                        } else if (PermissionManager.this.isOnlyNotificationPermission(permissions)) {
                            PermissionManager.this.grantCallback.onResult(true, requestId);
                        } else if (PermissionManager.this.callback != null) {
                            PermissionManager.this.callback.onRequest(requestId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same as the four-argument form with no DeniedCallback. Blocked permissions therefore end in
     * the settings dialog, and system requests use id 100.
     */
    public void requestPermissions(final List<String> permissions, final boolean isFirst, final int requestId) {
        if (PatchProxy.proxy(new Object[]{permissions, Byte.valueOf(isFirst ? (byte) 1 : (byte) 0), Integer.valueOf(requestId)}, this, changeQuickRedirect, false, 2313, new Class[]{List.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        requestPermissions(permissions, isFirst, requestId, (DeniedCallback) null);
    }

    /**
     * List request, in which isFirst is only logged. System requests made here use id 100 or 101
     * instead of requestId, so the result handler can recognise a list request. Outcomes given
     * directly here (settings dialog, deniedCallback, onGranted) still carry requestId.
     */
    public void requestPermissions(final List<String> permissions, final boolean isFirst, final int requestId, final DeniedCallback deniedCallback) {
        if (PatchProxy.proxy(new Object[]{permissions, Byte.valueOf(isFirst ? (byte) 1 : (byte) 0), Integer.valueOf(requestId), deniedCallback}, this, changeQuickRedirect, false, 2314, new Class[]{List.class, Boolean.TYPE, Integer.TYPE, DeniedCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        runAfterAgreement(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2332, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (PermissionManager.this.permissionDialog == null || !PermissionManager.this.permissionDialog.isShowing()) {
                    if ((PermissionManager.this.fragment != null || PermissionManager.this.context != null) && permissions != null) {
                        int permissionStatus;
                        // permissionToRequest collects every entry whose status is not 1;
                        // neverAskPermissions is the subset with status 3.
                        ArrayList<String> permissionToRequest = new ArrayList();
                        ArrayList<String> neverAskPermissions = new ArrayList();
                        for (String permission : permissions) {
                            permissionStatus = PermissionChecker.checkPermissionStatus(PermissionManager.this.context, permission);
                            if (permissionStatus != 1) {
                                permissionToRequest.add(permission);
                                if (permissionStatus == 3) {
                                    neverAskPermissions.add(permission);
                                }
                            }
                        }
                        LogUtils2.d(PermissionManager.TAG, "permissions.size:" + permissionToRequest.size() + ",isFirst=" + isFirst);
                        // Example: [CAMERA, ACCESS_FINE_LOCATION] with statuses 1 and 3 and no
                        // system support gives permissionToRequest=[ACCESS_FINE_LOCATION] and a
                        // non-empty neverAsk list, so a system request with id 100 follows when
                        // there is no deniedCallback. With status 2 instead, neverAsk is empty and
                        // the settings dialog opens.
                        if (permissionToRequest.size() > 0) {
                            // When no entry has status 3, or the system reports support, the
                            // system is not asked at all. A given deniedCallback then takes the
                            // place of the settings dialog.
                            if (neverAskPermissions.size() == 0 || PermissionChecker.isSystemPermissionSupported()) {
                                if (deniedCallback == null) {
                                    PermissionManager.this.showSettingDialogWithCode(permissionToRequest, requestId);
                                } else {
                                    deniedCallback.onDenied(permissionToRequest);
                                }
                            } else {
                                // 101 marks that the caller handles denial itself, which makes
                                // handleRequestResult skip the settings dialog.
                                int lRequestId = deniedCallback == null ? 100 : 101;
                                // Shadows the captured list, so only the permissions still missing
                                // are requested.
                                String[] permissions = permissionToRequest.toArray(new String[0]);
                                if (PermissionManager.this.fragment != null) {
                                    PermissionChecker.requestPermissions(PermissionManager.this.fragment, permissions, lRequestId);
                                } else if (PermissionManager.this.context instanceof Activity) {
                                    PermissionChecker.requestPermissions((Activity) PermissionManager.this.context, permissions, lRequestId);
                                }
                            }
                        } else if (PermissionManager.this.resultCallback != null) {
                            PermissionManager.this.resultCallback.onGranted(requestId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Gate for both request methods. While VisitorModeManager reports a privacy lock, the action
     * is not run here; an Activity context gets a DalmeToDialogHelper dialog, and any other
     * context gets neither a dialog nor a callback. Without the lock, the action runs
     * synchronously on the calling thread.
     */
    private void runAfterAgreement(Runnable onAgreed) {
        if (PatchProxy.proxy(new Object[]{onAgreed}, this, changeQuickRedirect, false, 2329, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            if (this.context instanceof Activity) {
                DalmeToDialogHelper.showDalmeToDialogWithListener((Activity) this.context, new DalmeToCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                    }

                    // Cancelling that dialog is reported through callback as a plain cancel.
                    @Override
                    public void onCancel(Throwable throwable) {
                        LogUtils2.d(PermissionManager.TAG, "showDalmeToDialogWithListener cancel");
                        if (PermissionManager.this.callback != null) {
                            PermissionManager.this.callback.onCancel();
                        }
                    }
                });
                return;
            }
            return;
        }
        if (onAgreed != null) {
            onAgreed.run();
        }
    }

    /**
     * Forwarding entry point for the host. Because it passes null as requestedPermissions, the
     * notification-only branch for granted single results in handleRequestResult never applies
     * through this path.
     */
    public void onRequestPermissionsResult(int requestId, ArrayList<String> permissionsNoGrant, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestId), permissionsNoGrant, grantResults}, this, changeQuickRedirect, false, 2317, new Class[]{Integer.TYPE, ArrayList.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        handleRequestResult(requestId, permissionsNoGrant, grantResults, null);
    }

    /**
     * Ids 100 and 101 come from list requests and go to the all-or-nothing branch at the end. Any
     * other id is handled as a single-permission result keyed on the first entry of
     * permissionsNoGrant. Both permissionsNoGrant and grantResults must be non-null.
     */
    public void handleRequestResult(int requestId, ArrayList<String> permissionsNoGrant, int[] grantResults, String[] requestedPermissions) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestId), permissionsNoGrant, grantResults, requestedPermissions}, this, changeQuickRedirect, false, 2318, new Class[]{Integer.TYPE, ArrayList.class, int[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d(TAG, "checkPermissionResult requestCode:" + requestId + ",permissionsNotGrant:" + permissionsNoGrant);
        if (requestId != 100 && requestId != 101) {
            LogUtils2.d(TAG, "requestCode not REQUEST_CODE_MULTIPLE");
            String lSinglePermission = permissionsNoGrant.size() > 0 ? permissionsNoGrant.get(0) : "";
            // 0 is the platform's granted value, and only the first result is read. An empty
            // grantResults counts as denied in this branch.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                LogUtils2.d(TAG, "grantResults[0] grantOnePermission");
                // A granted notification-only request tells grantCallback; any other grant tells
                // onRequest. Either way the stored flag is reset to false, so a later denial
                // starts fresh. If callback is null and the request is not notification-only, the
                // flag is left unchanged.
                if (requestedPermissions != null && isOnlyNotificationPermission(UnmodifiableLists.toUnmodifiableList(requestedPermissions))) {
                    this.grantCallback.onResult(true, requestId);
                    WalletStore.putBoolean("permission_name_begin_" + lSinglePermission, false, true);
                } else if (this.callback != null) {
                    this.callback.onRequest(requestId);
                    WalletStore.putBoolean("permission_name_begin_" + lSinglePermission, false, true);
                }
            } else {
                Activity activity = this.context instanceof Activity ? (Activity) this.context : null;
                boolean isShowRequestPermRationale = false;
                if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, lSinglePermission)) {
                    isShowRequestPermRationale = true;
                }
                // The flag is set to true after a denial without rationale; a later such denial
                // then leads to the settings dialog.
                boolean isHasRequest = WalletStore.getBoolean("permission_name_begin_" + lSinglePermission, false, true);
                LogUtils2.d(TAG, "grantResults[0] denySomePermission");
                // Denial callbacks are skipped in one case only: there is no rationale, the
                // permission is a lone POST_NOTIFICATIONS on API 33+ with grantCallback set, and
                // the flag is already true. In that case the settings dialog below is the only
                // reaction.
                if (isShowRequestPermRationale || !isOnlyNotificationPermission(SingleItemLists.singletonList(lSinglePermission)) || !isHasRequest) {
                    if (this.callback != null) {
                        this.callback.onDenied(permissionsNoGrant);
                    }
                    if (this.resultCallback != null) {
                        this.resultCallback.onDenied(permissionsNoGrant);
                    }
                }
                // Trace for one permission: the first denial without rationale notifies and stores
                // true; a second such denial finds true and opens the settings dialog. A denial
                // for which the system would show rationale resets the flag to false.
                if (isShowRequestPermRationale) {
                    WalletStore.putBoolean("permission_name_begin_" + lSinglePermission, false, true);
                } else if (isHasRequest) {
                    showSettingDialogWithCode(permissionsNoGrant, requestId);
                } else {
                    WalletStore.putBoolean("permission_name_begin_" + lSinglePermission, true, true);
                }
            }
        } else {
            // Any non-zero result stops the loop. The denial goes to both callbacks, and only id
            // 100 then shows the settings dialog. An empty grantResults reaches the granted
            // callbacks below.
            for (int i : grantResults) {
                if (i != 0) {
                    if (this.callback != null) {
                        this.callback.onDenied(permissionsNoGrant);
                    }
                    if (this.resultCallback != null) {
                        this.resultCallback.onDenied(permissionsNoGrant);
                    }
                    if (requestId != 101) {
                        showSettingDialogWithCode(permissionsNoGrant, requestId);
                        return;
                    }
                    return;
                }
            }
            // All results granted: callback gets onGranted without an id, and resultCallback gets
            // it with the id.
            if (this.callback != null) {
                this.callback.onGranted();
            }
            if (this.resultCallback != null) {
                this.resultCallback.onGranted(requestId);
            }
        }
    }

    /**
     * True only on API 33 or higher, for a list whose single entry is POST_NOTIFICATIONS, and only
     * while grantCallback is set. Callers rely on that last condition before calling
     * grantCallback.onResult.
     */
    private boolean isOnlyNotificationPermission(List<String> permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2315, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (permissions == null) {
            return false;
        }
        return Build.VERSION.SDK_INT >= 33 && permissions.contains("android.permission.POST_NOTIFICATIONS") && permissions.size() == 1 && this.grantCallback != null;
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void setSettingCallback(SettingCallback callback) {
        this.settingCallback = callback;
    }

    /**
     * Must be set before a notification request, otherwise the notification-only branches are
     * never taken.
     */
    public void setGrantCallback(GrantCallback callback) {
        this.grantCallback = callback;
    }

    /**
     * Shows the dialog that sends the user to app settings, or hands a lone POST_NOTIFICATIONS to
     * showNotificationSettingDialog. requestId is used only on that notification path.
     */
    public void showSettingDialogWithCode(ArrayList<String> permissions, int requestId) {
        if (PatchProxy.proxy(new Object[]{permissions, Integer.valueOf(requestId)}, this, changeQuickRedirect, false, 2320, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.resources == null) {
            return;
        } else if (permissions != null && permissions.size() == 1 && permissions.contains("android.permission.POST_NOTIFICATIONS")) {
            showNotificationSettingDialog(requestId);
        } else {
            // Template choice: the ROM-14 check wins; otherwise a ROM version above 9.1 picks the
            // newer text. String.format below fills the template's placeholder with the joined
            // permission names.
            String vStr = RomUtils.isFuntouchOs14() ? this.resources.getString(ResourceIds.settingMessageRom14) : this.resources.getString(RomUtils.getRomVersion() > 9.1f ? ResourceIds.settingMessageNew : ResourceIds.settingMessageOld);
            // For one app variant, the app label inside the text is swapped. The other variant
            // replaces the whole template afterwards, so if both checks hold, the later one wins.
            if (AppVariant.isVivoPayApp()) {
                vStr = vStr.replace(this.resources.getString(ResourceIds.appLabel), this.resources.getString(ResourceIds.appLabelAlt));
            }
            if (AppVariant.isFengRongPackage()) {
                vStr = this.resources.getString(ResourceIds.settingMessageAlt);
            }
            String msg = String.format(vStr, buildPermissionNames(permissions));
            LogUtils2.d(TAG, "showPermissionSettingDialog:" + msg);
            // The dialog and its button listeners are created only once. Later calls refresh just
            // the message and the key listener, which works because the buttons do not depend on
            // the permission list.
            if (this.permissionDialog == null) {
                this.permissionDialog = new VAlertDialogBuilder(this.context, -2).setTitle(ResourceIds.settingDialogTitle).setPositiveButton(ResourceIds.settingDialogConfirm, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2335, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtils2.w(PermissionManager.TAG, "go to setting and grant permissions:");
                        PermissionManager.this.openAppSettings();
                        if (PermissionManager.this.settingCallback != null) {
                            PermissionManager.this.settingCallback.onOpenSettings();
                        }
                    }
                }).setNegativeButton(ResourceIds.settingDialogCancel, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2334, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtils2.w(PermissionManager.TAG, "cancel dialog");
                        if (PermissionManager.this.callback != null) {
                            PermissionManager.this.callback.onCancel();
                        }
                    }
                }).create();
            }
            // The per-permission description is preferred. It is empty when no entry falls in the
            // six described groups, and then the short formatted message is shown instead.
            String description = buildPermissionDescription(permissions);
            if (!TextUtils.isEmpty(description)) {
                this.permissionDialog.setMessage(description);
            } else {
                this.permissionDialog.setMessage(msg);
            }
            // Key code 4, logged as the back key, is consumed and reported as a cancel. This
            // listener does not close the dialog itself.
            this.permissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.DialogInterface.OnKeyListener
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 2336, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    if (keyCode != 4) {
                        return false;
                    }
                    LogUtils2.w(PermissionManager.TAG, "back key clicked");
                    if (PermissionManager.this.callback != null) {
                        PermissionManager.this.callback.onCancel();
                        return true;
                    }
                    return true;
                }
            });
            // Avoids calling show again when the dialog is already on screen.
            if (!this.permissionDialog.isShowing()) {
                this.permissionDialog.show();
            }
            // When the long description is on screen, accessibility reads the short message
            // instead; otherwise the content description is cleared.
            if (this.permissionDialog.getDialogRootView() != null) {
                if (!TextUtils.isEmpty(description)) {
                    this.permissionDialog.getDialogRootView().setContentDescription(msg);
                } else {
                    this.permissionDialog.getDialogRootView().setContentDescription("");
                }
            }
            WidgetStyleUtils.applyPositiveButtonStyle(this.permissionDialog);
        }
    }

    /**
     * Tries three routes in order, each started from the stored context. Any exception while
     * resolving or launching is logged and swallowed, so callers, including the settings-dialog
     * button, see no error.
     */
    @SuppressLint("SecDev_Intent_01")
    public void openAppSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // When the first action resolves, the standard app-details screen is opened with its
            // own flag set. When only the second action resolves, that action is started with the
            // package name as an extra.
            if (isActionSupported(this.context, "permission.intent.action.softPermissionDetail")) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + this.context.getPackageName()));
                intent.setFlags(343932928);
                this.context.startActivity(intent);
            } else if (isActionSupported(this.context, "secure.intent.action.softPermissionDetail")) {
                Intent detailIntent = new Intent("secure.intent.action.softPermissionDetail");
                detailIntent.putExtra("packagename", this.context.getPackageName());
                detailIntent.setFlags(276824064);
                this.context.startActivity(detailIntent);
            } else {
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setData(Uri.parse("package:" + this.context.getPackageName()));
                settingsIntent.setFlags(276824064);
                this.context.startActivity(settingsIntent);
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "settingSystemPermission error", e);
        }
    }

    /**
     * True when at least one activity resolves the bare action. Any exception from the package
     * manager counts as unsupported.
     */
    @SuppressLint("SecDev_Quality_DR_38")
    private boolean isActionSupported(Context context, String action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, action}, this, changeQuickRedirect, false, 2325, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (context.getPackageManager().queryIntentActivities(new Intent(action), 65536).size() > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtils2.e(TAG, "isActionSupport Exception ", e);
            return false;
        }
    }

    /**
     * Hides both dialogs if they are showing but keeps the instances, so the next show call reuses
     * them.
     */
    public void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
            this.permissionDialog.dismiss();
        }
        if (this.settingDialog != null && this.settingDialog.isShowing()) {
            this.settingDialog.dismiss();
        }
    }

    /**
     * Uses -1 as the id; that id reaches a caller only through the notification dialog's
     * grantCallback.
     */
    public void showSettingDialog(ArrayList<String> permissions) {
        if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2319, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        showSettingDialogWithCode(permissions, -1);
    }

    /**
     * Dialog for a lone POST_NOTIFICATIONS request. It is built once with fixed texts, while the
     * key listener is replaced on every call.
     */
    public void showNotificationSettingDialog(final int requestId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestId)}, this, changeQuickRedirect, false, 2321, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.settingDialog == null) {
            this.settingDialog = new VAlertDialogBuilder(this.context, -2).setTitle(this.context.getString(ResourceIds.notificationDialogTitle)).setMessage(this.context.getString(ResourceIds.notificationDialogMessage)).setPositiveButton(this.context.getString(ResourceIds.notificationDialogConfirm), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2338, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Without a grantCallback, the click reports nothing and tracks nothing.
                    if (PermissionManager.this.grantCallback == null) {
                        return;
                    }
                    // Reports the current notification state, not whether the user changed it.
                    // When notifications are enabled, NotificationUtils also starts its
                    // asynchronous enable step before the report.
                    boolean isEnable = NotificationUtils.isNotificationEnabled();
                    if (isEnable) {
                        NotificationUtils.enableNotificationsAsync();
                    }
                    PermissionManager.this.grantCallback.onResult(isEnable, requestId);
                    AnalyticsReporter.trackButtonClick(PermissionManager.this.context.getString(ResourceIds.notificationDialogConfirm));
                }
            }).setNegativeButton(this.context.getString(ResourceIds.notificationDialogCancel), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2337, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cancel goes through callback, and the click is tracked whether or not
                    // callback exists.
                    if (PermissionManager.this.callback != null) {
                        PermissionManager.this.callback.onCancel();
                    }
                    AnalyticsReporter.trackButtonClick(PermissionManager.this.context.getString(ResourceIds.notificationDialogCancel));
                }
            }).create();
        }
        this.settingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 2339, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Key code 4 is consumed: the cancel is reported and the dialog is cancelled
                // explicitly, since returning true stops the default handling.
                if (keyCode != 4) {
                    return false;
                }
                LogUtils2.w(PermissionManager.TAG, "back key clicked");
                if (PermissionManager.this.callback != null) {
                    PermissionManager.this.callback.onCancel();
                }
                PermissionManager.this.settingDialog.cancel();
                return true;
            }
        });
        WidgetStyleUtils.applyPositiveButtonStyle(this.settingDialog);
        // Exposure is tracked only when the dialog goes from hidden to shown, not on repeat calls
        // while it is visible.
        if (this.settingDialog != null && !this.settingDialog.isShowing()) {
            this.settingDialog.show();
            AnalyticsReporter.trackPageExposure();
        }
    }

    /**
     * Joins the display names of recognised permissions with a full-width comma, in input order.
     * Unrecognised permissions add nothing. Two permissions sharing a group, such as the read and
     * write storage pair, each add the group name. Example: [CAMERA, ACCESS_FINE_LOCATION] gives
     * the camera name, a comma, then the location name.
     */
    @SuppressLint("SecDev_Quality_DR_49")
    private String buildPermissionNames(ArrayList<String> permissionsNoGrant) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permissionsNoGrant}, this, changeQuickRedirect, false, 2327, new Class[]{ArrayList.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builderName = new StringBuilder();
        Iterator<String> it = permissionsNoGrant.iterator();
        while (it.hasNext()) {
            String permission = it.next();
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                builderName.append(this.resources.getString(ResourceIds.nameReadPhoneState));
            }
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                // On API 33 and above, storage is shown under the media-files name.
                builderName.append(this.resources.getString(Build.VERSION.SDK_INT >= 33 ? ResourceIds.nameMediaFiles : ResourceIds.nameStorage));
            }
            // Media permissions are named only on exactly API 33. Images and video share one name,
            // which is added once by checking whether the text already contains it.
            if (Build.VERSION.SDK_INT == 33) {
                if (Manifest.permission.READ_MEDIA_IMAGES.equals(permission) || Manifest.permission.READ_MEDIA_VIDEO.equals(permission)) {
                    if (builderName.length() == 0 || !builderName.toString().contains(this.resources.getString(ResourceIds.namePhotosAndVideos))) {
                        if (builderName.length() != 0) {
                            builderName.append("，");
                        }
                        builderName.append(this.resources.getString(ResourceIds.namePhotosAndVideos));
                    }
                }
                if (Manifest.permission.READ_MEDIA_AUDIO.equals(permission)) {
                    if (builderName.length() != 0) {
                        builderName.append("，");
                    }
                    builderName.append(this.resources.getString(ResourceIds.nameAudio));
                }
            }
            if (Manifest.permission.CAMERA.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameCamera));
            }
            if (Manifest.permission.GET_ACCOUNTS.equals(permission) || Manifest.permission.READ_CONTACTS.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameContacts));
            }
            if ("android.permission.READ_CALL_LOG".equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameCallLog));
            }
            if (Manifest.permission.READ_SMS.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameSms));
            }
            if (Manifest.permission.USE_FINGERPRINT.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameFingerprint));
            }
            if (Manifest.permission.CALL_PHONE.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameCallPhone));
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameLocation));
            }
            if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameMicrophone));
            }
            if (Manifest.permission.READ_CALENDAR.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameCalendar));
            }
            // The notification name is added only from API 33, the level at which this permission
            // exists.
            if (Build.VERSION.SDK_INT >= 33 && Manifest.permission.POST_NOTIFICATIONS.equals(permission)) {
                if (builderName.length() != 0) {
                    builderName.append("，");
                }
                builderName.append(this.resources.getString(ResourceIds.nameNotification));
            }
        }
        return builderName.toString();
    }

    /**
     * Covers only storage, camera, contacts, location, microphone and calendar. Each match adds
     * one line made of a formatted heading and a description, with lines separated by newlines.
     * When any line exists, the app label (the alternate label for one variant) is prefixed with
     * no separator. An empty result makes the settings dialog fall back to the short message.
     */
    @SuppressLint("SecDev_Quality_DR_49")
    private String buildPermissionDescription(ArrayList<String> permissionsNoGrant) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permissionsNoGrant}, this, changeQuickRedirect, false, 2328, new Class[]{ArrayList.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder desc = new StringBuilder();
        StringBuilder descDetail = new StringBuilder();
        Iterator<String> it = permissionsNoGrant.iterator();
        while (it.hasNext()) {
            String permission = it.next();
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                if (descDetail.length() != 0) {
                    descDetail.append("\n");
                }
                // The heading uses the same name resources as buildPermissionNames, so the short
                // and long texts name each group the same way.
                descDetail.append(this.resources.getString(ResourceIds.descriptionItemFormat, this.resources.getString(Build.VERSION.SDK_INT >= 33 ? ResourceIds.nameMediaFiles : ResourceIds.nameStorage)));
                descDetail.append(this.resources.getString(Build.VERSION.SDK_INT >= 33 ? ResourceIds.descMediaFiles : ResourceIds.descStorage));
            }
            if (Manifest.permission.CAMERA.equals(permission)) {
                if (descDetail.length() != 0) {
                    descDetail.append("\n");
                }
                descDetail.append(this.resources.getString(ResourceIds.descriptionItemFormat, this.resources.getString(ResourceIds.nameCamera)));
                descDetail.append(this.resources.getString(ResourceIds.descCamera));
            }
            if (Manifest.permission.GET_ACCOUNTS.equals(permission) || Manifest.permission.READ_CONTACTS.equals(permission)) {
                if (descDetail.length() != 0) {
                    descDetail.append("\n");
                }
                descDetail.append(this.resources.getString(ResourceIds.descriptionItemFormat, this.resources.getString(ResourceIds.nameContacts)));
                descDetail.append(this.resources.getString(ResourceIds.descContacts));
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                if (descDetail.length() != 0) {
                    descDetail.append("\n");
                }
                descDetail.append(this.resources.getString(ResourceIds.descriptionItemFormat, this.resources.getString(ResourceIds.nameLocation)));
                descDetail.append(this.resources.getString(ResourceIds.descLocation));
            }
            if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                if (descDetail.length() != 0) {
                    descDetail.append("\n");
                }
                descDetail.append(this.resources.getString(ResourceIds.descriptionItemFormat, this.resources.getString(ResourceIds.nameMicrophone)));
                descDetail.append(this.resources.getString(ResourceIds.descMicrophone));
            }
            if (Manifest.permission.READ_CALENDAR.equals(permission)) {
                if (descDetail.length() != 0) {
                    descDetail.append("\n");
                }
                descDetail.append(this.resources.getString(ResourceIds.descriptionItemFormat, this.resources.getString(ResourceIds.nameCalendar)));
                descDetail.append(this.resources.getString(ResourceIds.descCalendar));
            }
        }
        if (descDetail.length() > 0) {
            desc.append(this.resources.getString(AppVariant.isVivoPayApp() ? ResourceIds.appLabelAlt : ResourceIds.appLabel));
            desc.append((CharSequence) descDetail);
        }
        return desc.toString();
    }

    /**
     * Passed per call to requestPermissions. When given, it receives the permissions that would
     * otherwise open the settings dialog, and system requests then use id 101.
     */
    public interface DeniedCallback {
        void onDenied(ArrayList<String> permissionsRefuse);
    }

    /**
     * Receives notification-only outcomes from requestPermission, handleRequestResult and the
     * notification dialog's positive button.
     */
    public interface GrantCallback {
        void onResult(boolean granted, int requestId);
    }

    /**
     * onRequest reports a single grant with its id, and onGranted a full list grant without an id.
     * onCancel covers dialog cancels, back presses and the privacy dialog's cancel.
     */
    public interface PermissionCallback {
        void onCancel();

        void onDenied(ArrayList<String> permissionsRefuse);

        void onGranted();

        void onRequest(int requestId);
    }

    /**
     * List-level outcome. onGranted carries either the caller's requestId or, after a forwarded
     * system result, the id 100 or 101.
     */
    public interface ResultCallback {
        void onDenied(ArrayList<String> arrayList);

        void onGranted(int requestId);
    }

    /**
     * Fired after openAppSettings returns from the settings dialog's positive button, even when no
     * settings screen could be started.
     */
    public interface SettingCallback {
        void onOpenSettings();
    }
}
