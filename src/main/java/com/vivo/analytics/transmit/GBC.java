package com.vivo.analytics.transmit;

import com.vivo.analytics.Callback;
import com.vivo.analytics.Keep2;

/**
 * 通过 VivoSDKTracker.registerCallback 注册
 */
@Keep2
public interface GBC extends Callback {
    /**
     * 接收事件的回调，形参{@link RP}为事件数据
     */
    void onCallback(RP result);

    /**
     * ids 变更通知
     *
     * @return 是否有变化，在自己存储的 ids 和参数对比是否一致
     */
    boolean onIdsChange(String appId, int ids);
}
