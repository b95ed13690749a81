/*
 * Wisdom configuration view contract: a start hook, the WisdomSettingInitData response, and a
 * WisdomConfigResult callback.
 */
package pay.core;

import com.vivo.wallet.pay.bean.WisdomConfigResult;
import com.vivo.wallet.pay.bean.response.WisdomSettingInitData;

import mvp.BaseView;

public interface WisdomConfigView extends BaseView {
    void onWisdomConfigResponse(WisdomSettingInitData wisdomSettingInitData);

    void onWisdomConfigResult(WisdomConfigResult wisdomConfigResult);

    void onWisdomConfigStart();
}
