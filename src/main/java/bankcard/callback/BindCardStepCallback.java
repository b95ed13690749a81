/*
 * Extends BaseView with the three events a step-based binding presenter sends: step changes, the
 * bind result and errors.
 */
package bankcard.callback;

import com.vivo.wallet.bankcard.bean.BindCardResult;

import mvp.BaseView;

public interface BindCardStepCallback extends BaseView {
    void onStepChanged(int step);

    void onBindCardResult(BindCardResult result);

    void onError();
}
