/*
 * Wisdom switch view contract: start and finish hooks, the WisdomSettingInitData response, a
 * checked-state change, and a result carrying a flag, text, an int and WisdomSwitchData.
 */
package pay.core;

import com.vivo.wallet.pay.bean.response.WisdomSettingInitData;
import com.vivo.wallet.pay.bean.response.WisdomSwitchResult;

import mvp.BaseView;

public interface WisdomSwitchView extends BaseView {
    void onWisdomFinish();

    void onWisdomResponse(WisdomSettingInitData wisdomSettingInitData);

    void onWisdomResult(boolean flag, String text, int value, WisdomSwitchResult.WisdomSwitchData wisdomSwitchData);

    void onWisdomStart();

    void onWisdomSwitchChanged(boolean checked);
}
