/*
 * Web fragment subclass that makes its background and web view transparent and adds two JS bridge
 * handlers. The getIsHomePreload handler answers the page with isHomePreload true. The
 * hideFragment handler optionally reloads the page, hides this fragment through the host
 * activity's fragment manager and reports success or failure back to JS. Visibility changes are
 * sent to the page as an onHiddenChanged event with a small JSON payload; on becoming visible, the
 * preload cookies for the current URL are synced first. The webView, weexHelper, jsCallbackManager
 * and url fields are inherited.
 */
package com.vivo.wallet.service.h5.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil;

import app.res4.IdRes2;

import app.sign.SystemAccountCookieHelpers;

import app.calbeno.weex.CallbackWrapper;

import org.json.JSONObject;

/**
 * Web fragment with a transparent background that the page can hide through JS.
 */
public class TransBaseWebFragment extends BaseWebFragment {
    /**
     * Static patch handle for this class; when a proxy result reports isSupported, the method
     * returns early with the proxy's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Elapsed-realtime millis of the first resume; 0 means not yet recorded, and it is only
     * written while isPreloadEnabled is false.
     */
    private long firstResumeTime;
    /**
     * Elapsed-realtime millis of the first time the fragment became visible; 0 means unset, and it
     * is only written while isPreloadEnabled is true.
     */
    private long shownTime;
    /**
     * Chooses which timestamp is recorded: false records firstResumeTime in onResume, true records
     * shownTime in onHiddenChanged.
     */
    private boolean isPreloadEnabled = false;

    @Override
    public String getPageName() {
        return "TransBaseWebFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12867,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = TransBaseWebFragment.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = LayoutInflater.class;
        clsArr[1] = ViewGroup.class;
        clsArr[2] = Bundle.class;
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 12868, clsArr, View.class);
        if (proxy.isSupported) {
            // When the patch proxy handles the call, its view is returned as is and no
            // transparency is applied.
            return (View) proxy.result;
        }

