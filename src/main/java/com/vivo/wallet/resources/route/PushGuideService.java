/*
 * ARouter provider with one check for whether the push guide should be shown.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PushGuideService extends IProvider {
    boolean shouldShowPushGuide();
}
