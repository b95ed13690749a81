/*
 * Declares an ARouter provider whose single method supplies a RequestTagConfigData tag
 * configuration.
 */
package com.vivo.wallet.base.network.route;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.wallet.base.network.bean.RequestTagConfigData;

public interface WalletRequestAddTagService extends IProvider {

    RequestTagConfigData getTagConfig();
}
