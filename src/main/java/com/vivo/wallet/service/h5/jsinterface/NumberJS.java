/*
 * Bridges contact and phone-number data to a web page in a CommonWebView through four handlers:
 * getContactInfo, pickContact, getPhonenum and getVersion. Contact-name and SIM-number lookups run
 * on AsyncTask's thread pool and reply on the main thread. The latest task of each kind is kept in
 * a field so that a new request cancels the old one. Picking a contact goes through
 * PermissionManager: the handler requests READ_CONTACTS with code 5, onRequest with that code
 * launches the picker, and onContactPicked receives the picker's result and sends the reply. Each
 * handler stores its callback id in a field, so a newer call of the same kind replaces the target
 * of any pending reply. Every reply is a JSON string passed to callJs.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.vivo.ic.webview.CallBack;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.account.ContactHelper;

import app.permission.PermissionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NumberJS extends BaseJs implements PermissionManager.PermissionCallback, ActivityCompat.OnRequestPermissionsResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Latest contact-name lookup; cancelled when the next getContactInfo request starts one.
     */
    private AsyncTask<String, Void, String> contactQueryTask;
    /**
     * Read when the lookup finishes, not when it starts, so it always holds the id of the most
     * recent getContactInfo call.
     */
    private String contactCallbackId;
    /**
     * Handles the READ_CONTACTS checks and requests. The constructor sets this object as its
     * callback, so onRequest reaches pickContact.
     */
    private PermissionManager permissionHelper;
    /**
     * Latest SIM-number lookup; cancelled under the same rule as contactQueryTask.
     */
    private AsyncTask<Void, Void, Map<Integer, String>> triggerPhonenumQuery;
    private String phonenumCallbackId;
    private String pickContactCallbackId;

    public NumberJS(Context context, CommonWebView commonWebView, String command) {
        super(context, commonWebView, command);
        permissionHelper = new PermissionManager(context);
        permissionHelper.setCallback(this);
    }

    @Override
    public void initJSHander() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView == null) {
            LogUtils2.e("NumberJS", "NumberJS init fail: webview is null");
            return;
        }
        mWebView.addJavaHandler("getContactInfo", new CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.ic.webview.CallBack
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13324, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The id is stored before the permission check. Without READ_CONTACTS the handler
                // returns, no query runs and this call gets no reply.
                contactCallbackId = callbackId;
                if (!permissionHelper.hasPermission("android.permission.READ_CONTACTS")) {
                    return;
                }
                queryContactInfo(data);
            }
        });
        mWebView.addJavaHandler("pickContact", new CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.ic.webview.CallBack
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13325, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reply is sent later by onContactPicked, which reads this field.
                pickContactCallbackId = callbackId;
                PermissionManager pmHelper = permissionHelper;
                // Request code 5 is the only code onRequest accepts before launching the picker.
                pmHelper.requestPermission("android.permission.READ_CONTACTS", 5);
            }
        });
        mWebView.addJavaHandler("getPhonenum", new CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.ic.webview.CallBack
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13326, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The page's data is ignored; the lookup reads the numbers from mNumberManager.
                phonenumCallbackId = callbackId;
                queryPhonenums();
            }
        });
        mWebView.addJavaHandler("getVersion", new CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.ic.webview.CallBack
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13327, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // parsePackageName yields null for bad input, and checkAppInstalled treats null or
                // empty as not installed. So this handler always replies, for example
                // {"install":false} for a package that is not present.
                String packageName = parsePackageName(data);
                String res = checkAppInstalled(packageName);
                mWebView.callJs(callbackId, null, res);
            }
        });
    }

    /**
     * Returns the installed versionCode, or -1 when the context or PackageManager is null or the
     * package is not found. checkAppInstalled also uses -1 to mean not installed. The method is
     * static, so its PatchProxy call passes null as the target.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo pi;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 13315, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int versionCode = -1;
        if (context == null) {
            return -1;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return -1;
        }
        try {
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pi = null;
        }
        if (pi != null) {
            versionCode = pi.versionCode;
        }
        return versionCode;
    }

    /**
     * Turns the version into the reply string. -1 gives {"install":false}, while a version of 120
     * gives {"install":true,"version":120}. A failing put also falls back to not installed.
     */
    private String checkAppInstalled(String packageName) {
        String res;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 13314, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int versionCode = TextUtils.isEmpty(packageName) ? -1 : getAppVersionCode(mContext, packageName);
        if (versionCode == -1) {
            res = "{\"install\":false}";
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("install", true);
                json.put("version", versionCode);
                res = json.toString();
            } catch (JSONException e) {
                LogUtils2.e("NumberJS", "parse packageName fail", e);
                res = "{\"install\":false}";
            }
        }
        return res;
    }

    /**
     * Expects data such as {"packageName":"com.example"}. getString throws when the key is
     * missing, and that exception, like one from null or malformed JSON, is logged and turned into
     * null.
     */
    private String parsePackageName(String data) {
        String packageName;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13316, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            JSONObject requestJson = new JSONObject(data);
            packageName = requestJson.getString("packageName");
        } catch (Exception ex) {
            LogUtils2.e("NumberJS", "parse packageName fail", ex);
            packageName = null;
        }
        return packageName;
    }

    /**
     * Hands the picker result to mNumberManager, whose callback builds the reply. A number is
     * trimmed and its hyphens removed, so " 555-0100 " becomes "5550100"; a null or empty number
     * passes through unchanged. No reply is sent without a WebView or a stored pickContact
     * callback id.
     */
    public void onContactPicked(int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, 13317, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        mNumberManager.handleContactResult(resultCode, data, new ContactHelper.ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // app.account.ContactHelper.ResultCallback
            public void onResult(String name, String phoneNum) {
                if (PatchProxy.proxy(new Object[]{name, phoneNum}, this, changeQuickRedirect, false, 13328, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Map<String, String> payload = new HashMap<>();
                payload.put("phonenum", !TextUtils.isEmpty(phoneNum) ? phoneNum.trim().replace("-", "") : phoneNum);
                payload.put("name", name);
                if (mWebView != null && !TextUtils.isEmpty(pickContactCallbackId)) {
                    mWebView.callJs(pickContactCallbackId, null, new JSONObject(payload).toString());
                }
            }
        });
    }

    /**
     * Launching the picker needs an Activity; with any other Context it only logs, and the pending
     * pickContact call gets no reply.
     */
    public void pickContact() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mContext instanceof Activity) {
            mNumberManager.pickContact((Activity) mContext);
        } else {
            LogUtils2.e("NumberJS", "pick contact context is not activity");
        }
    }

    @Override // app.permission.PermissionManager.PermissionCallback
    public void onDenied(ArrayList<String> deniedList) {
    }

    @Override // app.permission.PermissionManager.PermissionCallback
    public void onCancel() {
    }

    @Override // app.permission.PermissionManager.PermissionCallback
    public void onGranted() {
    }

    @Override // app.permission.PermissionManager.PermissionCallback
    public void onRequest(int requestCode) {
        // 5 is the request code used by the "pickContact" handler
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 13320, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || requestCode != 5) {
            return;
        }
        // Reached only for code 5, after the handler's permission request.
        pickContact();
    }

    @Override // androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 13319, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The denied list is recomputed by permissionHelper for READ_CONTACTS alone; the
        // permissions array passed in is not used.
        ArrayList<String> deniedPermissions = permissionHelper.getDeniedPermissions(new String[]{"android.permission.READ_CONTACTS"});
        permissionHelper.onRequestPermissionsResult(requestCode, deniedPermissions, grantResults);
    }

    /**
     * Replies with the saved contact name for the number in the request. An empty number is logged
     * and gets no reply. A running lookup is cancelled with interruption; a cancelled AsyncTask
     * gets onCancelled instead of onPostExecute, so that older request sends nothing.
     */
    private void queryContactInfo(final String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13321, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String number = parseNum(data);
        if (TextUtils.isEmpty(number)) {
            LogUtils2.e("NumberJS", "getContactInfo fail, number is null");
            return;
        }
        if (contactQueryTask != null && !contactQueryTask.isCancelled()) {
            AsyncTask<String, Void, String> asyncTask = contactQueryTask;
            asyncTask.cancel(true);
        }
        // The lookup reads the captured number rather than the varargs, so the argument given to
        // executeOnExecutor is passed along but not used.
        AsyncTask<String, Void, String> asyncTask2 = new AsyncTask<String, Void, String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String queryContact(String... params) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13330, new Class[]{String[].class}, String.class);
                return proxyResult.isSupported ? (String) proxyResult.result : mNumberManager.queryContactName(number);
            }

            public void showContactInfo(String contact) {
                if (PatchProxy.proxy(new Object[]{contact}, this, changeQuickRedirect, false, 13331, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(contact);
                Map<String, String> payload = new HashMap<>();
                payload.put("phonenum", number);
                payload.put("name", contact);
                // The payload map holds Strings, so isInContacts is sent as "true" or "false", not
                // as a JSON boolean. A missing or empty name gives "false".
                payload.put("isInContacts", String.valueOf(!TextUtils.isEmpty(contact)));
                if (mWebView != null && !TextUtils.isEmpty(contactCallbackId)) {
                    mWebView.callJs(contactCallbackId, null, new JSONObject(payload).toString());
                }
            }

            @Override // android.os.AsyncTask
            public String doInBackground(String[] strArr) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 13333, new Class[]{Object[].class}, Object.class);
                return proxyResult.isSupported ? (String) proxyResult.result : queryContact(strArr);
            }

            @Override // android.os.AsyncTask
            public void onPostExecute(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13332, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                showContactInfo(str);
            }
        };
        contactQueryTask = asyncTask2;
        // Running on THREAD_POOL_EXECUTOR lets this task run alongside the SIM-number task instead
        // of queueing behind it on AsyncTask's default serial executor.
        asyncTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, number);
    }

    /**
     * Collects both SIM numbers and the account number in the background and replies to the latest
     * getPhonenum callback; an earlier lookup still running is cancelled first.
     */
    private void queryPhonenums() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (triggerPhonenumQuery != null && !triggerPhonenumQuery.isCancelled()) {
            AsyncTask<Void, Void, Map<Integer, String>> asyncTask = triggerPhonenumQuery;
            asyncTask.cancel(true);
        }
        AsyncTask<Void, Void, Map<Integer, String>> asyncTask2 = new AsyncTask<Void, Void, Map<Integer, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Map<Integer, String> loadSimNumbers(Void... params) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13334, new Class[]{Void[].class}, Map.class);
                return proxyResult.isSupported ? (Map) proxyResult.result : mNumberManager.getSimNumbers();
            }

            public void showPhonenums(Map<Integer, String> values) {
                if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 13335, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                Map<String, String> payload = new HashMap<>();
                // Keys 0 and 1 fill phonenumSim1 and phonenumSim2; a key missing from the map
                // reads as null.
                String sim1 = values.get(0);
                String sim2 = values.get(1);
                // Only when both are empty does sim1 get mNumberManager's empty value; sim2 keeps
                // its own value. For example, {0:"",1:null} sends getEmptyValue() as phonenumSim1
                // and null as phonenumSim2.
                if (TextUtils.isEmpty(sim1) && TextUtils.isEmpty(sim2)) {
                    sim1 = mNumberManager.getEmptyValue();
                }
                payload.put("phonenumSim1", sim1);
                payload.put("phonenumSim2", sim2);
                // getLocalNumber is called here on the main thread, not inside the background
                // work.
                payload.put("phonenumAccount", mNumberManager.getLocalNumber());
                if (mWebView != null && !TextUtils.isEmpty(phonenumCallbackId)) {
                    mWebView.callJs(phonenumCallbackId, null, new JSONObject(payload).toString());
                }
            }

            @Override // android.os.AsyncTask
            public Map<Integer, String> doInBackground(Void[] voidArr) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voidArr}, this, changeQuickRedirect, false, 13337, new Class[]{Object[].class}, Object.class);
                return proxyResult.isSupported ? (Map<Integer, String>) proxyResult.result : loadSimNumbers(voidArr);
            }

            @Override // android.os.AsyncTask
            public void onPostExecute(Map<Integer, String> map) {
                if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 13336, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                showPhonenums(map);
            }
        };
        triggerPhonenumQuery = asyncTask2;
        // Uses the thread pool for the same reason as the contact lookup, so the two queries do
        // not wait on each other.
        asyncTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
