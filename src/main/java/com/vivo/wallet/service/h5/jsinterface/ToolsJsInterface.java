/*
 * Exposes native Android features to web and Weex pages through named bridge handlers, each of
 * which parses a JSON string from the page, does the work and replies through a CallbackWrapper or
 * through pageHost.executeCallJs under a callback name. Requests that need a runtime permission
 * first store their inputs in fields (phone numbers, base64 payload, file callback) and are
 * resumed later by the PermissionManager callbacks that this class implements and registers on
 * itself: onRequest for grants, and onDenied, onCancel and onOpenSettings for refusals. Slow work
 * (contact queries, SIM numbers, geocoding, location fixes) runs on AsyncTasks, ThreadUtils,
 * RxJava schedulers or a LocationManager listener. releaseResources and cancelRequestTags tear
 * down whatever is still pending. Every method first asks PatchProxy and returns early, with the
 * proxy's result where there is one, when that result reports isSupported.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.util.MediaExtendInfoHelper;
import com.vivo.galvezo.GalveZo;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.unionsdk.Wave;
import com.vivo.wallet.base.network.utils.NetworkUtils2;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.Helpers;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.NfcCommonService;
import com.vivo.wallet.resources.route.PushGuideService;
import com.vivo.wallet.resources.route.VerifyPasswordService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.GeoUtils;
import com.vivo.wallet.resources.utils.HardDeviceFingerprintHelper;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.SpmParamsUtils;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import app.account.ContactHelper;
import app.account.WalletAccountUtils;
import analytics.DataReporter;
import app.common.ImageManager;
import app.common.JsCallbackManager;
import app.common.PermissionUtils;
import config.EnvConfigManager;
import http.HttpManager;
import app.calbeno.weex.CallbackWrapper;
import model.ContactInfo;
import model.EventPayload;
import network.callback.ResponseCallback;
import app.permission.NotificationUtils;
import app.permission.PermissionManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import res.StringIds;
import schedulers.IoScheduler;
import schedulers.MainScheduler;
import app.sms.SmsCodeCallback;
import app.sms.SmsCodeObserver;
import thread2.ThreadUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类相关JS接口
 */
public class ToolsJsInterface extends BaseInterface implements PermissionManager.PermissionCallback, PermissionManager.SettingCallback, PermissionManager.ResultCallback, ActivityCompat.OnRequestPermissionsResultCallback, PermissionManager.GrantCallback {
    /**
     * Static redirect handle passed into every PatchProxy.proxy call in this class; nothing in
     * this class assigns it, so the proxy alone decides what a null value means.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in every constructor before initHelpers runs, so it is never null after
     * construction. All runtime permission requests go through it, and it reports back to this
     * object through the four callback interfaces, but only if initHelpers got a non-null context
     * and registered them.
     */
    private PermissionManager permissionHelper;
    /**
     * Stays null when initHelpers receives a null context. The two AsyncTasks check it for null
     * before use, because they may run after the bridge has been set up differently or torn down.
     */
    private ContactHelper contactPicker;

    /**
     * Subscription of the most recent geocodeRequest. Each new request overwrites the reference,
     * and releaseResources disposes whatever it holds at that time.
     */
    private Disposable geocodeDisposable;
    /**
     * Current SIM-number lookup. loadPhoneNumbers cancels a running one before starting another,
     * and a cancelled AsyncTask skips onPostExecute, so only the newest lookup normally answers
     * "getPhonenum".
     */
    private AsyncTask<Void, Void, Map<Integer, String>> phoneNumbersTask;
    /**
     * Current contact-name lookup, replaced in the same cancel-then-start way by loadContactInfo,
     * so an older lookup cannot overwrite the answer of a newer one.
     */
    private AsyncTask<String, Void, String> contactInfoTask;

    /**
     * Created lazily the first time httpRequest gets a non-empty extraTag. It holds only
     * page-supplied tags; requests sent under the default or activity tag are never added, so
     * cancelRequestTags leaves them alone.
     */
    private Set<String> requestTags;
    /**
     * Name of the page function that onSmsCodeReceived calls with each SMS code. h5GetSmsCode
     * overwrites it, and optString falls back to this same default when the page omits the key.
     */
    private String smsCodeMethodName = "setH5SmsCode";
    /**
     * Number saved by the getContactInfo handler so that onRequest, on request code 4112, can call
     * loadContactInfo again without the original JSON.
     */
    private String contactPhoneNumber;
    /**
     * Search term saved by the getAllContactInfo handler and read by onRequest on code 4113; an
     * empty value makes searchContacts list all contacts.
     */
    private String searchPhoneNumber;
    /**
     * Reset to an empty string on every callPhone bridge call before parsing, so a number from an
     * earlier call is never dialled again by mistake.
     */
    private String callPhoneNumber;
    /**
     * Fetched lazily from the application context on the first realtime location request and then
     * reused for later requests and for removal in releaseResources.
     */
    private LocationManager locationManager;
    /**
     * Most recent one-shot location listener. It is kept in a field only so releaseResources can
     * unregister it if no fix has arrived yet.
     */
    private LocationListener locationListener;
    /**
     * Written only through the static setter below; releaseResources disposes it if it is still
     * active.
     */
    private Disposable pendingDisposable;

    /**
     * Package-level static setter that lets code outside an instance method hand this object a
     * subscription for releaseResources to dispose.
     */
    static void setPendingDisposable(ToolsJsInterface toolsJsInterface, Disposable disposable) {
        toolsJsInterface.pendingDisposable = disposable;
    }
    /**
     * Callback of the most recent file handler (base64ToImage, base64ToPdf, shareImg or sharePdf).
     * It is stored with the payload so that onRequest and handleStoragePermissionGranted, which
     * receive only a request code, can finish the action after a permission round trip.
     */
    private CallbackWrapper fileCallback;
    /**
     * Base64 payload of the most recent file call. A later file call overwrites it, so only the
     * newest pending action can be finished.
     */
    private String srcBase64;
    /**
     * Page-supplied type value passed unchanged to ImageManager together with the payload.
     */
    private String idType;

    /**
     * Activity-hosted bridge: the activity serves both as the PermissionManager host and as the
     * context for the contact helper.
     */
    public ToolsJsInterface(@NonNull BaseActivity baseActivity, @NonNull CommonWebView webView, WeexJsbRegistry registry) {
        super(baseActivity, webView, registry);
        permissionHelper = new PermissionManager(baseActivity);
        initHelpers(baseActivity);
    }

    /**
     * Fragment-hosted bridge. getContext() returns null once the fragment is detached, and in that
     * case initHelpers leaves contactPicker null and registers no permission callbacks.
     */
    public ToolsJsInterface(@NonNull BaseWebFragment baseWebFragment, @NonNull CommonWebView webView, WeexJsbRegistry registry) {
        super(baseWebFragment, webView, registry);
        permissionHelper = new PermissionManager(baseWebFragment);
        initHelpers(baseWebFragment.getContext());
    }

    /**
     * Bridge without an activity or fragment. PermissionManager is built with no host, and the
     * helpers use the application context from BaseLib.
     */
    public ToolsJsInterface(@NonNull CommonWebView webView) {
        super(webView);
        permissionHelper = new PermissionManager();
        initHelpers(BaseLib.getContext());
    }

    /**
     * Creates the contact helper and registers this object as the permission, settings, result and
     * grant callback. It must run after permissionHelper is assigned, which is why every
     * constructor calls it last.
     */
    private void initHelpers(Context context) {
        // When the proxy result reports isSupported, the rest of the method is skipped. The same
        // guard, with a different constant, opens nearly every method below.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13382, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no context, neither the contact helper nor any of the permission callbacks are set
        // up, so grants and denials will not reach this object.
        if (context == null) {
            return;
        }
        contactPicker = new ContactHelper(context);
        permissionHelper.setCallback(this);
        permissionHelper.setSettingCallback(this);
        permissionHelper.setResultCallback(this);
        permissionHelper.setGrantCallback(this);
    }

    /**
     * The no-argument grant callback is left empty; grants are acted on in onRequest and in
     * onGranted(int).
     */
    @Override
    public void onGranted() {

    }

