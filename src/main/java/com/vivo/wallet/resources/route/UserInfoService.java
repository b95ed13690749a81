/*
 * ARouter provider contract for account data: fetchUserInfo reports completion through
 * UserInfoCallback, getUserInfo returns an AccountInfo, and saveUserInfo takes two strings.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.wallet.resources.bean.AccountInfo;

public interface UserInfoService extends IProvider {
    interface UserInfoCallback {
        void onSuccess();

        void onError(Exception exception);
    }

    void fetchUserInfo(String key, UserInfoCallback userInfoCallback);

    AccountInfo getUserInfo();

    void saveUserInfo(String first, String second);
}
