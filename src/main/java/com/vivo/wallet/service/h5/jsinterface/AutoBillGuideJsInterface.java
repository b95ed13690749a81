/*
 * Exposes the automatic-billing guide features to H5 and Weex pages as named JS bridge handlers.
 * The base-class constructor calls initJSHander, which registers six handlers through
 * JsBridgeUtil. When a page invokes a handler, the handler checks that the host activity is still
 * reachable and looks up AutoBillGuideService by route through ARouter, using that activity as
 * context. It then calls one service method and answers through callbackWithResult. The four query
 * handlers wrap a single boolean in a JSON object keyed by the bridge name. Exceptions from the
 * lookup or the service call are caught and answered with a failed result, and most handlers also
 * answer a failed result when the activity is gone.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.AutoBillGuideService;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import app.calbeno.weex.CallbackWrapper;

import guide.BillGuideCallback;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AutoBillGuideJsInterface extends BaseInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the activity passed to the guide service for showing the dialog and the guide view.
     * The handlers use the inherited baseActivityRef for their null check and lookup context. The
     * base constructor runs initJSHander before this field is assigned, which is harmless because
     * handlers read it only when invoked.
     */
    private WeakReference<BaseActivity> activityRef;

    /**
     * Both the inherited reference and activityRef point at the same activity, so the dialog
     * handlers get a non-null activity for as long as it has not been collected.
     */
    public AutoBillGuideJsInterface(@NonNull BaseActivity baseActivity, @NonNull CommonWebView commonWebView, WeexJsbRegistry weexJsbRegistry) {
        super(baseActivity, commonWebView, weexJsbRegistry);
        this.activityRef = new WeakReference<>(baseActivity);
    }

    /**
     * With this constructor, activityRef and the inherited baseActivityRef both hold null and
     * weexContext is never set. Every handler registered for this instance therefore takes its
     * activity-missing branch.
     */
    public AutoBillGuideJsInterface(@NonNull CommonWebView commonWebView) {
        super(commonWebView);
        this.activityRef = new WeakReference<>(null);
    }

    /**
     * The base constructor has already cast this same activity to BaseActivity. activityRef can
     * stay null here only when getActivity() returns null. In that case baseActivityRef is empty
     * too, so the handlers take their missing-activity branch and never read activityRef.
     */
    public AutoBillGuideJsInterface(@NonNull BaseWebFragment baseWebFragment, @NonNull CommonWebView commonWebView, WeexJsbRegistry weexJsbRegistry) {
        super(baseWebFragment, commonWebView, weexJsbRegistry);
        if (baseWebFragment.getActivity() instanceof BaseActivity) {
            this.activityRef = new WeakReference<>((BaseActivity) baseWebFragment.getActivity());
        }
    }

    /**
     * Runs from every base-class constructor after webView and weexContext are assigned. It
     * registers each handler under the bridge name the page calls.
     */
    @Override // com.vivo.wallet.service.h5.jsinterface.BaseInterface
    public void initJSHander() {
        // Registration is skipped only when neither a web view nor a weex registry is present
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13095, new Class[0], Void.TYPE).isSupported && (this.webView != null || this.weexContext != null)) {
            // Shows the bill guide on activityRef's activity via showBillGuide. This handler
            // answers the page only when it fails: after showBillGuide returns, no result is sent.
            JsBridgeUtil.registerHandler(this.webView, this.weexContext, "showNewBillEditDialog", new JsBridgeUtil.HandlerRegistry() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
                public void register(String data, CallbackWrapper callbackWrapper) {
                    // When PatchProxy reports the call as supported, it has already handled the
                    // call, so the handler body is skipped. The same guard opens every handler and
                    // every non-abstract base method shown here.
                    if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13096, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The null check is made on baseActivityRef, while the guide itself is shown
                    // on activityRef. The constructors that receive an activity set both from the
                    // same object.
                    if (AutoBillGuideJsInterface.this.baseActivityRef != null && AutoBillGuideJsInterface.this.baseActivityRef.get() != null) {
                        // navigation resolves whatever is registered at the route, using the
                        // activity as context. A null result makes the method call throw
                        // NullPointerException, and a result of another type makes the cast throw
                        // ClassCastException. Either exception ends in the failed reply below.
                        try {
                            ((AutoBillGuideService) ARouter.getInstance().build("/bookkeep/auto_bill_guide_utils").navigation((Context) AutoBillGuideJsInterface.this.baseActivityRef.get())).showBillGuide((FragmentActivity) AutoBillGuideJsInterface.this.activityRef.get());
                        } catch (Exception e) {
                            AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                            LogUtils2.error("AutoBillGuideJsInterface", "error showNewBillEditDialog");
                        }
                    } else {
                        LogUtils2.error("AutoBillGuideJsInterface", "showNewBillEditDialog baseActivity data null");
                        AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                    }
                }
            });
            // Replies with the value of isBillGuideShown under the key canAutoBillGuideDialogShow,
            // e.g. {"canAutoBillGuideDialogShow":true}.
            JsBridgeUtil.registerHandler(this.webView, this.weexContext, "canAutoBillGuideDialogShow", new JsBridgeUtil.HandlerRegistry() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
                public void register(String data, CallbackWrapper callbackWrapper) {
                    if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13097, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AutoBillGuideJsInterface.this.baseActivityRef != null && AutoBillGuideJsInterface.this.baseActivityRef.get() != null) {
                        try {
                            boolean isBillGuideShown = ((AutoBillGuideService) ARouter.getInstance().build("/bookkeep/auto_bill_guide_utils").navigation((Context) AutoBillGuideJsInterface.this.baseActivityRef.get())).isBillGuideShown();
                            LogUtils2.info("AutoBillGuideJsInterface", "canAutoBillGuideDialogShow = " + isBillGuideShown);
                            JSONObject json = new JSONObject();
                            json.put("canAutoBillGuideDialogShow", isBillGuideShown);
                            // The JSON is passed as a string. The page therefore receives result
                            // true and a data field holding the text
                            // {"canAutoBillGuideDialogShow":true}, not a nested object.
                            AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, true, json.toString());
                        } catch (Exception e) {
                            AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                            LogUtils2.error("AutoBillGuideJsInterface", "error canAutoBillGuideDialogShow");
                        }
                    } else {
                        LogUtils2.error("AutoBillGuideJsInterface", "canAutoBillGuideDialogShow baseActivity data null");
                        AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                    }
                }
            });
            // Follows the same pattern as the dialog query, but reports isAutoBillEnabled under
            // the key canAutoBillGuideBarShow.
            JsBridgeUtil.registerHandler(this.webView, this.weexContext, "canAutoBillGuideBarShow", new JsBridgeUtil.HandlerRegistry() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
                public void register(String data, CallbackWrapper callbackWrapper) {
                    if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13098, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AutoBillGuideJsInterface.this.baseActivityRef != null && AutoBillGuideJsInterface.this.baseActivityRef.get() != null) {
                        try {
                            boolean isAutoBillEnabled = ((AutoBillGuideService) ARouter.getInstance().build("/bookkeep/auto_bill_guide_utils").navigation((Context) AutoBillGuideJsInterface.this.baseActivityRef.get())).isAutoBillEnabled();
                            LogUtils2.info("AutoBillGuideJsInterface", "canAutoBillGuideBarShow = " + isAutoBillEnabled);
                            JSONObject json = new JSONObject();
                            json.put("canAutoBillGuideBarShow", isAutoBillEnabled);
                            AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, true, json.toString());
                        } catch (Exception e) {
                            AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                            LogUtils2.error("AutoBillGuideJsInterface", "error canAutoBillGuideBarShow");
                        }
                    } else {
                        LogUtils2.error("AutoBillGuideJsInterface", "canAutoBillGuideBarShow baseActivity data null");
                        AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                    }
                }
            });
            // Reports isAutoBillSupported under the key isAutoBillOpen. In each query handler the
            // JSON key equals the bridge name, so the page reads back the field named after the
            // call it made.
            JsBridgeUtil.registerHandler(this.webView, this.weexContext, "isAutoBillOpen", new JsBridgeUtil.HandlerRegistry() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
                public void register(String data, CallbackWrapper callbackWrapper) {
                    if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13099, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AutoBillGuideJsInterface.this.baseActivityRef != null && AutoBillGuideJsInterface.this.baseActivityRef.get() != null) {
                        try {
                            boolean isAutoBillSupported = ((AutoBillGuideService) ARouter.getInstance().build("/bookkeep/auto_bill_guide_utils").navigation((Context) AutoBillGuideJsInterface.this.baseActivityRef.get())).isAutoBillSupported();
                            LogUtils2.info("AutoBillGuideJsInterface", "isAutoBillOpen = " + isAutoBillSupported);
                            JSONObject json = new JSONObject();
                            json.put("isAutoBillOpen", isAutoBillSupported);
                            AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, true, json.toString());
                        } catch (Exception e) {
                            AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                            LogUtils2.error("AutoBillGuideJsInterface", "error isAutoBillOpen");
                        }
                    } else {
                        LogUtils2.error("AutoBillGuideJsInterface", "isAutoBillOpen baseActivity data null");
                        AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                    }
                }
            });
            // Builds the guide view from the page's JSON options and hands it activityRef's
            // activity as context. Missing text options fall back to empty strings.
            JsBridgeUtil.registerHandler(this.webView, this.weexContext, "showAutoBillGuideDialog", new JsBridgeUtil.HandlerRegistry() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
                public void register(String data, CallbackWrapper callbackWrapper) {
                    if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13100, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AutoBillGuideJsInterface.this.baseActivityRef != null && AutoBillGuideJsInterface.this.baseActivityRef.get() != null) {
                        try {
                            AutoBillGuideService autoBillGuideService = (AutoBillGuideService) ARouter.getInstance().build("/bookkeep/auto_bill_guide_utils").navigation((Context) AutoBillGuideJsInterface.this.baseActivityRef.get());
                            LogUtils2.info("AutoBillGuideJsInterface", "data = " + data);
                            // title is initialised here because only the non-empty branch assigns
                            // it. The other locals are assigned in both branches.
                            String title = "";
                            String content;
                            String popType;
                            boolean needNoDisturb;
                            String pageSource;
                            String negativeBtnStr;
                            String positiveBtnStr;
                            boolean showImage;
                            // Defaults depend on the input. With no data, needNoDisturb is true.
                            // With a JSON object that lacks the key, optBoolean yields false.
                            // showImage defaults to true either way. Example: data {"title":"T"}
                            // gives title T, showImage true, needNoDisturb false and every other
                            // string empty.
                            if (!TextUtils.isEmpty(data)) {
                                // Malformed JSON throws JSONException here, and the catch below
                                // answers it with a failed result.
                                JSONObject json = new JSONObject(data);
                                title = json.optString("title", "");
                                content = json.optString("content", "");
                                showImage = json.optBoolean("showImage", true);
                                positiveBtnStr = json.optString("positiveBtnStr", "");
                                negativeBtnStr = json.optString("negativeBtnStr", "");
                                needNoDisturb = json.optBoolean("needNoDisturb");
                                pageSource = json.optString("pageSource", "");
                                popType = json.optString("popType", "");
                            } else {
                                showImage = true;
                                needNoDisturb = true;
                                content = "";
                                positiveBtnStr = "";
                                negativeBtnStr = "";
                                pageSource = "";
                                popType = "";
                            }
                            LogUtils2.info("AutoBillGuideJsInterface", "showAutoBillGuideDialog：title:" + title + " content:" + content + "showImage:" + showImage + "positiveBtnStr:" + positiveBtnStr + "negativeBtnStr:" + negativeBtnStr + " needNoDisturb:" + needNoDisturb + " pageSource:" + pageSource + " popType:" + popType);
                            // No success reply follows once the view is created. The page hears
                            // back from this handler only when an exception is caught.
                            autoBillGuideService.createBillGuideView((Context) AutoBillGuideJsInterface.this.activityRef.get(), title, content, showImage, positiveBtnStr, negativeBtnStr, new BillGuideCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                            }, needNoDisturb, pageSource, popType);
                        } catch (Exception e) {
                            AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                            LogUtils2.error("AutoBillGuideJsInterface", "error showAutoBillGuideDialog");
                        }
                    } else {
                        // Unlike the query handlers, this handler only logs a missing activity and
                        // sends nothing to the page.
                        LogUtils2.error("AutoBillGuideJsInterface", "showAutoBillGuideDialog baseActivity data null");
                    }
                }
            });
            // Calls startAutoBill on the service. Like the guide-view handler, it replies only
            // when an exception is caught, and it only logs a missing activity.
            JsBridgeUtil.registerHandler(this.webView, this.weexContext, "closeAutoBillGuideBar", new JsBridgeUtil.HandlerRegistry() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
                public void register(String data, CallbackWrapper callbackWrapper) {
                    if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 13103, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AutoBillGuideJsInterface.this.baseActivityRef != null && AutoBillGuideJsInterface.this.baseActivityRef.get() != null) {
                        try {
                            LogUtils2.info("AutoBillGuideJsInterface", "execute closeAutoBillGuideBar");
                            ((AutoBillGuideService) ARouter.getInstance().build("/bookkeep/auto_bill_guide_utils").navigation((Context) AutoBillGuideJsInterface.this.baseActivityRef.get())).startAutoBill();
                        } catch (Exception e) {
                            AutoBillGuideJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                            LogUtils2.error("AutoBillGuideJsInterface", "error closeAutoBillGuideBar");
                        }
                    } else {
                        LogUtils2.error("AutoBillGuideJsInterface", "closeAutoBillGuideBar baseActivity data null");
                    }
                }
            });
        }
    }
}
