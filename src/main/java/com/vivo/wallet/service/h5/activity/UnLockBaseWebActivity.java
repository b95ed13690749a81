/*
 * Exposes BaseWebActivity unchanged under a second router path, adding no behavior.
 */
package com.vivo.wallet.service.h5.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/unlock_base_web_activity")
public class UnLockBaseWebActivity extends BaseWebActivity {
}
