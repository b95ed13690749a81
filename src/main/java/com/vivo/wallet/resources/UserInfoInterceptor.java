/*
 * Router interceptor that checks stored user info before each navigation. For activity routes with
 * incomplete info, it starts UserInfoTransferActivity carrying the original route's path, URI,
 * extras and animations, reports the trigger and interrupts the navigation. Otherwise, when a web
 * route opens exactly the risk URL, it appends a riskGrade query parameter, then continues the
 * navigation.
 */
package com.vivo.wallet.resources;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.ActivityHolder;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.component.activity.UserInfoTransferActivity;
import com.vivo.wallet.resources.utils.UserInfoManager;

import app.api.AccountUrls;

import app.account.InterceptReportUtils;

/**
 * 路由拦截，增加用户信息校验
 * 用户信息不完整时，跳转用户信息中转页
 * 打开风险测评页时，url增加风险等级字段
 */
@Interceptor(name = "UserInfoInterceptor", priority = 2)
public class UserInfoInterceptor implements IInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the router in init; process uses it to start the transfer activity, so init must run
     * first.
     */
    private Context context;

    /**
     * 判断用户信息是否不完整
     */
    private boolean isUserInfoIncomplete() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10003, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AccountInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // No stored user info at all counts as incomplete.
        if (userInfo == null) {
            return true;
        }
        // With info present, it is incomplete only when the user is identified and the full name
        // or ID number is empty; an unidentified user with an empty name returns false.
        return userInfo.isIdentification() && (TextUtils.isEmpty(userInfo.getFullName()) || TextUtils.isEmpty(userInfo.getIdNo()));
    }

    @Override // com.alibaba.android.arouter.facade.template.IInterceptor
    public void init(Context context) {
        this.context = context;
    }

    @Override // com.alibaba.android.arouter.facade.template.IInterceptor
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        Intent intent;
        // When the patch redirect is supported, the body is skipped and neither callback method is
        // invoked here.
        if (!PatchProxy.proxy(new Object[]{postcard, interceptorCallback}, this, changeQuickRedirect, false, 10002, new Class[]{Postcard.class, InterceptorCallback.class}, Void.TYPE).isSupported) {
            LogUtils2.logInfo("UserInfoInterceptor", "UserInfoInterceptor:" + postcard.toString());
            // Only activity routes are checked; other route types go straight to the risk URL
            // step.
            if (postcard.getType() == RouteType.ACTIVITY && isUserInfoIncomplete()) {
                Intent intent2 = new Intent(this.context, UserInfoTransferActivity.class);
                // The original route's path, URI, extras and animations travel as extras so the
                // transfer page can carry on with the original navigation.
                intent2.putExtra("com.vivo.wallet.ikey.arouter_path", postcard.getPath());
                intent2.putExtra("com.vivo.wallet.ikey.arouter_uri", postcard.getUri());
                intent2.putExtra("com.vivo.wallet.ikey.arouter_bundle", postcard.getExtras());
                intent2.putExtra("com.vivo.wallet.ikey.arouter_enter_anim", postcard.getEnterAnim());
                intent2.putExtra("com.vivo.wallet.ikey.arouter_exit_anim", postcard.getExitAnim());
                boolean z = false;
                // The held SDK activity starts the transfer page only when it exists and the
                // route's extras carry the from-SDK flag as true; any other case uses the
                // interceptor's context.
                if (ActivityHolder.sdkActivity == null || postcard.getExtras() == null || !postcard.getExtras().getBoolean("com.vivo.wallet.ikey.key_from_sdk_flag", false)) {
                    intent = intent2;
                    if (!(this.context instanceof Activity)) {
                        // A non-Activity context can only start an activity with the new-task
                        // flag, so it is set just in that case.
                        intent.setFlags(268435456);
                    }
                    this.context.startActivity(intent);
                } else {
                    LogUtils2.logDebug("UserInfoInterceptor", "UserInfoInterceptor find SDKPREACTIVITY_CONTEXT");
                    ActivityHolder.sdkActivity.startActivity(intent2);
                    z = true;
                }
                // The second argument records whether the SDK activity started the transfer page.
                InterceptReportUtils.reportAccountTrigger("00055|033", z);
                // Interrupting stops the original route, leaving the transfer page as the only
                // screen opened.
                interceptorCallback.onInterrupt(new Exception("UserInfoInterceptor"));
                return;
            }
            // Only the two web activity paths with non-null extras are examined.
            if (("/common/web_activity".equals(postcard.getPath()) || "/common/base_web_activity".equals(postcard.getPath())) && postcard.getExtras() != null) {
                String string = postcard.getExtras().getString("web_url");
                String str = AccountUrls.riskUrl;
                // Requires an exact match, so a web_url that adds anything to the risk URL, such
                // as a query or fragment, is left unchanged.
                if (str.equals(string)) {
                    Uri.Builder buildUpon = Uri.parse(str).buildUpon();
                    // With no stored user info, no parameter is appended, but the rebuilt URL is
                    // still written back.
                    if (UserInfoManager.getInstance().getUserInfo() != null) {
                        buildUpon.appendQueryParameter("riskGrade", UserInfoManager.getInstance().getUserInfo().getRiskAppraisal());
                    }
                    postcard.getExtras().putString("web_url", buildUpon.toString());
                }
            }
            // Reached for every route not interrupted above, whether or not its URL was rewritten.
            interceptorCallback.onContinue(postcard);
        }
    }
}
