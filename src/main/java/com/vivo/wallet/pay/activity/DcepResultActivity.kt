/*
 * Handles a deep-link URI. If its path is exactly "/pay/dcep", the whole URI is posted to EventBus
 * subscribers as a RedirectEvent. The activity finishes in every case and shows no UI.
 */
package com.vivo.wallet.pay.activity

import android.app.Activity
import android.os.Bundle
import com.vivo.wallet.base.utils.LogUtils2
import dcep.event.RedirectEvent
import org.greenrobot.eventbus.EventBus

class DcepResultActivity : Activity() {
    companion object{
        private const val TAG = "DcepResultActivity"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent?.data
        LogUtils2.i(TAG, "${data?.scheme}://${data?.host}${data?.path}")
        // With no data the path is null, so no event is posted.
        if ("/pay/dcep" == data?.path) {
            //将回调数据通过事件发送出去
            EventBus.getDefault().post(RedirectEvent(data))
        }
        finish()
    }
}
