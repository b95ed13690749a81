/*
 * ARouter interceptor that checks each navigation. For activity routes it either lets the
 * navigation through or sends it to AccountTransferActivity. Redirection happens when visitor mode
 * allows the feature for this request or when no user is logged in. In that case the route's path,
 * uri, extras and animations are packed into an intent, the transfer activity is started, the
 * event is reported, and the original navigation is interrupted. init must run before process,
 * because process starts activities from the stored context.
 */
package com.vivo.wallet.base.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;

import app.account.InterceptReportUtils;
import app.account.WalletAccountUtils;

/**
 * Priority 0 sets this interceptor's place in the order ARouter runs interceptors.
 */
@Interceptor(name = "AccountInterceptor", priority = 0)
public class AccountInterceptor implements IInterceptor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by init; used to start the transfer activity when the call does not come from the SDK
     * activity.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (PatchProxy.proxy(new Object[]{postcard, callback}, this, changeQuickRedirect, false, 1932, new Class[]{Postcard.class, InterceptorCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        Bundle bundle = postcard.getExtras();
        // Stays "" when the route has no extras; it is passed to isFeatureAllowed either way.
        String fromWalletSdk = "";
        if (bundle != null) {
            // getString gives null if the key is absent. TextUtils.equals("1", null) is then
            // false, so the visitor exit flag is reset on every route that carries extras.
            fromWalletSdk = bundle.getString("scene_external_use_pay_sdk");
            //外部调用入口，设置标志位
            VisitorModeManager.getInstance().setVisitorExitPending(TextUtils.equals("1", fromWalletSdk));
        }

        // Only ACTIVITY routes are checked; other route types always continue. Example: a
        // logged-in user with the feature not allowed goes to onContinue, while a logged-out user
        // is always redirected.
        if (postcard.getType() == RouteType.ACTIVITY && (VisitorModeManager.getInstance().isFeatureAllowed(fromWalletSdk) || !WalletAccountUtils.isUserLoggedIn())) {
            LogUtils2.debug("AccountInterceptor", "AccountInterceptor:" + postcard);
            Intent intent2Account = new Intent(context, AccountTransferActivity.class);
            // These extra keys must match the ones AccountTransferActivity.onCreate reads back to
            // rebuild the route.
            intent2Account.putExtra("com.vivo.wallet.ikey.arouter_path", postcard.getPath());
            intent2Account.putExtra("com.vivo.wallet.ikey.arouter_uri", postcard.getUri());
            intent2Account.putExtra("com.vivo.wallet.ikey.arouter_bundle", bundle);
            intent2Account.putExtra("com.vivo.wallet.ikey.arouter_enter_anim", postcard.getEnterAnim());
            intent2Account.putExtra("com.vivo.wallet.ikey.arouter_exit_anim", postcard.getExitAnim());
            // Launches from the SDK activity only when it is set and the route's extras carry
            // key_from_sdk_flag as true.
            boolean fromSdk = ActivityHolder.sdkActivity != null && postcard.getExtras() != null && postcard.getExtras().getBoolean("key_from_sdk_flag", false);
            if (fromSdk) {
                ActivityHolder.sdkActivity.startActivity(intent2Account);
            } else {
                if (!(context instanceof Activity)) {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    intent2Account.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent2Account);
            }
            InterceptReportUtils.reportAccountTrigger("00051|033", fromSdk);
            // Interrupting stops this navigation; AccountTransferActivity rebuilds and replays it
            // after login.
            callback.onInterrupt(new Exception("AccountInterceptor"));
        } else {
            callback.onContinue(postcard);
        }
    }
}
