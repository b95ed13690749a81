/*
 * Empty ARouter provider contract with no methods of its own beyond IProvider.
 */
package com.vivo.wallet.resources.route.vivopay;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ServiceNfcForMobilePay extends IProvider {
}
