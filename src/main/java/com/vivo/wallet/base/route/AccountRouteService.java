package com.vivo.wallet.base.route;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Looked up through ARouter as an IProvider, not constructed directly.
 */
public interface AccountRouteService extends IProvider {
    /**
     * 获取当前账号的 accountToken
     * @return accountToken
     */
    String getAccountToken();

    /**
     * 获取当前账号的 accountName
     * @return accountName
     */
    String getAccountName();
}
