/*
 * Exposes three home-screen shortcut operations to web and Weex pages over the JS bridge: adding a
 * pinned shortcut, checking whether one is present, and updating one. Nothing is reachable until
 * initJSHander runs, which binds one handler per bridge name. Each handler parses the page's JSON
 * string, validates its required fields and forwards them to WalletShortcutUtils. The asynchronous
 * result then becomes the page's reply through callbackWithResult on the CallbackWrapper given to
 * that handler. Beyond the inherited webView, weexContext and activity reference, the handlers
 * share only the permission helper built in each constructor.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.WalletShortcutUtils;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import app.permission.PermissionManager;

import app.calbeno.weex.CallbackWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutJsInterface extends BaseInterface {
    /**
     * Passed to every PatchProxy.proxy call in this class. When that call reports isSupported, the
     * surrounding method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ShortcutJsInterface";

    /**
     * Add and update refuse to write a shortcut unless this reports the launcher install-shortcut
     * permission; the check handler only logs its answer.
     */
    private final PermissionManager permissionChecker;

    /**
     * The permission helper is bound to the hosting activity, the same host the parent keeps for
     * the shortcut calls.
     */
    public ShortcutJsInterface(@NonNull BaseActivity baseActivity, @NonNull CommonWebView webView, WeexJsbRegistry jsbRegistry) {
        super(baseActivity, webView, jsbRegistry);
        permissionChecker = new PermissionManager(baseActivity);
    }
    /**
     * Same as the activity constructor, but the permission helper is bound to the hosting
     * fragment.
     */
    public ShortcutJsInterface(@NonNull BaseWebFragment baseWebFragment, @NonNull CommonWebView webView, WeexJsbRegistry jsbRegistry) {
        super(baseWebFragment, webView, jsbRegistry);
        permissionChecker = new PermissionManager(baseWebFragment);
    }


    /**
     * With only a web view, the permission helper is built without any host.
     */
    public ShortcutJsInterface(@NonNull CommonWebView webView) {
        super(webView);
        permissionChecker = new PermissionManager();
    }

    /** Registers the pinned shortcut handlers (add, check, update) on the JS bridge. */
    @Override
    public void initJSHander(){
        // If the proxy takes over, none of the three bridge names is bound, so page calls to them
        // get no handler from this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "addPinnedShortcut", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String str, final CallbackWrapper callbackWrapper) {
                boolean z;
                if (!PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13364, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    // A null or empty payload is answered at once with failure and no data, before
                    // any JSON parsing.
                    if (TextUtils.isEmpty(str)) {
                        LogUtils2.info(ShortcutJsInterface.TAG, "addPinnedShortcut request data is null");
                        ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        // optString returns "" for an absent key, so a missing field and an empty
                        // one both fail the check below.
                        String optString = jSONObject.optString("id");
                        String optString2 = jSONObject.optString("title");
                        String optString3 = jSONObject.optString("skipUri");
                        String optString4 = jSONObject.optString("icon");
                        // All four fields are required. For example,
                        // {"id":"a","title":"T","skipUri":"u"} has no icon, so icon is "" and the
                        // page gets false with {"msg":"request data is invalid"}.
                        if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2) || TextUtils.isEmpty(optString3) || TextUtils.isEmpty(optString4)) {
                            LogUtils2.info(ShortcutJsInterface.TAG, "addPinnedShortcut request data is invalid. id=" + optString + ", title=" + optString2 + ", , skipUri=" + optString3 + ", icon=" + optString4);
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("msg", "request data is invalid");
                            ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, jSONObject2.toString());
                            return;
                        }
                        // Validation runs before the permission check, so a malformed request is
                        // reported as invalid even when the permission is also missing.
                        if (ShortcutJsInterface.this.permissionChecker == null || !ShortcutJsInterface.this.permissionChecker.hasPermission("com.android.launcher.permission.INSTALL_SHORTCUT")) {
                            z = false;
                        } else {
                            z = true;
                        }
                        LogUtils2.info(ShortcutJsInterface.TAG, "addPinnedShortcut, hasInstallShortcutPermissions=" + z);
                        if (!z) {
                            JSONObject jSONObject3 = new JSONObject();
                            jSONObject3.put("msg", "don't has install shortcuts permission");
                            ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, jSONObject3.toString());
                            return;
                        }
                        // Takes the activity from the inherited reference as context. The reply is
                        // deferred until WalletShortcutUtils invokes PinResultCallback, so this
                        // handler returns before the page hears anything.
                        WalletShortcutUtils.addPinnedShortcut(ShortcutJsInterface.this.baseActivityRef.get(), optString, optString2, optString3, optString4, new WalletShortcutUtils.PinResultCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(boolean z, String str) {
                                if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), str}, this, changeQuickRedirect, false, 13365, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                    // A non-empty reason is wrapped as {"msg": reason}; an empty
                                    // one leaves the data null. Either way the page receives the
                                    // flag reported by WalletShortcutUtils.
                                    if (!TextUtils.isEmpty(str)) {
                                        try {
                                            JSONObject jSONObject = new JSONObject();
                                            jSONObject.put("msg", str);
                                            ShortcutJsInterface.this.callbackWithResult(callbackWrapper, z, jSONObject.toString());
                                        } catch (Exception e) {
                                            LogUtils2.error(ShortcutJsInterface.TAG, "onAddShortcut callback exception ", e);
                                            // If building the message object fails, the flag is
                                            // still delivered, only without data.
                                            ShortcutJsInterface.this.callbackWithResult(callbackWrapper, z, null);
                                        }
                                    } else {
                                        ShortcutJsInterface.this.callbackWithResult(callbackWrapper, z, null);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Catches a malformed payload from new JSONObject and failures from put or
                        // the add call; these are logged here.
                        LogUtils2.error(ShortcutJsInterface.TAG, "addPinnedShortcut exception ", e);
                    }
                }
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "checkPinnedShortcutAdded", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String str, final CallbackWrapper callbackWrapper) {
                if (!PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13366, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    if (TextUtils.isEmpty(str)) {
                        LogUtils2.info(ShortcutJsInterface.TAG, "checkPinnedShortcutAdded request data is null");
                        ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    // For this handler the permission is only logged and never required, so a
                    // check proceeds without it.
                    LogUtils2.info(ShortcutJsInterface.TAG, "checkPinnedShortcutAdded, hasInstallShortcutPermissions=" + (ShortcutJsInterface.this.permissionChecker != null && ShortcutJsInterface.this.permissionChecker.hasPermission("com.android.launcher.permission.INSTALL_SHORTCUT")));
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        String optString = jSONObject.optString("id");
                        String optString2 = jSONObject.optString("title");
                        String optString3 = jSONObject.optString("skipUri");
                        // Only id is mandatory. Title and skipUri are forwarded even when they are
                        // "".
                        if (TextUtils.isEmpty(optString)) {
                            LogUtils2.info(ShortcutJsInterface.TAG, "checkPinnedShortcutAdded request data is invalid. id is empty");
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("msg", "request data is invalid. Id is empty");
                            ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, jSONObject2.toString());
                            return;
                        }
                        WalletShortcutUtils.getInstance().checkPinnedShortcutIsAdded(ShortcutJsInterface.this.baseActivityRef.get(), optString, optString2, optString3, true, new WalletShortcutUtils.ShortcutCheckCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(boolean z, WalletShortcutUtils.WalletShortcutInfo walletShortcutInfo) {
                                if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), walletShortcutInfo}, this, changeQuickRedirect, false, 13367, new Class[]{Boolean.TYPE, WalletShortcutUtils.WalletShortcutInfo.class}, Void.TYPE).isSupported) {
                                    try {
                                        JSONObject jSONObject = new JSONObject();
                                        // The reply's own success flag is true whenever this
                                        // object is built. Whether the shortcut exists travels
                                        // separately in isAdded.
                                        jSONObject.put("isAdded", z);
                                        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(walletShortcutInfo);
                                        LogUtils2.debug(ShortcutJsInterface.TAG, "checkPinnedShortcutAdded, callback success. shortcutInfoJson=" + json);
                                        // The info is stored as a string value, so the page must
                                        // parse shortcutInfoJson a second time to read its fields.
                                        jSONObject.put("shortcutInfoJson", json);
                                        ShortcutJsInterface.this.callbackWithResult(callbackWrapper, true, jSONObject.toString());
                                    } catch (JSONException e) {
                                        LogUtils2.error(ShortcutJsInterface.TAG, "checkPinnedShortcutAdded callback exception ", e);
                                        ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Catches parse failures of the payload and exceptions thrown while
                        // starting the check; these are logged here.
                        LogUtils2.error(ShortcutJsInterface.TAG, "checkPinnedShortcutAdded exception ", e);
                    }
                }
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "updatePinnedShortcut", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String str, final CallbackWrapper callbackWrapper) {
                boolean z;
                if (!PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13368, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    if (TextUtils.isEmpty(str)) {
                        LogUtils2.info(ShortcutJsInterface.TAG, "updatePinnedShortcut request data is null");
                        ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        String optString = jSONObject.optString("id");
                        // Update reads newTitle and newIcon rather than title and icon, so an
                        // add-style payload fails validation here.
                        String optString2 = jSONObject.optString("newTitle");
                        String optString3 = jSONObject.optString("newIcon");
                        String optString4 = jSONObject.optString("skipUri");
                        // All four fields are required, as in add. Because of optString, absent
                        // keys count as empty.
                        if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2) || TextUtils.isEmpty(optString4) || TextUtils.isEmpty(optString3)) {
                            LogUtils2.info(ShortcutJsInterface.TAG, "updatePinnedShortcut request data is invalid. id=" + optString + ", title=" + optString2 + ", , skipUri=" + optString4 + ", icon=" + optString3);
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("msg", "request data is invalid");
                            ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, jSONObject2.toString());
                            return;
                        }
                        // Same gate as add: the update goes ahead only when the helper reports the
                        // launcher install-shortcut permission.
                        if (ShortcutJsInterface.this.permissionChecker == null || !ShortcutJsInterface.this.permissionChecker.hasPermission("com.android.launcher.permission.INSTALL_SHORTCUT")) {
                            z = false;
                        } else {
                            z = true;
                        }
                        LogUtils2.info(ShortcutJsInterface.TAG, "updatePinnedShortcut, hasInstallShortcutPermissions=" + z);
                        if (!z) {
                            JSONObject jSONObject3 = new JSONObject();
                            jSONObject3.put("msg", "don't has install shortcuts permission");
                            ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, jSONObject3.toString());
                            return;
                        }
                        // The arguments keep add's order of id, title, skipUri, icon, so the new
                        // icon is passed after skipUri even though it is read before it.
                        WalletShortcutUtils.updatePinnedShortcut(ShortcutJsInterface.this.baseActivityRef.get(), optString, optString2, optString4, optString3, new WalletShortcutUtils.UpdateResultCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(boolean z, String str) {
                                // The page receives the flag WalletShortcutUtils reports, with a
                                // non-empty reason as {"msg": reason}, otherwise an empty JSON object.
                                if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), str}, this, changeQuickRedirect, false, 13369, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                    try {
                                        JSONObject jSONObject = new JSONObject();
                                        if (!TextUtils.isEmpty(str)) {
                                            jSONObject.put("msg", str);
                                        }
                                        ShortcutJsInterface.this.callbackWithResult(callbackWrapper, z, jSONObject.toString());
                                    } catch (Exception e) {
                                        LogUtils2.error(ShortcutJsInterface.TAG, "updatePinnedShortcut callback exception ", e);
                                        ShortcutJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Catches payload parse failures and exceptions thrown by the update call
                        // itself; these are logged here.
                        LogUtils2.error(ShortcutJsInterface.TAG, "updatePinnedShortcut, exception ", e);
                    }
                }
            }
        });
    }
}