    /**
     * Receives an activity result for the contact picker started by launchContactPicker.
     * ContactHelper reads the chosen contact from the Intent and calls back with a name and a
     * number, which are sent to the callback that the pickContact handler stored under
     * "pickContact".
     */
    public void onPickContactResult(int requestCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, data}, this, changeQuickRedirect, false, 13394, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        contactPicker.handleContactResult(requestCode, data, new ContactHelper.ResultCallback() {
            @Override
            public void onResult(String name, String phone) {
                if (PatchProxy.proxy(new Object[]{name, phone}, this, changeQuickRedirect, false, 13482, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // Normalises the number before sending it: " 555-0100" becomes "5550100". A null
                // or empty value is passed on unchanged instead of being trimmed.
                phone = !TextUtils.isEmpty(phone) ? phone.trim().replace("-", "") : phone;
                map.put("phonenum", phone);
                map.put("name", name);
                // Without a page host there is nowhere to deliver the result, so the picked
                // contact is dropped.
                if (pageHost != null) {
                    pageHost.executeCallJs(webView, "pickContact", true, null, map);
                }
            }

        });
    }

    /**
     * 查询所有联系人
     */
    private void queryAllContacts() {
        // Runs on a ThreadUtils worker started by searchContacts. For each row of the Contacts
        // table it runs a second query on the Phone table and adds one ContactInfo per number, so
        // a contact with two numbers gives two entries and a contact with none gives no entry. The
        // whole list goes to the page as a JSON array under "getAllContactInfo".
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity is needed as the context for the content resolver. If it is gone, the
        // method returns without answering the page.
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            return;
        }
        List<ContactInfo> contactInfoArrayList = new ArrayList<>();
        Cursor phoneCursor = null;
        Cursor contacts = null;
        try {
            Context context = baseActivityRef.get();
            // 获得联系人的ID号 id  name
            String[] projection = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
            // 查询contacts数据库
            contacts = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
            if (contacts != null) {
                while (contacts.moveToNext()) {
                    // 获得联系人ID号
                    long ID = contacts.getLong(contacts.getColumnIndex(ContactsContract.Contacts._ID));

                    // 获得联系人姓名
                    String name = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    String[] phoneProjection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
                    // 通过cursor获取电话号码
                    String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ID;
                    phoneCursor = context.getContentResolver()
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, selection,
                                    null, null);

                    // If the phone query returns no cursor, the contact is still listed with an
                    // empty number, so the name is not lost.
                    if (phoneCursor == null) {
                        contactInfoArrayList.add(new ContactInfo(name, ""));
                        continue;
                    }

                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        contactInfoArrayList.add(new ContactInfo(name, phoneNumber));
                    }
                    // Each per-contact cursor is closed here, before the next loop iteration
                    // reassigns the variable; the finally block only sees the last one.
                    phoneCursor.close();
                }
                contacts.close();
                // Gson turns the list into a JSON array; with no contacts the page receives "[]".
                String gsonStr = new Gson().toJson(contactInfoArrayList);
                pageHost.executeCallJs(webView, "getAllContactInfo", true, gsonStr, null);
            }
        } catch (Exception e) {
            LogUtils2.e("ToolsJsInterface", "queryAllContactsData Exception:", e);
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
            if (contacts != null) {
                contacts.close();
            }
        }
    }

    /**
     * Reverse lookup: finds every Phone row whose stored number contains the given text, then
     * looks up the display name of each row's contact. The list is sent under the same
     * "getAllContactInfo" name as queryAllContacts, so the page handles both results the same way.
     */
    private void queryContactsByPhone(String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 13410, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            return;
        }
        List<ContactInfo> contactInfoArrayList = new ArrayList<>();
        Cursor phoneCursor = null;
        Cursor contacts = null;
        try {
            Context context = baseActivityRef.get();
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

            String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?";
            // The search text is a bound argument wrapped in LIKE wildcards, so it matches
            // anywhere in the stored string, formatting included. "5678" matches a stored
            // "555-5678", but "5555678" does not, and any % or _ typed by the page also acts as a
            // wildcard.
            String[] selectionArgs = new String[]{"%" + phoneNumber + "%"};
            // 查询contacts数据库
            phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);

            // A null cursor ends the method without a callback; the finally block still runs.
            if (phoneCursor == null) {
                return;
            }

            while (phoneCursor.moveToNext()) {
                String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                long contactId = phoneCursor.getLong(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                String[] phoneProjection = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
                String nameSelection = ContactsContract.Contacts._ID + "=" + contactId;
                contacts = context.getContentResolver()
                        .query(ContactsContract.Contacts.CONTENT_URI, phoneProjection, nameSelection,
                                null, null);
                // If the name query returns no cursor, the number is used as both name and number,
                // so the match still appears in the list.
                if (contacts == null) {
                    contactInfoArrayList.add(new ContactInfo(phone, phone));
                    continue;
                }
                while (contacts.moveToNext()) {
                    // 获得联系人姓名
                    String name = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    contactInfoArrayList.add(new ContactInfo(name, phone));
                }
                // Closed on every iteration because the next matching row reassigns this variable.
                contacts.close();
            }
            phoneCursor.close();
            String gsonStr = new Gson().toJson(contactInfoArrayList);
            // The result list goes to the page as a JSON string payload with no map.
            pageHost.executeCallJs(webView, "getAllContactInfo", true, gsonStr, null);

        } catch (Exception e) {
            LogUtils2.e("ToolsJsInterface", "queryContactsByPhone Exception:", e);
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
            if (contacts != null) {
                contacts.close();
            }
        }
    }

    /**
     * PermissionCallback that resumes the action stored for a granted request code. 5 starts the
     * contact picker, 4112 loads the contact name for contactPhoneNumber, 4113 searches contacts
     * for searchPhoneNumber, 7 may start the SMS observer, 12 answers "applyPermission", and 23 to
     * 26 finish the file action saved in srcBase64, fileCallback and idType. The tests are
     * separate ifs on distinct values, so each code runs at most one branch, and any other code
     * does nothing.
     */
    @Override
    public void onRequest(int permissionCode) {
        if (PatchProxy.proxy(new Object[]{permissionCode}, this, changeQuickRedirect, false, 13398, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (permissionCode == 5) {
            launchContactPicker();
        }
        if (permissionCode == 4112) {
            loadContactInfo(contactPhoneNumber);
        }
        if (permissionCode == 4113) {
            searchContacts(searchPhoneNumber);
        }
        if (permissionCode == 7) {
            // When a page is waiting on an "applyPermissions" callback, the observer is not
            // registered here; otherwise granting READ_SMS under code 7 starts listening for SMS
            // codes straight away.
            if (!pageHost.hasCallback("applyPermissions")) {
                registerSmsCodeObserver();
            }
        }
        // Code 12 answers "applyPermission" with success and {"requestCode":12}; if building the
        // JSON fails, the page is told the request failed instead.
        if (permissionCode == 12) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestCode", permissionCode);
                pageHost.executeCallJs(webView, "applyPermission", true, jsonObject.toString(), null);
            } catch (Exception e) {
                pageHost.executeCallJs(webView, "applyPermission", false, null, null);
            }
        }
        // Codes 23 to 26 match the codes the four file handlers pass to requestPermission, and
        // they use the fields those handlers stored before asking.
        if (permissionCode == 23) {
            ImageManager.getInstance().saveBase64ToImage(baseActivityRef.get(), srcBase64, this, fileCallback, idType);
        }
        if (permissionCode == 24) {
            ImageManager.getInstance().saveBase64ToPdf(baseActivityRef.get(), srcBase64, this, fileCallback, idType);
        }
        if (permissionCode == 25) {
            ImageManager.getInstance().shareImage(baseActivityRef.get(), srcBase64, idType);
        }

        if (permissionCode == 26) {
            ImageManager.getInstance().sharePdf(baseActivityRef.get(), srcBase64, idType);
        }
    }

    /**
     * Finishes a stored file action for codes 23 to 26, the same codes that openAllFilesSettings
     * passes to startActivityForResult. On Android 11 (R) and above it continues only if all-files
     * access is now held; below R it continues at once. The dispatch then matches the 23 to 26
     * branches of onRequest.
     */
    public void handleStoragePermissionGranted(int requestCode) {
        if (PatchProxy.proxy(new Object[]{requestCode}, this, changeQuickRedirect, false, 13393, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean hasPermission = Environment.isExternalStorageManager();
            //是否获取了权限
            if (!hasPermission) {
                return;
            }
        }
        if (requestCode == 23) {
            ImageManager.getInstance().saveBase64ToImage(baseActivityRef.get(), srcBase64, this, fileCallback, idType);
        } else if (requestCode == 24) {
            ImageManager.getInstance().saveBase64ToPdf(baseActivityRef.get(), srcBase64, this, fileCallback, idType);
        } else if (requestCode == 25) {
            ImageManager.getInstance().shareImage(baseActivityRef.get(), srcBase64, idType);
        } else if (requestCode == 26) {
            ImageManager.getInstance().sharePdf(baseActivityRef.get(), srcBase64, idType);
        }
    }

    /**
     * Denial callback. It maps each denied permission to its state from PermissionUtils, so
     * ["android.permission.CAMERA"] becomes {"android.permission.CAMERA": state}, and sends that
     * as a failure under both "applyPermission" and "applyPermissions", so whichever of the two
     * handlers stored a callback gets the reply.
     */
    @Override
    public void onDenied(ArrayList<String> permissions) {
        if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 13399, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.w("ToolsJsInterface", "denySomePermission " + permissions.toString());
        if (pageHost != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // With an empty list the page receives "{}" as the failure payload.
                if (permissions.size() > 0) {
                    for (int i = 0; i < permissions.size(); i++) {
                        jsonObject.put(permissions.get(i), PermissionUtils.getPermissionState(baseActivityRef.get(), permissions.get(i)));
                    }
                }
                pageHost.executeCallJs(webView, "applyPermission", false, jsonObject.toString(), null);
                pageHost.executeCallJs(webView, "applyPermissions", false, jsonObject.toString(), null);
            } catch (Exception e) {
                pageHost.executeCallJs(webView, "applyPermissions", false, null, null);
                pageHost.executeCallJs(webView, "applyPermission", false, null, null);
            }
        }
    }

    /**
     * Settings callback: when the user is sent to the system settings, the pending
     * "applyPermissions" call is answered with failure at once, without waiting for the user to
     * come back.
     */
    @Override
    public void onOpenSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JsCallbackManager jsCallbackManager = pageHost;
        if (jsCallbackManager != null) {
            jsCallbackManager.executeCallJs(webView, "applyPermissions", false, null, null);
        }
    }

    /**
     * The user cancelled the permission flow. Both permission callbacks fail, and
     * PermissionManager's dialogs are closed, but only when a page host exists.
     */
    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.w("ToolsJsInterface", "onCancel ");
        JsCallbackManager jsCallbackManager = pageHost;
        if (jsCallbackManager != null) {
            jsCallbackManager.executeCallJs(webView, "applyPermissions", false, null, null);
            jsCallbackManager.executeCallJs(webView, "applyPermission", false, null, null);
            if (permissionHelper != null) {
                permissionHelper.dismissDialogs();
            }
        }
    }

    /**
     * ResultCallback from PermissionManager carrying an all-granted flag. It is forwarded to
     * "applyPermission" with the code, so (false, 12) reaches the page as failure with
     * {"requestCode":12}.
     */
    @Override
    public void onResult(boolean isAllGranted, int requestcode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAllGranted ? (byte) 1 : (byte) 0), new Integer(requestcode)}, this, changeQuickRedirect, false, 13396, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pageHost == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestCode", requestcode);
            pageHost.executeCallJs(webView, "applyPermission", isAllGranted, jsonObject.toString(), null);
        } catch (JSONException e) {
            pageHost.executeCallJs(webView, "applyPermission", isAllGranted, null, null);
        }
    }

    /**
     * GrantCallback for multi-permission requests. It answers "applyPermissions" with success and
     * the request code. The applyPermissions handler also calls it directly when no permissions
     * are left to request.
     */
    @Override
    public void onGranted(int requestcode) {
        if (PatchProxy.proxy(new Object[]{requestcode}, this, changeQuickRedirect, false, 13397, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageHost != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestCode", requestcode);
                pageHost.executeCallJs(webView, "applyPermissions", true, jsonObject.toString(), null);
            } catch (JSONException e) {
                pageHost.executeCallJs(webView, "applyPermissions", true, null, null);
            }
        }
    }

    /**
     * 获取联系人信息
     */
    private void loadContactInfo(String phoneNumber) {
        // Empty numbers are rejected here as well as in the handler, because onRequest(4112) calls
        // this with the stored field, which may be empty.
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 13388, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            LogUtils2.i("ToolsJsInterface", "getContactInfo fail, number is null");
            return;
        }
        // Cancels an unfinished lookup so its onPostExecute never runs and cannot answer
        // "getContactInfo" with a stale number.
        if (contactInfoTask != null && !contactInfoTask.isCancelled()) {
            contactInfoTask.cancel(true);
        }
        contactInfoTask = new ContactInfoTask(this, phoneNumber);
        // THREAD_POOL_EXECUTOR lets the lookup run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor. The task reads the number from its
        // constructor argument, not from this execute parameter.
        contactInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, phoneNumber);
    }

    /**
     * 获取设备Id
     */
    private String getDeviceId() {
        // Builds the string returned by the "getHardDevice" handler. DeviceInfo.getCustomSerial()
        // is preferred, and HardDeviceFingerprintHelper's fingerprint is used only when that value
        // is empty.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13386, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String imei = DeviceInfo.getCustomSerial();
        if (TextUtils.isEmpty(imei)) {
            HardDeviceFingerprintHelper helper = HardDeviceFingerprintHelper.getInstance();
            String fingerprint = helper.getDeviceFingerprint();
            return fingerprint;
        }
        return imei;
    }

    /**
     * 加载手机Sim卡号码
     */
    private void loadPhoneNumbers(boolean useAccountPhone) {
        // Starts a SIM-number lookup whose result goes to "getPhonenum". useAccountPhone comes
        // from the page's "isNeedCache" flag. When it is true, PhoneNumbersTask reports
        // contactPicker.getLocalNumber() as the account number; otherwise it reports
        // WalletAccountUtils.getPhoneNumber().
        if (PatchProxy.proxy(new Object[]{new Byte(useAccountPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13387, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (phoneNumbersTask != null && !phoneNumbersTask.isCancelled()) {
            phoneNumbersTask.cancel(true);
        }
        phoneNumbersTask = new PhoneNumbersTask(this, useAccountPhone);
        phoneNumbersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取应用版本信息
     */
    public static int getAppVersionCode(Context context, String appPackageName) {
        // Returns the installed versionCode of a package, or -1 when the context or PackageManager
        // is null or the package is not installed (NameNotFoundException). getAppInstallInfo
        // depends on -1 meaning "not installed".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, appPackageName}, null, changeQuickRedirect, true, 13390, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (context == null) return -1;
        PackageManager pm = context.getPackageManager();
        if (pm == null) return -1;

        try {
            PackageInfo packageInfo = pm.getPackageInfo(appPackageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.e("ToolsJsInterface", "getAppVersionCode error ", e);
        }
        return -1;
    }


    /**
     * 获取应用安装及版本信息
     */
    private String getAppInstallInfo(String packageName) {
        // Builds the reply for "getVersion". An installed package at versionCode 120 gives
        // {"install":true,"version":120}. An empty name or an uninstalled package gives
        // {"install":false}. A JSON error gives an empty string.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 13389, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            int versionCode = -1;
            if (!TextUtils.isEmpty(packageName)) {
                versionCode = getAppVersionCode(BaseLib.getContext(), packageName);
            }
            JSONObject jsonObject = new JSONObject();
            if (versionCode != -1) {
                jsonObject.put("install", true);
                jsonObject.put("version", versionCode);
            } else {
                jsonObject.put("install", false);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtils2.e("ToolsJsInterface", "parse packageName fail", e);
        }
        return "";
    }

    /**
     * Routes system permission results. Known codes go to
     * permissionHelper.onRequestPermissionsResult with only the relevant permission, filtered to
     * those still denied: READ_CONTACTS for 5, 4112 and 4113; READ_SMS for 7; READ_CALENDAR for
     * 4097; WRITE_EXTERNAL_STORAGE for 23 to 26. Any other code, such as one chosen by a page
     * through applyPermission or applyPermissions, goes to handleRequestResult with the denied
     * subset and the original array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 13395, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (5 == requestCode
                || requestCode == 4112
                || requestCode == 4113) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissionHelper.getDeniedPermissions(new String[]{Manifest.permission.READ_CONTACTS}), grantResults);
        } else if (requestCode == 7) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissionHelper.getDeniedPermissions(new String[]{Manifest.permission.READ_SMS}), grantResults);
        } else if (requestCode == 4097) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissionHelper.getDeniedPermissions(new String[]{Manifest.permission.READ_CALENDAR}), grantResults);
        } else if (requestCode == 23
                || requestCode == 24
                || requestCode == 26
                || requestCode == 25
        ) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissionHelper.getDeniedPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}), grantResults);
        } else {
            LogUtils2.w("ToolsJsInterface", "onRequestPermissionsResult here");
            permissionHelper.handleRequestResult(requestCode, permissionHelper.getDeniedPermissions(permissions), grantResults, permissions);
        }
    }

    /**
     * Moves the contact query off the calling thread. An empty term lists all contacts, and
     * anything else is a substring search on numbers. Both queries answer through
     * "getAllContactInfo".
     */
    private void searchContacts(String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 13408, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13484, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    queryAllContacts();
                } else {
                    queryContactsByPhone(phoneNumber);
                }
            }
        });
    }

    @Override
    public void initJSHander() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (webView == null && weexContext == null) {
            return;
        }
        // Returns {"launchFlowId": id} from DataReporter. It fails when the activity is gone, even
        // though the value itself does not use the activity.
        JsBridgeUtil.registerHandler(webView, weexContext, "getLaunchFlowId", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callBack) {
                if (PatchProxy.proxy(new Object[]{data, callBack}, this, changeQuickRedirect, false, 13419, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.i("ToolsJsInterface", "getLaunchFlowId NPE");
                    callbackWithResult(callBack, false, null);
                    return;
                }
                try {
                    String flowId = DataReporter.getLaunchFlowId();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("launchFlowId", flowId);
                    callbackWithResult(callBack, true, jsonObject.toString());
                } catch (Exception e) {
                    callbackWithResult(callBack, false, null);
                    LogUtils2.i("ToolsJsInterface", "getLaunchFlowId exception");
                }
            }
        });

        // If notifications are already enabled, it calls enableNotificationsAsync and replies with
        // success and "{}". Otherwise it opens the system notification settings and replies with
        // failure at once, without waiting for the user's choice. With no activity it returns
        // without any reply.
        JsBridgeUtil.registerHandler(webView, weexContext, "openNotificationSetting", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callBack) {
                if (PatchProxy.proxy(new Object[]{data, callBack}, this, changeQuickRedirect, false, 13435, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.i("ToolsJsInterface", "open notification setting NPE");
                    return;
                }
                try {
                    boolean isEnable = NotificationUtils.isNotificationEnabled();

                    JSONObject jsonArray = new JSONObject();
                    if (isEnable) {
                        NotificationUtils.enableNotificationsAsync();
                        callbackWithResult(callBack, true, jsonArray.toString());
                    } else {
                        JumpUtils.jumpToSystemNotificationSetting(ToolsJsInterface.this.baseActivityRef.get());
                        callbackWithResult(callBack, false, null);
                    }
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", "open notification exception");
                    callbackWithResult(callBack, false, null);
                }
            }
        });


        // Checks notification permission for this app's own package name through AppUtils and
        // replies {"isEnable": true or false}.
        JsBridgeUtil.registerHandler(webView, weexContext, "checkNotificationState", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callBack) {
                if (PatchProxy.proxy(new Object[]{data, callBack}, this, changeQuickRedirect, false, 13453, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    boolean isEnable = AppUtils.getInstance().isNotificationsEnabledForPackage("com.vivo.wallet");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isEnable", isEnable);
                    callbackWithResult(callBack, true, jsonObject.toString());
                } catch (Exception e) {
                    callbackWithResult(callBack, false, null);
                    LogUtils2.i("ToolsJsInterface", "check notification state exception");
                }
            }
        });

        // Reads errorCode and errorMsg, which optString turns into "" when they are missing. Only
        // while the app is in the foreground does it route to the unlogon screen through ARouter;
        // greenChannel skips ARouter interceptors. A successful route sends no reply; only
        // failures are answered.
        JsBridgeUtil.registerHandler(webView, weexContext, "handleLoginError", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callBack) {
                if (PatchProxy.proxy(new Object[]{data, callBack}, this, changeQuickRedirect, false, 13466, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null || TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "handleLoginError params error");
                    callbackWithResult(callBack, false, null);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    if (CommonUtils.isAppForeground(BaseLib.getContext())) {
                        ARouter.getInstance().build("/account/unlogon_activity")
                                .withString("errorcode", errorCode)
                                .withString("errorMsg", errorMsg)
                                .greenChannel().navigation();
                    }

                } catch (Exception e) {
                    callbackWithResult(callBack, false, null);
                    LogUtils2.i("ToolsJsInterface", "handleLoginError exception");
                }
            }
        });

        // On a worker thread, looks up NfcCommonService by route path and registers a callback
        // whose result and message are passed to the page unchanged. If the service lookup returns
        // null, the page never gets an answer.
        JsBridgeUtil.registerHandler(webView, weexContext, "hasSwipeToday", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper jsCallback) {
                if (PatchProxy.proxy(new Object[]{data, jsCallback}, this, changeQuickRedirect, false, 13478, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.i("ToolsJsInterface", "hasSwipeToday BaseActivity is null");
                    callbackWithResult(jsCallback, false, null);
                    return;
                }
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13479, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        NfcCommonService nfcCommonService = (NfcCommonService) ARouter.getInstance().build("/nfcCommon/NfcSwipeDbExternal").navigation();
                        if (nfcCommonService != null) {
                            nfcCommonService.registerNfcCallback(new NfcCommonService.NfcCommonCallback() {
                                @Override
                                public void onResult(boolean result, String message) {
                                    if (PatchProxy.proxy(new Object[]{result, message}, this, changeQuickRedirect, false, 13480, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    callbackWithResult(jsCallback, result, message);
                                }
                            });
                        }
                    }
                });
            }
        });

        // Reads "configSign" and asks AppUtils for its preload status. Only the string "1" counts
        // as preloaded, so "0", an empty string or null all give {"preload":false}.
        JsBridgeUtil.registerHandler(webView, weexContext, "getPreloadStatus", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callBack) {
                if (PatchProxy.proxy(new Object[]{data, callBack}, this, changeQuickRedirect, false, 13485, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("ToolsJsInterface", "call get preload status from h5");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.optString("configSign");
                    String status = AppUtils.getInstance().getPreloadStatus(code);
                    JSONObject ret = new JSONObject();
                    ret.put("preload", "1".equals(status));
                    callbackWithResult(callBack, true, ret.toString());
                } catch (Exception e) {
                    callbackWithResult(callBack, false, null);
                    LogUtils2.i("ToolsJsInterface", "getPreload status failed");
                }
            }
        });

        // Saves the page's SPM value with needUpdateSpm defaulting to false. There is no reply on
        // any path, including empty data and JSON errors.
        JsBridgeUtil.registerHandler(webView, weexContext, "setSpmParams", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callBack) {
                if (PatchProxy.proxy(new Object[]{data, callBack}, this, changeQuickRedirect, false, 13486, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("ToolsJsInterface", "call setSpmParams from h5");
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "setSpmParamsdata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String spm = jsonObject.optString("h5Spm");
                    boolean needUpdateSpm = jsonObject.optBoolean("needUpdateSpm", false);
                    SpmParamsUtils.saveSpm(spm, needUpdateSpm);
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", "setSpmParams failed ");
                }
            }
        });

        // Replies with the network type string from NetworkUtils2 as the raw payload, not wrapped
        // in JSON.
        JsBridgeUtil.registerHandler(webView, weexContext, "getNetworkType", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callBack) {
                if (PatchProxy.proxy(new Object[]{data, callBack}, this, changeQuickRedirect, false, 13487, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("ToolsJsInterface", "call getNetworkType from h5");
                try {
                    String result = NetworkUtils2.getNetworkType(BaseLib.getContext());
                    callbackWithResult(callBack, true, result);
                } catch (Exception e) {
                    callbackWithResult(callBack, false, null);
                    LogUtils2.e("ToolsJsInterface", "getNetworkType call failed ", e);
                }
            }
        });

        // Replies with the three advertising-style identifiers from DeviceInfo. org.json drops a
        // key when put receives null, so an identifier that is unavailable is left out of the
        // object rather than sent as null.
        JsBridgeUtil.registerHandler(webView, weexContext, "getIdentifierSymbol", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13488, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("oaid", DeviceInfo.getOaid());
                    jsonObject.put("vaid", DeviceInfo.getVaid());
                    jsonObject.put("aaid", DeviceInfo.getAaid());
                    callbackWithResult(callbackWrapper, true, jsonObject.toString());
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        // Replies with getDeviceId() as the raw payload: the custom serial, or the hardware
        // fingerprint when that is empty.
        JsBridgeUtil.registerHandler(webView, weexContext, "getHardDevice", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callBack) {
                if (PatchProxy.proxy(new Object[]{data, callBack}, this, changeQuickRedirect, false, 13420, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("ToolsJsInterface", "call getHardDevice from h5");
                try {
                    String id = getDeviceId();
                    callbackWithResult(callBack, true, id);
                } catch (Exception e) {
                    callbackWithResult(callBack, false, null);
                    LogUtils2.e("ToolsJsInterface", "getHardDevice call failed ", e);
                }
            }
        });


        // Returns masked copies of a name and a card number. A number of four or more characters
        // goes to CommonUtils.maskRange over positions 0 to length - 4, so "1234567890123456" uses
        // the range 0 to 12. A shorter number gets fifteen asterisks in front, so "789" becomes
        // "***************789". An empty number stays "". Empty data or bad JSON gives no reply.
        JsBridgeUtil.registerHandler(webView, weexContext, "getPrivacyInfo", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13421, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "getPrivacyInfodata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String name = jsonObject.optString("name");
                    String cardNo = jsonObject.optString("cardNo");
                    String nameStr = CommonUtils.maskName(name);
                    if (!TextUtils.isEmpty(cardNo)) {
                        if (cardNo.length() >= 4) {
                            int length = cardNo.length();
                            cardNo = CommonUtils.maskRange(cardNo, 0, length - 4);
                        } else {
                            cardNo = "***************" + cardNo;
                        }
                    } else {
                        cardNo = "";
                    }
                    jsonObject = new JSONObject();
                    jsonObject.put("privacyName", nameStr);
                    jsonObject.put("privacyCardNo", cardNo);
                    callback(callbackWrapper, jsonObject.toString());
                } catch (JSONException e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                }
            }
        });

        // Replies through getAppInstallInfo with the install flag and versionCode of
        // "packageName"; empty data or a parse error gives no reply.
        JsBridgeUtil.registerHandler(webView, weexContext, "getVersion", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13422, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "getVersiondata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String packageName = jsonObject.optString("packageName");
                    String result = getAppInstallInfo(packageName);
                    callback(callbackWrapper, result);
                } catch (Exception e) {
                    LogUtils2.e("ToolsJsInterface", "parse packageName fail", e);
                }
            }
        });


        // Replies with the channel name from EnvConfigManager as the raw payload.
        JsBridgeUtil.registerHandler(webView, weexContext, "getAppChannel", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13423, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("ToolsJsInterface", "call getAppChannel from h5");
                try {
                    String channel = EnvConfigManager.getInstance().getChannelName();
                    callbackWithResult(callbackWrapper, true, channel);
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                    LogUtils2.e("ToolsJsInterface", "getAppChannel call failed ", e);
                }
            }
        });

        // Stores the number in contactPhoneNumber and registers the callback under
        // "getContactInfo" before starting the lookup. That order matters because ContactInfoTask
        // replies through pageHost by that name, not through this wrapper. An empty number,
        // whether from empty data or a missing "phonenum", returns with no reply.
        JsBridgeUtil.registerHandler(webView, weexContext, "getContactInfo", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13424, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "getContactInfodata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    contactPhoneNumber = jsonObject.optString("phonenum");
                    if (TextUtils.isEmpty(contactPhoneNumber)) {
                        return;
                    }
                    if (pageHost != null) {
                        pageHost.addCallback("getContactInfo", callbackWrapper);
                    }
                    loadContactInfo(contactPhoneNumber);
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                }
            }
        });

        // Stores the callback under "pickContact", which onPickContactResult later answers. When
        // AppVariant.isFengRongPackage() is true the picker opens at once; otherwise READ_CONTACTS
        // is requested under code 5, and onRequest opens the picker once it is granted.
        JsBridgeUtil.registerHandler(webView, weexContext, "pickContact", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13425, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (pageHost != null) {
                    pageHost.addCallback("pickContact", callbackWrapper);
                }
                if (AppVariant.isFengRongPackage()) {
                    launchContactPicker();
                } else {
                    permissionHelper.requestPermission(Manifest.permission.READ_CONTACTS, 5);
                }
            }
        });

        // Registers the "getPhonenum" callback, which PhoneNumbersTask answers, and passes
        // "isNeedCache" (default false) to loadPhoneNumbers. Empty data returns before the
        // callback is registered, with no reply.
        JsBridgeUtil.registerHandler(webView, weexContext, "getPhonenum", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13426, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "getPhonenumdata null");
                    return;
                }
                if (pageHost != null) {
                    pageHost.addCallback("getPhonenum", callbackWrapper);
                }
                try {
                    boolean isNeedCache = new JSONObject(data).optBoolean("isNeedCache", false);
                    loadPhoneNumbers(isNeedCache);
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", "getPhonenumJSONObject err");
                }
            }
        });

        // Sends an HTTP request on behalf of the page and replies with the response body. Missing
        // fields keep the defaults declared below, and a request type other than "2" is sent as
        // GET.
        JsBridgeUtil.registerHandler(webView, weexContext, "httpRequest", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13427, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "httpRequestdata null");
                    return;
                }
                // If parsing throws, these defaults stay in place, so url is "" and the HttpUrl
                // check below answers with the error message.
                String url = "";
                String requestType = "";
                String params = "";
                String tag = "";
                boolean needParams = false;
                boolean cancelLastRequest = false;
                boolean needRiskManageParams = false;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    url = jsonObject.optString("url");
                    tag = jsonObject.optString("extraTag", "");
                    cancelLastRequest = jsonObject.optBoolean("isNeedCancelLastRequest", false);
                    params = jsonObject.optString("params");
                    requestType = jsonObject.optString("type");
                    needParams = jsonObject.optBoolean("isNeedSecurityParams");
                    needRiskManageParams = jsonObject.optBoolean("isNeedRiskManageParams");
                } catch (JSONException e) {
                    LogUtils2.e("ToolsJsInterface", "httpRequest request json parse error ", e);
                }
                // OkHttp's HttpUrl.parse returns null for anything that is not a valid http or
                // https URL, such as "" or an ftp address; such requests are answered with
                // {"httpResponseMsg": message} and never sent.
                HttpUrl parseUrl = HttpUrl.parse(url);
                if (parseUrl == null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("httpResponseMsg", "参数错误，请稍后重试");
                    } catch (JSONException e) {
                        LogUtils2.e("ToolsJsInterface", "httpRequest httpResponseMsg json error ", e);
                    }
                    callback(callbackWrapper, jsonObject.toString());
                    return;
                }
                // Converts the page's "params" JSON string to a map; a null result is replaced
                // with an empty map below, before the device and risk parameters are merged in.
                Map<String, String> maps = JsonUtils.jsonToMap(params);
                ResponseCallback<String> responseCallback = new ResponseCallback<String>() {
                    @Override
                    public String parseResponse(okhttp3.Response response, int id) throws java.io.IOException {
                        // The whole body is read as a string; onSuccess decides whether it can be
                        // treated as a JSON object.
                        return response.body().string();
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 13430, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The loading dialog is hidden only on failure; on this path the activity
                        // is still checked for null.
                        if (baseActivityRef != null && baseActivityRef.get() != null) {
                            baseActivityRef.get().hideLoadingDialog();
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The exception message is sent under "httpResponseCode", so failures
                            // look like {"httpResponseCode":"timeout"} rather than a numeric
                            // status.
                            jsonObject.put("httpResponseCode", e.getMessage());
                        } catch (JSONException ex) {
                            LogUtils2.e("ToolsJsInterface", "httpRequest onError httpResponseCode response json error ", ex);
                        }

                        callback(callbackWrapper, jsonObject.toString());
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 13431, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // A JSON object body gets "httpResponseCode":200 added, so {"code":0}
                            // becomes {"code":0,"httpResponseCode":200}. An array or plain-text
                            // body fails to parse and is forwarded unchanged, without the code.
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.put("httpResponseCode", 200);
                            callback(callbackWrapper, jsonObject.toString());
                        } catch (JSONException e) {
                            LogUtils2.e("ToolsJsInterface", "httpRequest onResponse  httpResponseCode response json error ", e);
                            callback(callbackWrapper, response);
                        }
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect, false, 13428, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onRequest(request, id);
                    }

                    @Override
                    public void onStart(int id) {
                        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 13429, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onStart(id);
                    }
                };

                // A page-supplied tag can first cancel earlier requests under the same tag, then
                // it is remembered for cancelRequestTags. Without a tag the request uses a default
                // tag, or the hosting BaseWebActivity's request tag, and is not recorded here.
                if (!TextUtils.isEmpty(tag)) {
                    if (cancelLastRequest) {
                        HttpManager.getInstance().cancelTag(tag);
                    }
                    if (requestTags == null) {
                        requestTags = new HashSet<>();
                    }
                    requestTags.add(tag);
                } else {
                    tag = "ToolsJsInterface";
                    if (baseActivityRef != null && baseActivityRef.get() != null
                            && baseActivityRef.get() instanceof BaseWebActivity) {
                        tag = ((BaseWebActivity) baseActivityRef.get()).getRequestTag();
                    }
                }

                if (maps == null) {
                    maps = new HashMap<>();
                }
                // putAll overwrites page parameters that have the same key, so the device values
                // win on a clash.
                if (needParams) {
                    Map<String, String> deviceParams = RequestParamsUtil.getDeviceDetailParams();
                    maps.putAll(deviceParams);
                }

                // Location parameters are merged before base parameters, so on a shared key the
                // base value is the one sent.
                if (needRiskManageParams) {
                    Map<String, String> locationParams = RequestParamsUtil.getLocationParams();
                    maps.putAll(locationParams);
                    Map<String, String> baseParams = RequestParamsUtil.getBaseParams();
                    maps.putAll(baseParams);
                }
                // Only the exact string "2" selects POST; an empty or missing "type" results in a
                // GET.
                if ("2".equals(requestType)) {
                    HttpManager.post().setUrl(url).setTag(tag).setParams(maps).prepare().enqueue(responseCallback);
                } else {
                    HttpManager.get().setUrl(url).setTag(tag).setParams(maps).prepare().enqueue(responseCallback);
                }
            }
        });

        // Collects the "list" array's strings in order and replies with Wave.signList's result. A
        // missing or empty array signs an empty list. JSON failures are only logged and get no
        // reply.
        JsBridgeUtil.registerHandler(webView, weexContext, "signKey", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13433, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "signKeydata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = null;
                    ArrayList<String> list = new ArrayList<>();
                    try {
                        jsonArray = jsonObject.optJSONArray("list");
                        if (null != jsonArray && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                String json = jsonArray.getString(i);
                                list.add(json);
                            }
                        }

                        LogUtils2.i("ToolsJsInterface", Wave.signList(list));
                        callbackWithResult(callbackWrapper, true, Wave.signList(list));

                    } catch (JSONException e) {

                        LogUtils2.e("ToolsJsInterface", "signKey list request json error ", e);
                    }
                } catch (Exception e) {
                    LogUtils2.e("ToolsJsInterface", "signKey request json error ", e);
                }
            }
        });

        // Writes a value through WalletStore with no reply on any path. "isBoolean" chooses
        // putBoolean (value default false) or putString (value default ""), and "isAppData" is
        // passed on as the store selector. An empty key writes nothing.
        JsBridgeUtil.registerHandler(webView, weexContext, "setDataStorage", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13434, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "setDataStoragedata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isAppData = jsonObject.optBoolean("isAppData");
                    boolean isBoolean = jsonObject.optBoolean("isBoolean", false);
                    String key = jsonObject.optString("key");
                    if (!TextUtils.isEmpty(key)) {
                        if (isBoolean) {
                            WalletStore.putBoolean(key, jsonObject.optBoolean("value", false), isAppData);
                        } else {
                            WalletStore.putString(key, jsonObject.optString("value", ""), isAppData);
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.e("ToolsJsInterface", "setDataStorage onCallBack error ", e);
                }
            }
        });

        // Reads a value and replies {"key":..., "value":...}. Strings default to "", and
        // "defaultValue" applies only to booleans. With an empty key, value stays null and
        // org.json drops it, so the reply is {"key":""}.
        JsBridgeUtil.registerHandler(webView, weexContext, "getDataStorage", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13436, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isAppData = jsonObject.optBoolean("isAppData");
                    boolean defaultValue = jsonObject.optBoolean("defaultValue", false);
                    String key = jsonObject.optString("key");
                    boolean isBoolean = jsonObject.optBoolean("isBoolean", false);
                    Object value = null;
                    if (!TextUtils.isEmpty(key)) {
                        if (isBoolean) {
                            value = WalletStore.getBoolean(key, defaultValue, isAppData);
                        } else {
                            value = WalletStore.getString(key, "", isAppData);
                        }


                    }

                    JSONObject result = new JSONObject();
                    result.put("key", key);
                    result.put("value", value);
                    callbackWithResult(callbackWrapper, true, result.toString());
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                    LogUtils2.e("ToolsJsInterface", "getDataStorage onCallBack error ", e);
                }
            }
        });

        // Removes a key from the store chosen by "isAppData"; an empty key is ignored, and no
        // reply is sent on any path.
        JsBridgeUtil.registerHandler(webView, weexContext, "removeDataStorage", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13437, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "removeDataStoragedata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isAppData = jsonObject.optBoolean("isAppData");
                    String key = jsonObject.optString("key");
                    if (!TextUtils.isEmpty(key)) {
                        WalletStore.remove(key, isAppData);
                    }
                } catch (Exception e) {
                    LogUtils2.e("ToolsJsInterface", "removeDataStorage onCallBack error ", e);
                }
            }
        });

        // Records the page's method name with pageHost.addRequest, using the name as both
        // arguments. A missing name is passed on as "". No reply is sent.
        JsBridgeUtil.registerHandler(webView, weexContext, "registerJsMethod", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13438, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "registerJsMethoddata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String methodName = jsonObject.optString("methodName");
                    if (pageHost != null) {
                        pageHost.addRequest(methodName, methodName);
                    }
                } catch (Exception e) {
                    LogUtils2.e("ToolsJsInterface", "registerJsMethod onCallBack error ", e);
                }
            }
        });

        // Counterpart of registerJsMethod: removes the name from pageHost, with no reply.
        JsBridgeUtil.registerHandler(webView, weexContext, "unRegisterJsMethod", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13439, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "unRegisterJsMethoddata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String methodName = jsonObject.optString("methodName");
                    if (pageHost != null) {
                        pageHost.removeRequest(methodName);
                    }
                } catch (Exception e) {
                    LogUtils2.e("ToolsJsInterface", "unRegisterJsMethod onCallBack error ", e);
                }
            }
        });

        // Uses getString, so a missing "packageName" throws and is answered with failure. An
        // installed package is answered with {"versionCode":N,"versionName":"..."}, and an
        // uninstalled one with failure and no payload.
        JsBridgeUtil.registerHandler(webView, weexContext, "isPackageInstall", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13440, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data) || baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.i("ToolsJsInterface", "isPackageInstalldata null");
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String packageName = jsonObject.getString("packageName");
                    PackageInfo packageInfo = null;

                    try {
                        packageInfo = baseActivityRef.get().getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtils2.e("ToolsJsInterface", "isPackageInstall onCallBack error ", e);
                    }
                    if (packageInfo != null) {
                        jsonObject = new JSONObject();
                        jsonObject.put("versionCode", packageInfo.versionCode);
                        jsonObject.put("versionName", packageInfo.versionName);
                        callbackWithResult(callbackWrapper, true, jsonObject.toString());
                    } else {
                        callbackWithResult(callbackWrapper, false, null);
                    }
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        // Replies with the window-mode flag from DeviceInfo together with the display width and
        // height from Helpers, so the page can lay itself out for the current window.
        JsBridgeUtil.registerHandler(webView, weexContext, "isVivoFreeForm", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13441, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.i("ToolsJsInterface", "isVivoFreeFormmWeakBaseActivity is null");
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                try {
                    JSONObject params = new JSONObject();
                    params.put("isVivoFreeForm", DeviceInfo.isVivoFreeForm(baseActivityRef.get()));
                    params.put("width", Helpers.getDisplayWidth());
                    params.put("height", Helpers.getDisplayHeight());
                    callbackWithResult(callbackWrapper, true, params.toString());
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        // "realTime" true asks GeoUtils for a fresh fix asynchronously; otherwise
        // GeoUtils.getLngLat() is read synchronously. Element 0 of the result is longitude and
        // element 1 is latitude. A null or too-short array throws, and the reply is a failure with
        // "error:" plus the exception text.
        JsBridgeUtil.registerHandler(webView, weexContext, "getLngAndLat", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, final CallbackWrapper jsCallback) {
                if (PatchProxy.proxy(new Object[]{data, jsCallback}, this, changeQuickRedirect, false, 13442, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.i("ToolsJsInterface", "getLngAndLat baseActivity null");
                    callbackWithResult(jsCallback, false, null);
                    return;
                }
                boolean needRefresh = false;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        needRefresh = json.optBoolean("realTime");
                    } catch (JSONException e) {
                        LogUtils2.i("ToolsJsInterface", e.getMessage());
                    }
                }
                LogUtils2.w("ToolsJsInterface", "getLngAndLat realTime=" + needRefresh);
                if (needRefresh) {
                    GeoUtils.getLngAndLat(true, new GeoUtils.LocationCallback() {
                        @Override
                        public void onLngLatResult(String[] result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13443, new Class[]{String[].class}, Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                JSONObject params = new JSONObject();
                                params.put("longitude", result[0]);
                                params.put("latitude", result[1]);
                                callbackWithResult(jsCallback, true, params.toString());
                            } catch (Exception e) {
                                LogUtils2.error("ToolsJsInterface", "getLngAndLat:" + e.getMessage());
                                callbackWithResult(jsCallback, false, "error:" + e);
                            }
                        }
                    });
                } else {
                    try {
                        final String[] result = GeoUtils.getLngLat();
                        JSONObject params = new JSONObject();
                        params.put("longitude", result[0]);
                        params.put("latitude", result[1]);
                        callbackWithResult(jsCallback, true, params.toString());
                    } catch (Exception e) {
                        LogUtils2.error("ToolsJsInterface", "getLngAndLat:" + e.getMessage());
                        callbackWithResult(jsCallback, false, "error:" + e);
                    }
                }
            }
        });

        // Location info without a realtime fix is handled by a separate LocationInfoHandler that
        // receives this bridge instance.
        JsBridgeUtil.registerHandler(webView, weexContext, "getLocationInfo", new LocationInfoHandler(this));

        // Replies {"locationEnabled": true or false} from GeoUtils. It needs a live activity even
        // though the check does not use it.
        JsBridgeUtil.registerHandler(webView, weexContext, "isLocationEnabled", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13451, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.i("ToolsJsInterface", "isLocationEnabled baseActivity null");
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                try {
                    boolean locationEnabled = GeoUtils.isLocationEnabled();
                    LogUtils2.w("ToolsJsInterface", "locationEnabled=" + locationEnabled);
                    JSONObject params = new JSONObject();
                    params.put("locationEnabled", locationEnabled);
                    callbackWithResult(callbackWrapper, true, params.toString());
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", "isLocationEnabled error");
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        // Opens the system location settings for the activity and never replies, whatever the user
        // chooses.
        JsBridgeUtil.registerHandler(webView, weexContext, "promptEnableLocation", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13452, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.i("ToolsJsInterface", "promptEnableLocation baseActivity null");
                    return;
                }
                GeoUtils.openLocationSettings(baseActivityRef.get());
            }
        });

        // Gets one fresh location fix and replies with its geocoded address. The request is
        // refused in order for: a privacy lock, neither fine nor coarse location permission, or
        // system location turned off. After that a one-shot listener is registered; its first fix
        // goes through sendLocationResult and geocodeRequest, which answers the page.
        JsBridgeUtil.registerHandler(webView, weexContext, "getLocationInfoRealtime", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, final CallbackWrapper jsCallback) {
                if (PatchProxy.proxy(new Object[]{data, jsCallback}, this, changeQuickRedirect, false, 13454, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.i("ToolsJsInterface", "getLocationInfoRealtime baseActivity null");
                    callbackWithResult(jsCallback, false, null);
                    return;
                }
                // optString returns "" when "flag" is absent, so this default survives only when
                // data is empty or cannot be parsed as JSON.
                String flag = "flag_h5_unknown";
                int cacheDistance = 0;
                boolean useDiskCache = false;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        flag = json.optString("flag");
                        cacheDistance = json.optInt("cacheDistance");
                        useDiskCache = json.optBoolean("useDiskCache");
                    } catch (JSONException e) {
                        LogUtils2.i("ToolsJsInterface", e.getMessage());
                    }
                }
                // Effectively final copies are needed because the anonymous listener captures
                // them.
                final String locationFlag = flag;
                LogUtils2.w("ToolsJsInterface", "flag=" + locationFlag + ",cacheDistance=" + cacheDistance + ",useDiskCache=" + useDiskCache);
                if (VisitorModeManager.getInstance().isPrivacyLocked()) {
                    callbackWithResult(jsCallback, false, "security not agree");
                    LogUtils2.w("ToolsJsInterface", "getLocationInfoRealtime security not agree");
                    return;
                }
                final Activity context = baseActivityRef.get();
                // Either permission is enough; the request fails only when both fine and coarse
                // location are denied.
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context.getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    callbackWithResult(jsCallback, false, "location permission not grant");
                    LogUtils2.w("ToolsJsInterface", "getLocationInfoRealtime location permission not grant");
                    return;
                }
                if (!GeoUtils.isLocationEnabled()) {
                    callbackWithResult(jsCallback, false, "system location disable");
                    LogUtils2.w("ToolsJsInterface", "getLocationInfoRealtime system location disable");
                    return;
                }
                try {
                    if (locationManager == null) {
                        // Uses the application context so the manager does not hold the activity.
                        locationManager = (LocationManager) BaseLib.getContext().getSystemService(Context.LOCATION_SERVICE);
                    }
                    final int distance = cacheDistance;
                    final boolean isUseDiskCache = useDiskCache;
                    // Each call replaces the stored listener. On older platform versions these
                    // callbacks have no default body, which is why the empty overrides are written
                    // out.
                    locationListener = new LocationListener() {
                        @Override
                        public void onFlushComplete(int requestCode) {
                        }

                        @Override
                        public void onLocationChanged(@NonNull Location location) {
                            if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 13455, new Class[]{Location.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtils2.w("ToolsJsInterface", "onLocationChanged");
                            // The first fix is sent to geocoding, and the listener then removes
                            // itself, so one request produces exactly one reply.
                            sendLocationResult(jsCallback, location, distance, locationFlag, isUseDiskCache);
                            if (locationManager != null) {
                                locationManager.removeUpdates(this);
                            }
                        }

                        @Override
                        public void onProviderDisabled(@NonNull String provider) {
                        }

                        @Override
                        public void onProviderEnabled(@NonNull String provider) {
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }
                    };

                    // The network provider is preferred; GPS is used only when network location is
                    // disabled.
                    String provider = LocationManager.NETWORK_PROVIDER;
                    if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        provider = LocationManager.GPS_PROVIDER;
                    }
                    // Zero minimum time and distance make the first available fix arrive as soon
                    // as possible; the listener unregisters itself after it.
                    locationManager.requestLocationUpdates(provider, 0L, 0.0F, locationListener);
                } catch (Exception e) {
                    LogUtils2.w("ToolsJsInterface", "getLocationInfoRealtime");
                    callbackWithResult(jsCallback, false, "error:" + e);
                }
            }
        });

        // Asks AppUtils whether the package can be uninstalled, passing "" when no name is given,
        // and always replies with success and {"canUnInstall": true or false}.
        JsBridgeUtil.registerHandler(webView, weexContext, "getAppCanUnInstall", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13456, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                String packageName = "";
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        packageName = jsonObject.optString("packageName");
                    } catch (JSONException e) {
                        LogUtils2.i("ToolsJsInterface", e.getMessage());
                    }
                }
                boolean canUnInstall = AppUtils.getInstance().isAppCanUninstall(packageName);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("canUnInstall", canUnInstall);
                } catch (JSONException e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                }
                callbackWithResult(callbackWrapper, true, jsonObject.toString());
            }
        });


        // Opens the dialler for "phoneNumber". There is no reply on any path; an empty number does
        // nothing.
        JsBridgeUtil.registerHandler(webView, weexContext, "callPhone", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13457, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                callPhoneNumber = "";
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        callPhoneNumber = jsonObject.optString("phoneNumber");
                    } catch (JSONException e) {
                        LogUtils2.i("ToolsJsInterface", e.getMessage());
                    }
                }

                if (!TextUtils.isEmpty(callPhoneNumber) && permissionHelper != null) {
                    callPhone();
                }
            }
        });

        // With "isFullPathSkip" it starts the explicit component given by package and class.
        // Otherwise it starts an implicit Intent for "action" with a "from" extra in a fresh task
        // (NEW_TASK and CLEAR_TASK). If that throws, for example because nothing handles the
        // action, it retries with the explicit component. A successful launch sends no reply.
        JsBridgeUtil.registerHandler(webView, weexContext, "skipOtherApp", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13458, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data) || baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callbackWrapper, false, null);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String packageName = jsonObject.optString("appPackageName");
                    String fullPath = jsonObject.optString("fullPath");
                    String action = jsonObject.optString("action");
                    String from = jsonObject.optString("from");
                    boolean isFullPathSkip = jsonObject.optBoolean("isFullPathSkip");
                    Intent intent = new Intent();
                    if (isFullPathSkip) {
                        ComponentName componentName = new ComponentName(packageName, fullPath);
                        intent.setComponent(componentName);
                        baseActivityRef.get().startActivity(intent);
                    } else {
                        try {
                            intent.setAction(action);
                            intent.putExtra("from", from);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            baseActivityRef.get().startActivity(intent);
                        } catch (Exception e) {
                            intent = new Intent();
                            ComponentName componentName = new ComponentName(packageName, fullPath);
                            intent.setComponent(componentName);
                            baseActivityRef.get().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        // Gets VerifyPasswordService through ARouter by class and asks it to verify the password
        // against the activity. A success string is passed to the page as is; a failure, or an
        // exception during lookup, is answered with failure.
        JsBridgeUtil.registerHandler(webView, weexContext, "verifyCode", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13459, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callbackWrapper, false, null);
                }
                try {
                    ARouter.getInstance().navigation(VerifyPasswordService.class).verifyPassword(baseActivityRef.get(), new VerifyPasswordService.VerifyPasswordCallback() {
                        @Override
                        public void onSucess(String s) {
                            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13460, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            callbackWithResult(callbackWrapper, true, s);
                        }

                        @Override
                        public void onFailure(String message) {
                            callbackWithResult(callbackWrapper, false, null);
                        }
                    });
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                }

            }
        });

        // Stores the PDF payload and callback, then shares according to the Android version. On
        // Android 10 (Q) and below it requests WRITE_EXTERNAL_STORAGE under code 26, and onRequest
        // finishes the share. Above Q it shares at once if all-files access is held; otherwise it
        // shows the access dialog with code 26.
        JsBridgeUtil.registerHandler(webView, weexContext, "sharePdf", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13461, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data) || baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callbackWrapper, false, null);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String srcBase64 = jsonObject.optString("srcBase64");
                    String idType = jsonObject.optString("idType");
                    if (TextUtils.isEmpty(srcBase64)) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    // The local variables shadow the fields, so the qualified this is needed to
                    // store them.
                    ToolsJsInterface.this.srcBase64 = srcBase64;
                    fileCallback = callbackWrapper;
                    ToolsJsInterface.this.idType = idType;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 26);
                    } else {
                        if (Environment.isExternalStorageManager()) {
                            ImageManager.getInstance().sharePdf(baseActivityRef.get(), ToolsJsInterface.this.srcBase64, ToolsJsInterface.this.idType);
                        } else {
                            showAllFilesAccessDialog(26);
                        }
                    }
                } catch (JSONException e) {
                    callbackWithResult(callbackWrapper, false, null);
                }

            }
        });

        // Same flow as sharePdf for an image, using code 25 and ImageManager.shareImage.
        JsBridgeUtil.registerHandler(webView, weexContext, "shareImg", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13462, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data) || baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callbackWrapper, false, null);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String srcBase64 = jsonObject.optString("srcBase64");
                    String idType = jsonObject.optString("idType");
                    if (TextUtils.isEmpty(srcBase64)) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    ToolsJsInterface.this.srcBase64 = srcBase64;
                    fileCallback = callbackWrapper;
                    ToolsJsInterface.this.idType = idType;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 25);
                    } else {
                        if (Environment.isExternalStorageManager()) {
                            ImageManager.getInstance().shareImage(baseActivityRef.get(), ToolsJsInterface.this.srcBase64, ToolsJsInterface.this.idType);
                        } else {
                            showAllFilesAccessDialog(25);
                        }
                    }
                } catch (JSONException e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });


        // Saves a base64 image, using code 23 for the permission or dialog path. ImageManager
        // receives this bridge and fileCallback so it can report the outcome to the page.
        JsBridgeUtil.registerHandler(webView, weexContext, "base64ToImage", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13463, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data) || baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callbackWrapper, false, null);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String srcBase64 = jsonObject.optString("srcBase64");
                    String idType = jsonObject.optString("idType");
                    if (TextUtils.isEmpty(srcBase64)) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    ToolsJsInterface.this.idType = idType;
                    ToolsJsInterface.this.srcBase64 = srcBase64;
                    fileCallback = callbackWrapper;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 23);
                    } else {
                        if (Environment.isExternalStorageManager()) {
                            ImageManager.getInstance().saveBase64ToImage(baseActivityRef.get(), ToolsJsInterface.this.srcBase64, ToolsJsInterface.this, fileCallback, ToolsJsInterface.this.idType);
                        } else {
                            showAllFilesAccessDialog(23);
                        }

                    }
                } catch (JSONException e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        // Saves a base64 PDF in the same way as base64ToImage, using code 24.
        JsBridgeUtil.registerHandler(webView, weexContext, "base64ToPdf", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13464, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data) || baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callbackWrapper, false, null);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String srcBase64 = jsonObject.optString("srcBase64");
                    String idType = jsonObject.optString("idType");
                    if (TextUtils.isEmpty(srcBase64)) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    ToolsJsInterface.this.srcBase64 = srcBase64;
                    fileCallback = callbackWrapper;
                    ToolsJsInterface.this.idType = idType;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 24);
                    } else {
                        if (Environment.isExternalStorageManager()) {
                            ImageManager.getInstance().saveBase64ToPdf(baseActivityRef.get(), ToolsJsInterface.this.srcBase64, ToolsJsInterface.this, fileCallback, ToolsJsInterface.this.idType);
                        } else {
                            showAllFilesAccessDialog(24);
                        }
                    }
                } catch (JSONException e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });


        // The answer is carried in the success flag itself with a null payload. A null service
        // from ARouter raises an exception, which is answered as false.
        JsBridgeUtil.registerHandler(webView, weexContext, "shouldShowPushGuideBar", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13465, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    boolean shouldShowPushGuideBar = ((PushGuideService) ARouter.getInstance().build("/walletresources/push_guide_bar_service").navigation()).shouldShowPushGuide();
                    callbackWithResult(callbackWrapper, shouldShowPushGuideBar, null);
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", "H5_CALL_NATIVE_SHOULD_SHOW_PUSH_GUIDE_BAR Exception");
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        // Requests only the first permission in "permissionList" under the page's own positive
        // "requestCode". For example,
        // {"requestCode":12,"permissionList":["android.permission.CAMERA"]} asks for CAMERA, and
        // on grant onRequest(12) replies {"requestCode":12}. A zero or negative code, or an empty
        // list, fails at once.
        JsBridgeUtil.registerHandler(webView, weexContext, "applyPermission", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13467, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data) || baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callbackWrapper, false, null);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int requestCode = jsonObject.optInt("requestCode");
                    List<String> permissionList = JsonUtils.getStringArray("permissionList", jsonObject);
                    if (requestCode <= 0 || permissionList.isEmpty()) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    if (pageHost != null) {
                        pageHost.addCallback("applyPermission", callbackWrapper);
                    }
                    permissionHelper.requestPermission(permissionList.get(0), requestCode);
                } catch (JSONException e) {
                    callbackWithResult(callbackWrapper, false, null);
                }

            }
        });

        // Requests a list of permissions under the page's positive "requestCode". "isFirst"
        // (default true) becomes the shouldOpenPermission argument. "showGoSettingDialog" (default
        // true) selects the overload; when it is false, a DeniedCallback sends denials straight to
        // onDenied. Lists that PermissionUtils marks as sensitive are rejected before any callback
        // is stored.
        JsBridgeUtil.registerHandler(webView, weexContext, "applyPermissions", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13468, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data) || baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callbackWrapper, false, null);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int requestCode = jsonObject.optInt("requestCode");
                    boolean shouldOpenPermission = jsonObject.optBoolean("isFirst", true);
                    boolean showGoSettingDialog = jsonObject.optBoolean("showGoSettingDialog", true);
                    List<String> permissionList = JsonUtils.getStringArray("permissionList", jsonObject);

                    if (requestCode <= 0 || permissionList.size() == 0) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    if (PermissionUtils.containsSensitivePermission(permissionList)) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    if (pageHost != null) {
                        pageHost.addCallback("applyPermissions", callbackWrapper);
                    }
                    // If PermissionUtils.removeStorageAddMedia leaves the list empty, nothing is
                    // requested and success is reported through onGranted(requestCode).
                    PermissionUtils.removeStorageAddMedia(permissionList);
                    if (permissionList.size() > 0) {
                        if (showGoSettingDialog) {
                            permissionHelper.requestPermissions(permissionList, shouldOpenPermission, requestCode);
                        } else {
                            permissionHelper.requestPermissions(permissionList, shouldOpenPermission, requestCode, new PermissionManager.DeniedCallback() {
                                @Override
                                public void onDenied(ArrayList<String> deniedPermissionList) {
                                    if (PatchProxy.proxy(new Object[]{deniedPermissionList}, this, changeQuickRedirect, false, 13469, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ToolsJsInterface.this.onDenied(deniedPermissionList);
                                }
                            });
                        }
                    } else {
                        onGranted(requestCode);
                    }
                } catch (JSONException e) {
                    callbackWithResult(callbackWrapper, false, null);
                }

            }
        });

        // Checks one permission and replies {"granted": true or false}. For the two storage
        // permissions on Android 13 (API 33) it requires both READ_MEDIA_IMAGES and
        // READ_MEDIA_VIDEO, and above 33 it reports them as granted; everything else is checked
        // directly. For example, on API 33 with images granted but video denied, the reply is
        // {"granted":false}.
        JsBridgeUtil.registerHandler(webView, weexContext, "checkPermission", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13470, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "checkPermissiondata null");
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String permission = jsonObject.optString("permission");
                    boolean isGranted = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                        isGranted = true;
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {//android 13
                            isGranted = permissionHelper.hasPermission(Manifest.permission.READ_MEDIA_IMAGES)
                                    && permissionHelper.hasPermission(Manifest.permission.READ_MEDIA_VIDEO);
                        }
                    } else {
                        isGranted = permissionHelper.hasPermission(permission);
                    }
                    JSONObject result = new JSONObject();
                    try {
                        result.put("granted", isGranted);
                    } catch (Exception e) {
                        LogUtils2.i("ToolsJsInterface", e.getMessage());
                    }
                    callbackWithResult(callbackWrapper, true, result.toString());
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        // Applies the same storage rules as checkPermission to each entry and replies with an
        // object keyed by permission name. A repeated name keeps its last value, and an empty list
        // gives "{}".
        JsBridgeUtil.registerHandler(webView, weexContext, "checkPermissions", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13471, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.i("ToolsJsInterface", "checkPermissionsdata null");
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    List<String> permissionList = JsonUtils.getStringArray("permissionList", jsonObject);
                    JSONObject result = new JSONObject();
                    for (String permission : permissionList) {
                        boolean isGranted = false;
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {//android 13
                                isGranted = permissionHelper.hasPermission(Manifest.permission.READ_MEDIA_IMAGES)
                                        && permissionHelper.hasPermission(Manifest.permission.READ_MEDIA_VIDEO);
                            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                                isGranted = true;
                            } else {
                                isGranted = permissionHelper.hasPermission(permission);
                            }
                        } else {
                            isGranted = permissionHelper.hasPermission(permission);
                        }
                        result.put(permission, isGranted);
                    }
                    callbackWithResult(callbackWrapper, true, result.toString());
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        // Sets the page function to receive SMS codes (default "setH5SmsCode") and starts the
        // observer. registerSmsCodeObserver does not ask for READ_SMS, so nothing is observed
        // unless the permission is already held. No reply is sent.
        JsBridgeUtil.registerHandler(webView, weexContext, "h5GetSmsCode", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13472, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject jsonData = new JSONObject(data);
                    smsCodeMethodName = jsonData.optString("h5FillSmsCodeMethodName", "setH5SmsCode");
                    registerSmsCodeObserver();
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                }

            }
        });

        // Stops SMS observation; unregisterSmsCodeObserver does nothing when no observer exists.
        JsBridgeUtil.registerHandler(webView, weexContext, "h5UnregisterSmsCodeObserver", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13473, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                unregisterSmsCodeObserver();
            }
        });

        // Only stores "phoneNumber" in searchPhoneNumber for onRequest's code 4113 branch and
        // replies with failure straight away; no query is started here.
        JsBridgeUtil.registerHandler(webView, weexContext, "getAllContactInfo", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13474, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    searchPhoneNumber = jsonObject.optString("phoneNumber");
                } catch (JSONException e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                }
                callbackWithResult(callbackWrapper, false, null);
            }
        });

        // Opens the URL with an ACTION_VIEW Intent for whatever app handles its scheme. Success is
        // reported once startActivity returns, and an exception such as "no handler found" is
        // reported with its message.
        JsBridgeUtil.registerHandler(webView, weexContext, "openUrlByBrowser", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13475, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                String url = null;
                try {
                    JSONObject jsonData = new JSONObject(data);
                    url = jsonData.optString("url");
                } catch (JSONException e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }
                if (TextUtils.isEmpty(url)) {
                    callbackWithResult(callbackWrapper, false, "url is null");
                    return;
                }
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    baseActivityRef.get().startActivity(intent);
                    callbackWithResult(callbackWrapper, true, null);
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, e.getMessage());
                }
            }
        });

        // Like openUrlByBrowser, but URLs that start with the app's own scheme prefix open in the
        // current task, while all others get FLAG_ACTIVITY_NEW_TASK. setFlags replaces any earlier
        // flags. Success replies with "success".
        JsBridgeUtil.registerHandler(webView, weexContext, "openUrlByDeeplink", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13476, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                String url = null;
                try {
                    JSONObject jsonData = new JSONObject(data);
                    url = jsonData.optString("url");
                } catch (JSONException e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }
                if (TextUtils.isEmpty(url)) {
                    callbackWithResult(callbackWrapper, false, "url is null");
                    return;
                }
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (!url.startsWith("vivowallet")) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    baseActivityRef.get().startActivity(intent);
                    callbackWithResult(callbackWrapper, true, "success");
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, e.getMessage());
                }
            }
        });

        // Registered by method reference; the work is done in reportPointSignEvent.
        JsBridgeUtil.registerHandler(webView, weexContext, "reportPointSignEvent", this::reportPointSignEvent);


        // Looks up media extension info for each file name and replies with the infos plus the
        // Android, OS and screenshot-app versions. It always replies with success, even if
        // assembling the result failed partway, in which case the object may be partly filled.
        JsBridgeUtil.registerHandler(webView, weexContext, "getPicExtendInfos", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13477, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                String fileNames = null;
                try {
                    JSONObject jsonData = new JSONObject(data);
                    fileNames = jsonData.optString("file_names");
                } catch (JSONException e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                }
                if (TextUtils.isEmpty(fileNames)) {
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }

                JSONObject result = new JSONObject();
                try {
                    // The pipe is escaped because split takes a regular expression. "a.jpg||b.jpg"
                    // gives an empty middle name that simply matches nothing, and names with no
                    // entry in MEDIA_EXTEND_INFOS are skipped.
                    String[] fileNameArray = fileNames.split("\\|");
                    JSONArray jsonArray = new JSONArray();
                    for (String fileName : fileNameArray) {
                        Map<String, String> map = MediaExtendInfoHelper.MEDIA_EXTEND_INFOS.get(fileName);
                        if (null != map) {
                            jsonArray.put(JSONObject.wrap(map));
                        }
                    }
                    result.put("android_version", DeviceInfo.getOsVersion());
                    result.put("os_version", String.valueOf(RomUtils.getOsVersion()));
                    result.put("smartshot_version", AppUtils.getAppVersionCode(BaseLib.getContext(), "com.vivo.smartshot"));
                    result.put("infos", jsonArray);
                } catch (Exception e) {
                    LogUtils2.i("ToolsJsInterface", e.getMessage());
                }
                callbackWithResult(callbackWrapper, true, result.toString());
            }
        });

        // Replies with AppUtils' serial number ID converted to a string.
        JsBridgeUtil.registerHandler(webView, weexContext, "getSubSystemId", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13481, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("ToolsJsInterface", "call getSubSystemId from h5");
                try {
                    callbackWithResult(callbackWrapper, true, String.valueOf(AppUtils.getInstance().getSerialNumberId()));
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                    LogUtils2.e("ToolsJsInterface", "getSubSystemId call failed ", e);
                }
            }

        });
    }

    /**
     * Reports a tracking event described by the page's JSON. It replies with failure unless
     * VisitorModeManager.isVisitorRestricted() returns true or if the data is empty. Otherwise
     * Gson maps the data onto EventPayload, whose event ID and params go to GalveZo.onEvent. A
     * body of "null" gives a null payload, which throws and is answered with failure.
     */
    private void reportPointSignEvent(String data, CallbackWrapper callbackWrapper) {
        if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13418, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!VisitorModeManager.getInstance().isVisitorRestricted()) {
            callbackWithResult(callbackWrapper, false, null);
            LogUtils2.w("ToolsJsInterface", "reportPointSignEvent can't access network");
            return;
        }
        if (TextUtils.isEmpty(data)) {
            callbackWithResult(callbackWrapper, false, null);
            LogUtils2.w("ToolsJsInterface", "reportPointSignEvent data null");
            return;
        }
        try {
            EventPayload eventPayload = new Gson().fromJson(data, EventPayload.class);
            GalveZo.getInstance().onEvent(eventPayload.getEventId(), eventPayload.getParams());
            callbackWithResult(callbackWrapper, true, null);
        } catch (Exception e) {
            LogUtils2.w("ToolsJsInterface", "reportPointSignEvent error:" + e);
            callbackWithResult(callbackWrapper, false, null);
        }
    }


    /**
     * True only for codes 23 to 26 while both a file callback and a non-empty payload are stored.
     * Nothing in this class resets those fields, so once a file handler has run, this stays true
     * until a later file call overwrites them.
     */
    public boolean hasPendingStorageRequest(int requestCode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestCode}, this, changeQuickRedirect, false, 13385, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (((requestCode == 23)
                ||
                requestCode == 24
                || requestCode == 25
                || requestCode == 26)) {
            if (null != fileCallback && !TextUtils.isEmpty(srcBase64)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 加载手机Sim卡号码
     */
    public static class PhoneNumbersTask extends AsyncTask<Void, Void, Map<Integer, String>> {
        /**
         * This nested class has its own redirect handle, separate from the outer one, for its
         * PatchProxy calls.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference means a running task does not keep the bridge, and through it the
         * WebView, alive; every step re-checks it and gives up quietly once it is cleared.
         */
        private WeakReference<ToolsJsInterface> jsInterfaceRef;
        /**
         * When true, the account number comes from contactPicker.getLocalNumber(); when false,
         * from WalletAccountUtils.
         */
        private boolean useAccountPhone;

        public PhoneNumbersTask(ToolsJsInterface toolsJsInterface, boolean useAccountPhone) {
            jsInterfaceRef = new WeakReference<>(toolsJsInterface);
            this.useAccountPhone = useAccountPhone;
        }

        /**
         * Runs on the executor thread chosen in loadPhoneNumbers and simply delegates so the work
         * sits behind the PatchProxy guard.
         */
        @Override
        public Map<Integer, String> doInBackground(Void... params) {
            return queryPhoneNumbers(params);
        }

        /**
         * Runs on the main thread, and only when the task was not cancelled, so a superseded
         * lookup never reaches the page.
         */
        @Override
        public void onPostExecute(Map<Integer, String> results) {
            onPhoneNumbersLoaded(results);
        }

        /**
         * Reads the SIM numbers through ContactHelper; a null return, when the bridge or helper is
         * gone, makes onPhoneNumbersLoaded send nothing.
         */
        public Map<Integer, String> queryPhoneNumbers(Void... params) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13489, new Class[]{Void[].class}, Map.class);
            if (patchProxyResult.isSupported) {
                return (Map<Integer, String>) patchProxyResult.result;
            }
            if (jsInterfaceRef == null || jsInterfaceRef.get() == null || jsInterfaceRef.get().contactPicker == null) {
                return null;
            }
            return jsInterfaceRef.get().contactPicker.getSimNumbers();
        }

        /**
         * Keys 0 and 1 are the two SIM slots. Only when both are empty is slot 1 replaced with
         * contactPicker.getEmptyValue(). For {0:"", 1:"5550100"} the empty first value is kept as
         * it is. The account number is added only while the helper still exists, and the map is
         * sent under "getPhonenum".
         */
        public void onPhoneNumbersLoaded(Map<Integer, String> results) {
            if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 13490, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            if (results == null) {
                return;
            }
            String phoneNumberAccount = "";
            Map<String, Object> map = new HashMap<>();
            String phoneNumber1 = results.get(0);
            String phoneNumber2 = results.get(1);
            if (TextUtils.isEmpty(phoneNumber1)
                    && TextUtils.isEmpty(phoneNumber2)
                    && jsInterfaceRef != null
                    && jsInterfaceRef.get() != null
                    && jsInterfaceRef.get().contactPicker != null) {
                phoneNumber1 = jsInterfaceRef.get().contactPicker.getEmptyValue();
            }
            map.put("phonenumSim1", phoneNumber1);
            map.put("phonenumSim2", phoneNumber2);
            // Without a helper the "phonenumAccount" key is left out of the map instead of being
            // sent empty.
            if (jsInterfaceRef != null && jsInterfaceRef.get() != null && jsInterfaceRef.get().contactPicker != null) {
                if (useAccountPhone) {
                    phoneNumberAccount = jsInterfaceRef.get().contactPicker.getLocalNumber();
                } else {
                    phoneNumberAccount = WalletAccountUtils.getPhoneNumber(BaseLib.getContext());
                }
                map.put("phonenumAccount", phoneNumberAccount);
            }
            if (jsInterfaceRef != null
                    && jsInterfaceRef.get() != null
                    && jsInterfaceRef.get().pageHost != null) {
                jsInterfaceRef.get().pageHost.executeCallJs(jsInterfaceRef.get().webView, "getPhonenum", true, null, map);
            }
        }
    }

    /**
     * 查询指定联系人信息
     */
    public static class ContactInfoTask extends AsyncTask<String, Void, String> {
        /**
         * This class has its own redirect handle for its PatchProxy calls.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly for the same reason as in PhoneNumbersTask: a pending name lookup must not
         * keep the bridge alive.
         */
        private WeakReference<ToolsJsInterface> jsInterfaceRef;
        /**
         * The number comes from the constructor, not from the execute parameters, and is echoed
         * back to the page with the result.
         */
        private String phoneNumber;

        public ContactInfoTask(ToolsJsInterface toolsJsInterface, String phoneNumber) {
            jsInterfaceRef = new WeakReference<>(toolsJsInterface);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public String doInBackground(String... params) {
            return queryContactName(params);
        }

        @Override
        public void onPostExecute(String contactName) {
            onContactNameLoaded(contactName);
        }

        /**
         * Returns the contact's name from ContactHelper, or null when the bridge or helper is
         * gone.
         */
        public String queryContactName(String... params) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13493, new Class[]{String[].class}, String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            if (jsInterfaceRef == null || jsInterfaceRef.get() == null || jsInterfaceRef.get().contactPicker == null) {
                return null;
            }
            return jsInterfaceRef.get().contactPicker.queryContactName(phoneNumber);
        }

        /**
         * Sends the number, the name and "isInContacts" to "getContactInfo". "isInContacts" is the
         * string "true" or "false", not a boolean: "Ann" gives "true", while a null name gives
         * "false" and a null "name" entry.
         */
        public void onContactNameLoaded(String contactName) {
            if (PatchProxy.proxy(new Object[]{contactName}, this, changeQuickRedirect, false, 13494, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(contactName);
            Map<String, Object> map = new HashMap<>();
            map.put("phonenum", phoneNumber);
            map.put("name", contactName);
            map.put("isInContacts", String.valueOf(!TextUtils.isEmpty(contactName)));
            if (jsInterfaceRef != null
                    && jsInterfaceRef.get() != null
                    && jsInterfaceRef.get().pageHost != null) {
                jsInterfaceRef.get().pageHost.executeCallJs(jsInterfaceRef.get().webView, "getContactInfo", true, null, map);
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialler with the number filled in and does not place the call, so
     * no call permission is needed; "5550100" becomes "tel:5550100". A missing dialler throws,
     * which is only logged.
     */
    public void callPhone() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivityRef == null || baseActivityRef.get() == null || TextUtils.isEmpty(callPhoneNumber)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + callPhoneNumber));
            baseActivityRef.get().startActivity(intent);
        } catch (Exception e) {
            LogUtils2.i("ToolsJsInterface", "call phone error");
        }
    }

    /**
     * Cancels every page-supplied request tag recorded by httpRequest and then empties the set, so
     * a second call does nothing. Requests sent under the default or activity tag are not
     * affected.
     */
    public void cancelRequestTags() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (requestTags != null && !requestTags.isEmpty()) {
            Iterator<String> iterator = requestTags.iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                if (!TextUtils.isEmpty(tag)) {
                    HttpManager.getInstance().cancelTag(tag);
                }
            }
            requestTags.clear();
        }
    }

    /**
     * Opens the contact picker through ContactHelper; the chosen contact comes back through
     * onPickContactResult. With no activity it returns silently.
     */
    public void launchContactPicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            return;
        }
        contactPicker.pickContact(baseActivityRef.get());
    }

    /**
     * Shows PermissionManager's go-to-settings dialog for the given permissions; a null or empty
     * list shows nothing.
     */
    public void handlePermissionList(ArrayList<String> permissionList) {
        if (PatchProxy.proxy(new Object[]{permissionList}, this, changeQuickRedirect, false, 13407, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (permissionHelper != null && permissionList != null && permissionList.size() > 0) {
            permissionHelper.showSettingDialog(permissionList);
        }
    }

    /**
     * Pushes {"smsCode": code} into the page by calling smsCodeMethodName through
     * JsBridgeUtil.dispatchToJs. This is a direct call into the page, not a reply to a stored
     * callback.
     */
    public void onSmsCodeReceived(String smsCode) {
        if (PatchProxy.proxy(new Object[]{smsCode}, this, changeQuickRedirect, false, 13405, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(smsCodeMethodName)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("smsCode", smsCode);
                JsBridgeUtil.dispatchToJs(webView, weexContext, smsCodeMethodName, jsonObject.toString());
            } catch (Exception e) {
                LogUtils2.i("ToolsJsInterface", e.getMessage());
            }
        }
    }

    /**
     * At most one SMS observer is registered at a time; null means none is registered.
     */
    private SmsCodeObserver smsObserver;

    /**
     * Always unregisters first, so repeated calls never stack observers. It only listens if
     * READ_SMS is already granted and never requests it. The observer is registered on the
     * application context's resolver for the SMS inbox and its descendants, so it stays registered
     * until unregisterSmsCodeObserver runs, whatever happens to the activity.
     */
    public void registerSmsCodeObserver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unregisterSmsCodeObserver();
        if (permissionHelper == null) {
            return;
        }
        if (!permissionHelper.hasPermission(Manifest.permission.READ_SMS)) {
            LogUtils2.i("ToolsJsInterface", "no read_sms permission");
            return;
        }
        smsObserver = new SmsCodeObserver(null);
        smsObserver.setCallback(new SmsCodeCallback() {
            @Override
            public void onSmsCode(String smsCode) {
                if (PatchProxy.proxy(new Object[]{smsCode}, this, changeQuickRedirect, false, 13483, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSmsCodeReceived(smsCode);
            }
        });
        BaseLib.getContext().getContentResolver().registerContentObserver(Uri.parse("content://sms/inbox"), true, smsObserver);
        LogUtils2.d("ToolsJsInterface", "registerSmsCodeObserver");
    }

    /**
     * Clears the callback, unregisters, and nulls the field, so a second call does nothing. Errors
     * from the resolver are only logged.
     */
    public void unregisterSmsCodeObserver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (smsObserver != null) {
                smsObserver.setCallback(null);
                BaseLib.getContext().getContentResolver().unregisterContentObserver(smsObserver);
                smsObserver = null;
                LogUtils2.d("ToolsJsInterface", "unRegisterSmsCodeObserver");
            }
        } catch (Exception e) {
            LogUtils2.i("ToolsJsInterface", e.getMessage());
        }
    }

    /**
     * Disposes the pending and geocoding subscriptions, removes a location listener that has not
     * yet fired, and stops SMS observation.
     */
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
        }
        if (geocodeDisposable != null && !geocodeDisposable.isDisposed()) {
            geocodeDisposable.dispose();
        }
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
        unregisterSmsCodeObserver();
    }

    /**
     * The geocoding in geocodeAddress runs on the IO scheduler (subscribeOn) and the result is
     * delivered on the main scheduler (observeOn). Its single emitted string goes to
     * handleSuccess, and any error goes to handleError.
     */
    private void geocodeRequest(final CallbackWrapper callback, final String latitude, final String longitude, final int cacheDistance, final String flag, final boolean useDiskCache) {
        if (PatchProxy.proxy(new Object[]{callback, latitude, longitude, new Integer(cacheDistance), flag, new Byte(useDiskCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13412, new Class[]{CallbackWrapper.class, String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        geocodeDisposable = Observable.<String>create(emitter -> geocodeAddress(latitude, longitude, cacheDistance, flag, useDiskCache, emitter)).observeOn(MainScheduler.get()).subscribeOn(IoScheduler.get()).subscribe(address -> {
            handleSuccess(callback, address);
        }, throwable -> {
            handleError(callback, throwable);
        });
    }

    /**
     * The guard here is inverted: the body runs only when the proxy does not take over. Otherwise
     * GeoUtils turns the coordinates into an Address, which is emitted as Gson JSON, or as "" when
     * none is found. An exception thrown here reaches the subscriber's error path through RxJava's
     * create.
     */
    private static void geocodeAddress(String latitude, String longitude, int cacheDistance, String flag, boolean useDiskCache, ObservableEmitter<String> emitter) {
        if (!PatchProxy.proxy(new Object[]{latitude, longitude, new Integer(cacheDistance), flag, new Byte(useDiskCache ? (byte) 1 : 0), emitter}, null, changeQuickRedirect, true, 13415, new Class[]{String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE, ObservableEmitter.class}, Void.TYPE).isSupported) {
            Address address = GeoUtils.convertAddress(latitude, longitude, cacheDistance, flag, useDiskCache);
            emitter.onNext(address != null ? new Gson().toJson(address) : "");
        }
    }

    /**
     * Replies with failure and "error:" followed by the throwable's toString, for example
     * "error:java.io.IOException: timeout".
     */
    private void handleError(CallbackWrapper callback, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{callback, throwable}, this, changeQuickRedirect, false, 13413, new Class[]{CallbackWrapper.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("ToolsJsInterface", "Consumer accept throwable:" + throwable);
        callbackWithResult(callback, false, "error:" + throwable);
    }

    /**
     * Replies with success even when the address is "", which means no address was found.
     */
    private void handleSuccess(CallbackWrapper callback, String address) {
        if (PatchProxy.proxy(new Object[]{callback, address}, this, changeQuickRedirect, false, 13414, new Class[]{CallbackWrapper.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("ToolsJsInterface", "Consumer accept success");
        callbackWithResult(callback, true, address);
    }

    /**
     * A null fix is answered with failure. Otherwise the coordinates are converted with
     * String.valueOf (31.2304 becomes "31.2304") and passed to geocoding along with the page's
     * cache settings.
     */
    private void sendLocationResult(CallbackWrapper callback, Location location, final int cacheDistance, final String flag, final boolean useDiskCache) {
        if (PatchProxy.proxy(new Object[]{callback, location, new Integer(cacheDistance), flag, new Byte(useDiskCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13411, new Class[]{CallbackWrapper.class, Location.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (location == null) {
            callbackWithResult(callback, false, "unknown error: null location");
        } else {
            geocodeRequest(callback, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), cacheDistance, flag, useDiskCache);
        }
    }

    /**
     * Only on Android 11 (R) and above does this explain all-files access. Confirming opens the
     * settings screen with the file request code; cancelling only closes the dialog and sends no
     * reply to fileCallback.
     */
    private void showAllFilesAccessDialog(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 13384, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        new VAlertDialogBuilder(baseActivityRef.get(), -2)
                .setTitle(BaseLib.getContext().getString(StringIds.allFilesDialogTitle))
                .setMessage(BaseLib.getContext().getString(StringIds.allFilesDialogMessage))
                .setPositiveButton(BaseLib.getContext().getResources().getString(StringIds.allFilesDialogConfirm),
                        (dialog, which) -> openAllFilesSettings(requestCode, dialog, which))
                .setNegativeButton(BaseLib.getContext().getResources().getString(StringIds.allFilesDialogCancel),
                        ToolsJsInterface::dismissDialog)
                .create().show();
    }

    /**
     * A static method so it can serve directly as the negative button's click listener.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 13416, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Opens the platform's per-app all-files access screen, limited to this app by the package URI
     * and handled by the system Settings package. It is started for a result with the file request
     * code, so the returning result carries the code that handleStoragePermissionGranted
     * dispatches on.
     */
    private void openAllFilesSettings(int requestCode, DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), dialog, new Integer(which)}, this, changeQuickRedirect, false, 13417, new Class[]{Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
        intent.setData(Uri.fromParts("package", baseActivityRef.get().getPackageName(), null));
        intent.setPackage("com.android.settings");
        baseActivityRef.get().startActivityForResult(intent, requestCode);
        dialog.dismiss();
    }
}
