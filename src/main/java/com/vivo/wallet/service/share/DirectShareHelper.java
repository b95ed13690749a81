/*
 * Listens for in-app share-result broadcasts, reports each outcome to a ShareCallback, and
 * forwards WeChat share requests to SdkShareUtils. The constructor registers the receiver at once,
 * so every instance holds a registration until unregister is called. The registered flag makes
 * repeated unregister calls harmless. A received result code travels onReceive, then handleResult,
 * then notifyCallback. Along the way it is mapped to the callback's 0/1/2 codes, and ShareHelper
 * turns the channel string into a channel id.
 */
package com.vivo.wallet.service.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

public class DirectShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * True from registration in the constructor until the first unregister that succeeds.
     */
    private boolean registered;
    /**
     * Passed to every callback as the isWeibo flag; nothing in this class changes it from false.
     */
    private boolean weiboShare = false;
    private ShareCallback callback;

    public DirectShareHelper(Context context, ShareCallback callback) {
        this.context = context;
        // Falls back to the library-wide context when the caller passes null. Both registration
        // and unregistration go through this same context.
        if (context == null) {
            this.context = BaseLib.getContext();
        }
        this.callback = callback;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vivo.wallet.action.ACTION_SHARE_RESULT");
        filter.addAction("com.vivo.wallet.action.ACTION_WEIBO_SHARE_RESULT");
        // On API 33 and later the flag form is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(shareReceiver, filter);
        }
        registered = true;
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the patch proxy reports isSupported, the method returns at once and the body
            // below is skipped. The same check opens each method in this file.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 14223, new Class[]{Context.class, Intent.class}, void.class);
            if (proxy.isSupported) {
                return;
            }
            // Only the share-result action is handled. The Weibo result action is also in the
            // filter but falls through here with no callback.
            if ("com.vivo.wallet.action.ACTION_SHARE_RESULT".equals(intent.getAction())) {
                // A missing result extra defaults to -5, which handleResult reports as a failure.
                int shareResult = intent.getIntExtra("com.vivo.wallet.ikey.SHARE_RESULT", -5);
                String channel = intent.getStringExtra("com.vivo.wallet.spkey.SHARE_CHANNEL");
                handleResult(shareResult, channel);
            }
        }
    };

    /**
     * Maps a raw result code to the callback code: -5, -4, -3 and -1 become 0 (failure), -2
     * becomes 2 (cancel) and 0 becomes 1 (success). Any other code, such as 1, matches no case and
     * produces no callback.
     */
    private void handleResult(int result, String channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(result), channel}, this, changeQuickRedirect, false, 14219, new Class[]{int.class, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        switch (result) {
            case -5:
            case -4:
            case -3:
            case -1:
                notifyCallback(channel, 0);
                break;
            case -2:
                notifyCallback(channel, 2);
                break;
            case 0:
                notifyCallback(channel, 1);
                break;
        }
    }

    private void notifyCallback(String channel, int result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel, new Integer(result)}, this, changeQuickRedirect, false, 14220, new Class[]{String.class, int.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // With no callback set, the result is dropped without notice.
        if (callback != null) {
            callback.onShareResult(result, ShareHelper.getShareChannelId(channel), weiboShare);
        }
    }

    /**
     * Removes the receiver if it is still registered. A failure from unregisterReceiver is logged
     * and swallowed, and the flag then stays true, so a later call tries again.
     */
    public void unregister() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14222, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }
        try {
            if (registered) {
                context.unregisterReceiver(shareReceiver);
                registered = false;
            }
        } catch (Exception e) {
            LogUtils2.error("DirectShareHelper", "unregisterReceiver error");
        }
    }

    /**
     * Passes every argument unchanged to SdkShareUtils.shareToWeixin, which decodes the base64
     * images and sends the WeChat request.
     */
    public void shareToWeixin(final int scene, int type, String title, String message, String description, String iconBase64, String url, String imgUrl) {
        Object[] objArr = {new Integer(scene), new Integer(type), title, message, description, iconBase64, url, imgUrl};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14221, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        SdkShareUtils.shareToWeixin(scene, type, title, message, description, iconBase64, url, imgUrl);
    }
}
