/*
 * ARouter provider with one method that returns the Cplc info as a string.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CplcInfoService extends IProvider {
    String getCplcInfo();
}
