/*
 * Adds no code and takes all of its behaviour from BaseWXPayEntryActivity.
 */
package com.vivo.pay.wxapi;

import com.vivo.wallet.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity{
}
