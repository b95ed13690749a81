/*
 * Fetches user information in the background. A ThreadUtils task resolves UserInfoService through
 * the ARouter path /resources/userinformation_service and calls fetchUserInfo with a caller tag
 * and a null second argument. If the route resolves to no service, the task does nothing.
 */
package com.vivo.pay.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.resources.route.UserInfoService;

import thread2.ThreadUtils;

/**
 * 异步加载用户信息
 */
public class UserInfoLoader {
    public static void loadUserInfo() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
                if (userInfoService != null) {
                    userInfoService.fetchUserInfo("UserInfoLoadUtil", null);
                }
            }
        });
    }
}
