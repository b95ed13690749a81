/*
 * Routes a WebView's JavaScript alert and confirm calls into in-app AlertDialogBuilder dialogs. It
 * also gates the file chooser's photo option and media capture permission requests through
 * WebviewSecurityConfig, and otherwise defers to HtmlWebChromeClient. The dialogs need the
 * Activity given through setActivity; while it is null or finishing, alerts and confirms are
 * cancelled at once. release clears that Activity before the superclass releases its own state.
 * Permission requests are narrowed by filterPermissions to audio and video capture and are granted
 * only for an allowed origin.
 */
package app.webchrome;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.dialog.AlertDialogBuilder;

import app.res4.StringRes2;

import webview2.WebviewSecurityConfig;

public class HtmlChromeClient extends HtmlWebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host for the JS dialogs. It is null until setActivity and again after release, and while it
     * is null onJsAlert and onJsConfirm cancel instead of showing.
     */
    private Activity activity;

    public HtmlChromeClient(Context context) {
        super(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult jsResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, jsResult}, this,
                changeQuickRedirect, false, 13857,
                new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // With no usable Activity, the JS result is cancelled so the page's call returns, and
        // false reports the call as not handled here.
        if (activity == null || activity.isFinishing()) {
            jsResult.cancel();
            return false;
        } else {
            LogUtils2.i("HtmlWebChrome", "调用Alert：" + message);
            final AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            // Each button resolves the JsResult itself and then dismisses the dialog.
            dialog.setStyle(2)
                    .setMessage(message)
                    .setPositiveButton(StringRes2.confirmText, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13863,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            jsResult.confirm();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(StringRes2.cancelText, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13862,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            jsResult.cancel();
                            dialog.dismiss();
                        }
                    })
                    .build();
            // An outside touch cannot close the dialog, so it closes only through a button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The result is cancelled right after showing, so the page's alert call returns
            // without waiting for a button, whereas onJsConfirm leaves the result open until a
            // button is tapped.
            jsResult.cancel();
            return true;
        }
    }

    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult jsResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, jsResult}, this,
                changeQuickRedirect, false, 13858,
                new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Same early cancel as onJsAlert when there is no usable Activity.
        if (activity == null || activity.isFinishing()) {
            jsResult.cancel();
            return false;
        } else {
            LogUtils2.i("HtmlWebChrome", "调用Confirm：" + message);
            final AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setStyle(2)
                    .setMessage(message)
                    .setPositiveButton(StringRes2.confirmText, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13865,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // confirm makes the page's confirm() return true; the negative
                            // button's cancel makes it return false.
                            jsResult.confirm();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(StringRes2.cancelText, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13864,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            jsResult.cancel();
                            dialog.dismiss();
                        }
                    })
                    .build();
            // Returning true marks the confirm as handled here, and the page's confirm() waits
            // until one of the buttons resolves the result.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriCallback, FileChooserParams fileChooserParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, uriCallback, fileChooserParams}, this,
                changeQuickRedirect, false, 13859,
                new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Recomputed on every chooser call from the page URL at that moment, before delegating, so
        // moving to another page changes whether the photo option is allowed.
        setCanShowPhotoSelectDialog(WebviewSecurityConfig.canUseCamera(webView.getUrl()));
        return super.onShowFileChooser(webView, uriCallback, fileChooserParams);
    }

    /**
     * 过滤授权
     *
     * @param resources 属性
     * @return 过滤权限
     */
    private String[] filterPermissions(String[] resources) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resources}, this, changeQuickRedirect, false,
                13861, new Class[]{String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Null or empty input yields null, which onPermissionRequest treats as a denial.
        if (resources == null || resources.length == 0) {
            return null;
        }
        // Returns the intersection of the request with the two capture resources, in the grant
        // list's order. A request for VIDEO_CAPTURE and PROTECTED_MEDIA_ID returns only
        // VIDEO_CAPTURE, and a request for PROTECTED_MEDIA_ID alone returns null.
        List<String> requestList = Arrays.asList(resources);
        ArrayList<String> grantList = new ArrayList<>();
        grantList.add("android.webkit.resource.AUDIO_CAPTURE");
        grantList.add("android.webkit.resource.VIDEO_CAPTURE");
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        Iterator<String> it = grantList.iterator();
        while (it.hasNext()) {
            if (!requestList.contains(it.next())) {
                it.remove();
            }
        }
        return !grantList.isEmpty() ? grantList.toArray(new String[0]) : null;
    }

    /**
     * @param permissionRequest 授权请求
     */
    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        if (PatchProxy.proxy(new Object[]{permissionRequest}, this, changeQuickRedirect, false, 13860,
                new Class[]{PermissionRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null request is neither granted nor denied.
        if (permissionRequest == null) {
            return;
        }
        String[] requestList = permissionRequest.getResources();
        LogUtils2.i("HtmlWebChrome", "PermissionRequest：" + Arrays.toString(requestList));
        String[] grantList = filterPermissions(requestList);
        LogUtils2.i("HtmlWebChrome", "allowPermissionRequests：" + Arrays.toString(grantList));
        Uri origin = permissionRequest.getOrigin();
        // Grants only when a capture resource survived filtering and the origin passes
        // canUseCamera; every other case denies the whole request.
        if (grantList != null && grantList.length > 0 && origin != null
                && WebviewSecurityConfig.canUseCamera(origin.toString())) {
            permissionRequest.grant(grantList);
        } else {
            permissionRequest.deny();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before super.release, so any later JS dialog callback takes the cancel path and
        // the Activity reference is dropped.
        this.activity = null;
        super.release();
    }
}
