/*
 * ARouter provider with no methods beyond IProvider's init.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AutoOpenNfcForSettingService extends IProvider {
}
