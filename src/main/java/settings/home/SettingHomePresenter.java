/*
 * Presenter for the settings home screen that loads two values over the network and hands them to
 * the view held by the base class. Each loader posts a request tagged with the user token. On a
 * "0" response code it calls the view: onCountChanged with the card count, or onDurationChanged
 * with the balance. Errors and other codes are only logged, and nothing is sent when the view or
 * the response is null.
 */
package settings.home;

import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.bean.FastBankCardBean;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.raldador.bean.RaldaDorBalanceResult;

import java.util.HashMap;
import java.util.List;

import app.net3.PostRequest;
import callback.NoOpResultCallback;
import raldador.ApiUrls;
import wallet.ui.base.SettingItemBase;
import wallet.ui.base.SettingItemCallback;

public  class SettingHomePresenter extends SettingItemBase {

    private static final String TAG = "SettingHomePresenter";

    public SettingHomePresenter(SettingItemCallback callback) {
       super(callback);
    }


    /**
     *   加载卡片数量
     */
    public void loadCardNumberFromNet(String finalUserToken) {

        // Copies the location parameters into a new map before using them as query parameters.
        HashMap<String, Object> sPHashMap = new HashMap<>(RequestParamsUtil.getLocationParams());

        PostRequest.newRequest(FastBankCardBean.class)
                .setFullUrl(BankCardUrls.userBankCardListWithoutNfcUrl)
                .setTag(finalUserToken)
                .setQueryParams(sPHashMap)
                .setResponseCallback(new NoOpResultCallback<FastBankCardBean>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.error(TAG,"loadCardNumberFromNet  error:" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(FastBankCardBean fastBankCardBean) {
                        super.onSuccess(fastBankCardBean);
                        // The view is checked when the response arrives, not when the request
                        // starts, so a view cleared in the meantime gets no update.
                        if (SettingHomePresenter.this.view != null && fastBankCardBean != null) {
                            String code = fastBankCardBean.getCode();
                            if ("0".equals(code) && fastBankCardBean.data != null) {
                                List<FastBankCard> cards = fastBankCardBean.data.cards;
                                // A missing card list counts as 0 cards, so the view still gets a
                                // count.
                                int numberSize = cards == null ? 0 : cards.size();
                                SettingHomePresenter.this.view.onCountChanged(numberSize);
                            } else {
                                LogUtils2.error(TAG,"loadCardNumberFromNet is not success:");
                            }
                        }
                    }
                }).execute();



    }

    /**
     *   加载V币余额
     */
    public void loadRaldaDorBalanceFromNet(String finalUserToken) {
        PostRequest.newRequest(RaldaDorBalanceResult.class)
                .setFullUrl(ApiUrls.h5QueryUrl)
                .setTag(finalUserToken)
                .addQueryParam("terminal",3)
                .setResponseCallback(new NoOpResultCallback<RaldaDorBalanceResult>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.error(TAG,"loadRaldaDorBalanceFromNet()  error:" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(RaldaDorBalanceResult bean) {
                        super.onSuccess(bean);
                        if (SettingHomePresenter.this.view != null && bean != null) {
                            String code = bean.getCode();
                            // Only code "0" updates the view. Any other code is logged without
                            // details.
                            if ("0".equals(code)) {
                                SettingHomePresenter.this.view.onDurationChanged(bean.getBalance());
                            } else {
                                LogUtils2.error(TAG,"load raldador balance is not success:" );
                            }
                        }
                    }
                }).execute();
    }


}
