/*
 * SMS verification view contract: it receives an SmsCodeResponse on success, or with an int on
 * countdown, plus VerifySmsResult and VerifyRiskResult outcomes.
 */
package pay.core;

import com.vivo.wallet.pay.bean.VerifyRiskResult;
import com.vivo.wallet.resources.bean.SmsCodeResponse;
import com.vivo.wallet.resources.bean.VerifySmsResult;

import mvp.BaseView;

public interface SmsVerifyView extends BaseView {
    void onSmsCodeCountdown(SmsCodeResponse smsCodeResponse, int value);

    void onSmsCodeSuccess(SmsCodeResponse smsCodeResponse);

    void onVerifyRiskResult(VerifyRiskResult verifyRiskResult);

    void onVerifySmsResult(VerifySmsResult verifySmsResult);
}
