/*
 * Adds no code and inherits everything from BaseWXEntryActivity, registered with ARouter at
 * /app/WXEntryActivity.
 */
package com.vivo.pay.wxapi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.wallet.wxapi.BaseWXEntryActivity;

@Route(path = "/app/WXEntryActivity")
public class WXEntryActivity extends BaseWXEntryActivity{
}
