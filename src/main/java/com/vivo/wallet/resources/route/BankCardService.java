/*
 * ARouter provider contract for adding, binding and listing bank cards, checking card-type support
 * and reporting events. Add and bind report through BankCardCallback, whose onResult carries a
 * state code, an error code and an error message that may be null.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.wallet.resources.bean.CardBindConfig;
import com.vivo.wallet.resources.bean.CardBindState;
import com.vivo.wallet.resources.component.BaseActivity;

import java.util.Map;

import javax.annotation.Nullable;

public interface BankCardService extends IProvider {
    boolean isCardTypeSupported(int cardType);

    void addBankCard(String action, BaseActivity context, CardBindState state, BankCardCallback callback);

    void bindBankCard(String cardNo, BaseActivity context, CardBindState bindState, boolean showTips, BankCardCallback callback);

    void openBankCardList(CardBindConfig config);

    void reportBankEvent(Map<String, String> map, int value);

    public interface BankCardCallback {

        void onStart();

        void onCancel();

        void onResult(String stateCode, String errorCode, @Nullable String errorMsg);

        void onFinish();
    }
}
