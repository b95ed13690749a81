/*
 * Builds the visitor-mode bottom strip as a VPopPush anchored to a view and wires the strip's two
 * actions to routed destinations. createVisitorPopPush supplies a 10 dp default offset and
 * delegates to createVisitorPopPushWithMargin. That method returns null when the activity is not
 * alive, the anchor is null, the stored float-bar flag is true, or the inflated layout is not a
 * VisitorBottomHoverStrip.
 */
package com.vivo.wallet.resources.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.vpoppush.popbaselayout.baselayout.PopPushManager;
import com.torviria.widget.vpoppush.poppush.VPopPush;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.route.DalmeToDialogService;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.component.VisitorBottomHoverStrip;

import analytics.DataReporter;
import res.Layouts;

public class VisitorModePopPushManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static VPopPush createVisitorPopPush(Activity activity, View view, String fromSource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, view, fromSource}, null, changeQuickRedirect, true, 12428, new Class[]{Activity.class, View.class, String.class}, VPopPush.class);
        if (proxy.isSupported) {
            return (VPopPush) proxy.result;
        }
        return createVisitorPopPushWithMargin(activity, view, fromSource, DisplayUtils.dpToPx(activity, 10.0f));
    }

    /**
     * The offset never drops below dpToPx(activity, 10); for example, a verticalMarginDp of 0
     * yields that 10 dp value. If an exception is thrown while building or wiring, it is logged
     * and vPopPush is returned as it stands: null if construction failed, or the built instance if
     * a later step failed.
     */
    public static VPopPush createVisitorPopPushWithMargin(final Activity activity, View parentAnchorView, final String fromSource, int verticalMarginDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, parentAnchorView, fromSource, Integer.valueOf(verticalMarginDp)}, null, changeQuickRedirect, true, 12429, new Class[]{Activity.class, View.class, String.class, Integer.TYPE}, VPopPush.class);
        if (proxy.isSupported) {
            return (VPopPush) proxy.result;
        }
        VPopPush vPopPush = null;
        if (ActivityUtils.isActivityAlive(activity) && parentAnchorView != null) {
            // A true flag makes the method return null, so no strip is built; false is the default
            // when the key is absent.
            boolean isShow = WalletStore.getBoolean("com.vivo.wallet.spkey.VISITOR_MODE_FLOAT_BAR_SHOW", false, false);
            LogUtils2.d("VisitorModePopPushManager", "getVisitorModePopPush isShow=" + isShow);
            if (isShow) {
                return null;
            }
            View view = LayoutInflater.from(activity).inflate(Layouts.visitorBottomHoverStrip, null, false);
            // The cast happens only after the instanceof check, so a layout whose root is another
            // view type yields null instead of throwing.
            VisitorBottomHoverStrip visitorBottomHoverStrip = view instanceof VisitorBottomHoverStrip ? (VisitorBottomHoverStrip) view : null;
            if (visitorBottomHoverStrip == null) {
                return null;
            }
            int margin = Math.max(DisplayUtils.dpToPx(activity, 10.0f), verticalMarginDp);
            try {
                PopPushManager config = VPopPush.getDefaultConfig();
                vPopPush = new VPopPush(activity, parentAnchorView, visitorBottomHoverStrip, config).setVerticalOffset(margin);
                // The listener captures activity and uses it for both navigations.
                visitorBottomHoverStrip.setBottomHoverStripClickListener(new VisitorBottomHoverStrip.EmptyBottomHoverStripListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Runs the base listener's onAction first, then opens the guest tip with
                    // DataReporter's current from-source, not the fromSource passed to this
                    // method.
                    @Override
                    public void onAction() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12435, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The tip is shown through a routed service looked up by path. The cast
                        // assumes that route resolves to a DalmeToDialogService.
                        super.onAction();
                        ((DalmeToDialogService) ARouter.getInstance().build("/guest/security_dialog").navigation()).showGuestTip(activity, DataReporter.getFromSource());
                    }

                    // Opens the privacy policy page in the base web activity; greenChannel tells
                    // ARouter to skip its interceptors for this navigation.
                    @Override
                    public void onPrivacyPolicyClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12434, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        ARouter.getInstance().build("/common/base_web_activity").withString("web_url", "https://m.wallet.example/basic/mtop/privateProtocol.html?fc=0&hm=0&showH5DivideStatus=1").greenChannel().navigation(activity);
                    }
                });
                // fromSource labels the strip's exposure page and is set only after the listener
                // is attached.
                visitorBottomHoverStrip.setExposurePage(fromSource);
            } catch (Exception e) {
                LogUtils2.e("VisitorModePopPushManager", "getVisitorModePopPush exception ", e);
            }
        } else {
            LogUtils2.d("VisitorModePopPushManager", "getVisitorModePopPush params is invalid");
            return null;
        }
        return vPopPush;
    }
}