        // rootView and webView are expected to be set by super.onCreateView. The lookup would
        // throw if the layout lacks fragment_bg.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // setting transparent background for TransBaseWebFragment
        View fragmentBg = rootView.findViewById(IdRes2.fragment_bg);
        fragmentBg.setBackgroundColor(Color.TRANSPARENT);
        // The web view gets the same transparent color, because a WebView otherwise draws its own
        // background over the cleared container.
        webView.setBackgroundColor(Color.TRANSPARENT);
        return rootView;
    }

    @Override
    public void registerJsHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12872, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // The base handlers are registered first; the two handlers below are then added on the
        // same webView and weexHelper.
        super.registerJsHandlers();
        JsBridgeUtil.registerHandler(webView, weexHelper, "getIsHomePreload",
                new JsBridgeUtil.HandlerRegistry() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void register(String arg, CallbackWrapper callback) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arg, callback}, this,
                                changeQuickRedirect, false, 12874,
                                new Class[]{String.class, CallbackWrapper.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                        LogUtils2.i("TransBaseWebFragment",
                                "registerUiInterface getIsHomePreload ");
                        // The callback is only stored and answered when the callback manager
                        // exists; otherwise the JS call gets no reply.
                        if (jsCallbackManager != null) {
                            jsCallbackManager.addCallback("getIsHomePreload",
                                    callback);
                            // Always replies success with {"isHomePreload":true}; the arg sent
                            // from JS is not read.
                            jsCallbackManager.executeCallJs(webView,
                                    "getIsHomePreload", true,
                                    getIsHomePreloadJsonData(true), null);
                        }
                    }
                });
        JsBridgeUtil.registerHandler(webView, weexHelper, "hideFragment",
                new JsBridgeUtil.HandlerRegistry() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void register(String arg, CallbackWrapper callback) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arg, callback}, this,
                                changeQuickRedirect, false, 12875,
                                new Class[]{String.class, CallbackWrapper.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                        FragmentActivity activity = getActivity();
                        // Fragment transactions need a live host, so with a missing, finishing or
                        // destroyed activity the handler only logs and skips all work, including
                        // the JS reply.
                        if (activity != null && !activity.isFinishing()
                                && !activity.isDestroyed()) {
                            if (jsCallbackManager != null) {
                                jsCallbackManager.addCallback("hideFragment",
                                        callback);
                            }
                            // Reload is the default. An empty arg, unparsable JSON, or JSON
                            // without isReloadAfterHide all leave it true; only
                            // {"isReloadAfterHide":false} skips the reload.
                            boolean isReloadAfterHide = true;
                            if (!TextUtils.isEmpty(arg)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(arg);
                                    isReloadAfterHide = jsonObject.optBoolean(
                                            "isReloadAfterHide",
                                            true);
                                } catch (Exception e) {
                                    // no need to handle error
                                    LogUtils2.w("TransBaseWebFragment",
                                            "registerUiInterface hideFragment jsonObject error", e);
                                }
                            }
                            try {
                                if (isReloadAfterHide) {
                                    // Records a preload status entry and reloads the page while
                                    // the fragment is still shown, before it is hidden below.
                                    AppUtils.getInstance()
                                            .addPreloadStatus("redEnvelopeRain", "1");
                                    reload();
                                }
                                // commitNowAllowingStateLoss performs the hide synchronously and
                                // does not throw if the activity state is already saved, so the
                                // success reply below is sent only after the hide has taken
                                // effect.
                                activity.getSupportFragmentManager().beginTransaction()
                                        .hide(TransBaseWebFragment.this)
                                        .commitNowAllowingStateLoss();
                                LogUtils2.i("TransBaseWebFragment",
                                        "registerUiInterface hideFragment done");
                                if (jsCallbackManager != null) {
                                    jsCallbackManager.executeCallJs(webView,
                                            "hideFragment", true, null, null);
                                }
                            } catch (Exception e) {
                                // Any exception from the status update, the reload or the hide
                                // lands here and is reported to JS as a failure on the same
                                // hideFragment callback.
                                LogUtils2.w("TransBaseWebFragment",
                                        "registerUiInterface hideFragment error", e);
                                if (jsCallbackManager != null) {
                                    jsCallbackManager.executeCallJs(webView,
                                            "hideFragment", false, null, null);
                                }
                            }
                        } else {
                            LogUtils2.i("TransBaseWebFragment",
                                    "registerUiInterface hideFragment activity is invalid");
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12869, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        LogUtils2.i("TransBaseWebFragment", "onResume " + isHidden());
        // Recorded once: the zero check stops later resumes from overwriting the first value.
        if (!isPreloadEnabled && firstResumeTime == 0) {
            firstResumeTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 12870, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onHiddenChanged(hidden);
        LogUtils2.i("TransBaseWebFragment", "onHiddenChanged " + hidden);
        // Only the first show is timed; later hide and show cycles keep the original value.
        if (isPreloadEnabled && !hidden && shownTime == 0) {
            shownTime = SystemClock.elapsedRealtime();
        }
        if (!hidden) {
            // Cookies are synced on each show, before the page receives onHiddenChanged, so the
            // page's handler already runs with them.
            SystemAccountCookieHelpers.syncPreloadCookies(webView.getUrl(), false);
        }
        // The event is sent for both hide and show, with a payload such as {"hidden":false}.
        JsBridgeUtil.dispatchToJs(webView, weexHelper, "onHiddenChanged",
                getHiddenChangedJsonData(hidden));
    }

    private String getHiddenChangedJsonData(boolean hidden) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 12871, new Class[]{boolean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // If building the JSON throws, the error is logged with the current url and null is passed
        // on as the payload.
        try {
            JSONObject object = new JSONObject();
            object.put("hidden", hidden);
            return object.toString();
        } catch (Exception e) {
            LogUtils2.e("TransBaseWebFragment", "getOnHiddenChangedData " + url, e);
        }
        return null;
    }

    private String getIsHomePreloadJsonData(boolean isHomePreload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isHomePreload ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 12873, new Class[]{boolean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Same shape as getHiddenChangedJsonData: true gives {"isHomePreload":true}, and a failure
        // returns null after logging.
        try {
            JSONObject object = new JSONObject();
            object.put("isHomePreload", isHomePreload);
            return object.toString();
        } catch (Exception e) {
            LogUtils2.e("TransBaseWebFragment", "getIsHomePreloadJsonData " + url, e);
        }
        return null;
    }
}
