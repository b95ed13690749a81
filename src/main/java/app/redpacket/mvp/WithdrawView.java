/*
 * Withdrawal view contract extending the red-packet BaseView, so implementers also show and
 * dismiss loading. Each method renders one server response: withdrawable cash, withdraw results in
 * plain and V3 form, two pay-type variants, two init variants, or an error code with its message.
 */
package app.redpacket.mvp;

import com.vivo.wallet.redpacket.bean.RedPacketWithdrawBean;
import com.vivo.wallet.redpacket.bean.WithdrawInitResponse;
import com.vivo.wallet.redpacket.bean.WithdrawableCashResponse;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;

/**
 * 提现视图接口
 *
 * 定义提现相关的UI更新回调方法
 */
public interface WithdrawView extends BaseView {
    void showWithdrawableCash(WithdrawableCashResponse response);
    void showWithdrawResult(RedPacketWithdrawBean response);
    void showPayTypes(QueryPayTypeResponse response);
    void showWithdrawV3Result(RedPacketWithdrawBean response);
    void showWithdrawInit(WithdrawInitResponse response);
    void showPayTypeList(QueryPayTypeResponse response);
    void showWithdrawInitV2(WithdrawInitResponse response);
    void showWithdrawError(String errorCode, String errorMsg);
}
