/*
 * ARouter interceptor with priority 1 that holds back activity routes while SessionCache has no
 * member number. It packs the route's path, URI, extras and animations into an intent for
 * WalletLogoTransferActivity, starts that page, reports the trigger and interrupts the original
 * navigation. Every other route, and every activity route once logged in, continues unchanged.
 */
package com.vivo.wallet.base.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import app.account.InterceptReportUtils;
import app.account.SessionCache;

/**
 * 登录拦截切面
 */
@Interceptor(name = "WalletLogonInterceptor", priority = 1)
public class WalletLogonInterceptor implements IInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context appContext;

    @Override
    public void init(Context context) {
        // The context from init is kept and later used to start the transfer page, so process
        // relies on init having run first.
        appContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (PatchProxy.proxy(new Object[]{postcard, callback}, this, changeQuickRedirect, false, 2028, new Class[]{Postcard.class, InterceptorCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("WalletLogonInterceptor", "WalletLogonInterceptor:" + postcard.toString());
        if (postcard.getType() == RouteType.ACTIVITY && TextUtils.isEmpty(SessionCache.getMemberNo())) {
            Intent intent = new Intent(appContext, WalletLogoTransferActivity.class);
            intent.putExtra("com.vivo.wallet.ikey.arouter_path", postcard.getPath());
            intent.putExtra("com.vivo.wallet.ikey.arouter_uri", postcard.getUri());
            intent.putExtra("com.vivo.wallet.ikey.arouter_bundle", postcard.getExtras());
            intent.putExtra("com.vivo.wallet.ikey.arouter_enter_anim", postcard.getEnterAnim());
            intent.putExtra("com.vivo.wallet.ikey.arouter_exit_anim", postcard.getExitAnim());
            boolean isFromSdk = false;
            // The transfer page starts from the sdk activity, carrying the flag along, only when
            // that activity is held and the route's extras set key_from_sdk_flag to true.
            if (ActivityHolder.sdkActivity != null && postcard.getExtras() != null && postcard.getExtras().getBoolean("key_from_sdk_flag", false)) {
                intent.putExtra("key_from_sdk_flag", postcard.getExtras().getBoolean("key_from_sdk_flag", false));
                isFromSdk = true;
                ActivityHolder.sdkActivity.startActivity(intent);
            } else {
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
                // that is not an Activity, such as the application.
                if (!(appContext instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                appContext.startActivity(intent);
            }
            InterceptReportUtils.reportAccountTrigger("00053|033", isFromSdk);
            // Interrupting stops ARouter from opening the target now; WalletLogoTransferActivity
            // navigates to it after login.
            callback.onInterrupt(new Exception("WalletLogonInterceptor"));
        } else {
            callback.onContinue(postcard);
        }
    }
}
