/*
 * Registers a VerifyPwdService implementation under the route path /verify_pwd/service; its init
 * hook ignores the given Context and does nothing.
 */
package com.vivo.wallet.service.verifypwd;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.resources.route.VerifyPwdService;

/**
 * 密码校验路由服务实现类
 */
@Route(path = "/verify_pwd/service")
public class VerifyRouteServiceImpl implements VerifyPwdService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }
}
