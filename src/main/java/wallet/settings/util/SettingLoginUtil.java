/*
 * Completes the wallet login when the account is signed in but the cached member number or wallet
 * token is empty. It posts a login request with the account's login name. A response with code "0"
 * and data stores both values, clears the offline flag and posts a Token event. Recoverable error
 * codes are posted as LoginFailEvent, and every other outcome shows the login error toast. When
 * the user is not logged in, or both values are already present, it only logs.
 */
package wallet.settings.util;

import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.account.AccountApiUrls;
import com.vivo.wallet.base.account.bean.AppLoginResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import callback.NoOpResultCallback;

import wallet.resources.ids.LoginMessageIds;

import wallet.settings.event.LoginFailEvent;

import app.login.Token;

import app.account.SessionCache;
import app.account.SessionFlags;
import app.account.WalletAccountUtils;

import app.net3.PostRequest;

import org.greenrobot.eventbus.EventBus;

/*
 * @Description: 登录功能类
 */
public class SettingLoginUtil {

    public static void toWalletLogin(String requestTag) {
        // Example: logged in with member number present but an empty token sends the request; both
        // present skips it.
        if (WalletAccountUtils.isUserLoggedIn() &&
                (TextUtils.isEmpty(SessionCache.getMemberNo()) ||
                TextUtils.isEmpty(SessionCache.getWalletToken()))) {
            Map<String, Object> params = new HashMap<>();
            params.put("userName", WalletAccountUtils.getLoginName(BaseLib.getContext()));
            params.put("passErrorDialog", "1");
            PostRequest.newRequest(AppLoginResult.class)
                    .setTag(requestTag)
                    .setFullUrl(AccountApiUrls.loginUrl)
                    .addQueryParams(params)
                    .setResponseCallback(new NoOpResultCallback<AppLoginResult>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils2.errorWithThrowable("SettingLoginUtil", "toWalletLogin:", e);
                            // Network or transport errors show a toast and post no event.
                            ToastUtils.showToast(LoginMessageIds.loginErrorText);
                        }

                        @Override
                        public void onSuccess(AppLoginResult loginResult) {
                            super.onSuccess(loginResult);
                            // Success needs a non-null result and data and the exact string "0" as
                            // code; a null code falls through to the checks below.
                            if (loginResult != null && loginResult.getData() != null
                                    && "0".equals(loginResult.getCode())) {
                                SessionCache.saveMemberNo(loginResult.getData().getMemberNo());
                                SessionCache.saveWalletToken(loginResult.getData().getWalletToken());
                                SessionFlags.setOffline(false);
                                LogUtils2.info("SettingLoginUtil", "toWalletLogin success");
                                EventBus.getDefault().post(new Token());
                            } else if (loginResult != null && SessionFlags.isRecoverableError(
                                    loginResult.getCode())) {
                                // Recoverable codes as judged by SessionFlags are left to event
                                // subscribers, with no toast here.
                                EventBus.getDefault().post(new LoginFailEvent(
                                        loginResult.getCode(), loginResult.getMessage()));
                            } else {
                                // Covers a null result and any non-recoverable code.
                                ToastUtils.showToast(LoginMessageIds.loginErrorText);
                            }
                        }
                    }).executePost();
        } else {
            LogUtils2.info("SettingLoginUtil", "toWalletLogin return");
        }
    }
}
