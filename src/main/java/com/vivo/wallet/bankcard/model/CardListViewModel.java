/*
 * Holds LiveData for the bank card list, a single card lookup and an unbind result, and fills it
 * from the network or from the local card DAO. queryBankCardInfo looks up a card by account number
 * on the IO scheduler. It posts the card, or null on error, to cardInfoData, and its subscription
 * is disposed in onCleared. unbindCard sends a hashed device ID with the caller's tokens, sets
 * networkResultData to the response or to null, and posts the same EventBus event either way.
 * queryFastCardList fetches the card list, saves each card to the DAO and posts the list. It falls
 * back to every stored card on failure, on a code other than "0", on null data or on null cards.
 */
package com.vivo.wallet.bankcard.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vivo.ic.VLog;
import com.vivo.wallet.bankcard.bean.FastBankCardBean;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.db.BankCardDao;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import app.pay.redirect.CodeHolder;
import app.pay.redirect.CodeLabel;

import http.HttpManager;

import network.callback.JsonCallback;

import io.reactivex.Observable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import schedulers.IoScheduler;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class CardListViewModel extends AndroidViewModel {
    /**
     * Posted by queryFastCardList with either the server list or the DAO fallback.
     */
    private MutableLiveData<List<FastBankCard>> bankCardListData;
    private MutableLiveData<List<FastBankCard>> fastCardListData;
    /**
     * Posted by queryBankCardInfo. It is null when the lookup throws, and also when the DAO
     * returns null, because RxJava 2 turns a null map result into an error.
     */
    private MutableLiveData<FastBankCard> cardInfoData;
    /**
     * Set by unbindCard: the response on success, null on failure.
     */
    private MutableLiveData<NetworkResult> networkResultData;
    /**
     * Only queryBankCardInfo subscriptions are added here; the HTTP requests in this class are not
     * tracked by it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public CardListViewModel(@NonNull Application application) {
        super(application);
        bankCardListData = new MutableLiveData<>();
        fastCardListData = new MutableLiveData<>();
        cardInfoData = new MutableLiveData<>();
        networkResultData = new MutableLiveData<>();
    }

    public MutableLiveData<FastBankCard> getCardInfoData() {
        return cardInfoData;
    }

    public MutableLiveData<List<FastBankCard>> getBankCardListData() {
        return bankCardListData;
    }

    public MutableLiveData<NetworkResult> getNetworkResultData() {
        return networkResultData;
    }

    public void queryBankCardInfo(String bankCardNo) {
        VLog.d("CardListViewModel", "start queryBankCardInfo:");
        // There is no observeOn, so the consumers run on the IO thread; for that reason they use
        // postValue instead of setValue.
        disposables.add(Observable.just(bankCardNo)
                                       .map(new com.vivo.wallet.bankcard.model.CardListViewModel.CardLookupFunction())
                                       .subscribeOn(IoScheduler.get())
                                       .subscribe(new com.vivo.wallet.bankcard.model.CardListViewModel.CardInfoConsumer(),
                                                new com.vivo.wallet.bankcard.model.CardListViewModel.CardInfoErrorConsumer()));
    }

    public void unbindCard(String verifyToken, String cardId, String pwdVerifyReqNo) {
        VLog.d("CardListViewModel", "unbindCard");
        HashMap<String, String> params = new HashMap<>();
        params.put("verifyToken", verifyToken);
        params.put("pwdVerifyReqNo", pwdVerifyReqNo);
        try {
            // If hashing throws, the error is only logged and the request is still sent without
            // encryptedEc.
            String encryptedEc = HashUtils.hash(AppUtils.getInstance()
                                                        .getEmmcId());
            params.put("encryptedEc", encryptedEc);
        } catch (UnsupportedEncodingException |
                NoSuchAlgorithmException e) {
            VLog.i("TAG", "unbindCard: encryptedEc Exception = ", e);
        }
        int busiScene = 10003;
        params.put("busiScene", String.valueOf(busiScene));
        params.put("cardId", cardId);
        // System params go in last, so any key they share with the entries above overwrites it.
        params.putAll(RequestParamsUtil.getSystemParams());
        VLog.d("CardListViewModel", "getClass().getName()=" + getClass().getName());
        HttpManager.getInstance()
                                  .post(BankCardUrls.unbindBankCardUrl)
                                  .setTag(getClass().getName())
                .setParams(params)
                .prepare()
                .execute(new JsonCallback<NetworkResult>() {
                    @Override
                    public void onStart(int id) {
                        super.onStart(id);
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        super.onRequest(request, id);
                    }

                    @Override
                    public void onFailure(Call call, Exception err, int id) {
                        VLog.d("CardListViewModel", "onError:" + err);
                        // Null marks a failed request for observers. Success and failure both post
                        // an identical CodeHolder event, so the event itself does not tell them
                        // apart.
                        getNetworkResultData().setValue(null);
                        EventBus.getDefault()
                                .post(new CodeHolder(2));
                    }

                    @Override
                    public void onSuccess(NetworkResult response, int id) {
                        VLog.d("CardListViewModel", "onResponse response:");
                        getNetworkResultData().setValue(response);
                        EventBus.getDefault()
                                .post(new CodeHolder(2));
                    }
                });
    }

    /**
     * from becomes the request tag, and showLoading only controls the CodeLabel events at start
     * and at request. Status 1 is reported before the call, 2 with the card count on success, and
     * 3 with a message on any failure.
     */
    public void queryFastCardList(String from, boolean showLoading) {
        BankcardReportUtils.reportTlStatus(1, "", "");
        HashMap<String, String> params = new HashMap<>(RequestParamsUtil.getSystemParams());
        HttpManager.getInstance()
                                  .post(BankCardUrls.userBankCardListWithoutNfcUrl)
                                  .setTag(from)
                .setParams(params)
                .prepare()
                .execute(new JsonCallback<FastBankCardBean>() {
                    @Override
                    public void onStart(int id) {
                        super.onStart(id);
                        if (showLoading) {
                            EventBus.getDefault()
                                    .post(new CodeLabel(2));
                        }
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        super.onRequest(request, id);
                        if (showLoading) {
                            EventBus.getDefault()
                                    .post(new CodeLabel(1));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception err, int id) {
                        VLog.d("CardListViewModel", "onError:" + err);
                        // On network failure the list falls back to every card stored locally.
                        bankCardListData.postValue(BankCardDao.getInstance()
                                                              .queryAllCards());
                        String message = "";
                        // err may be null, leaving the message empty; getMessage can also return
                        // null.
                        if (err != null) {
                            message = err.getMessage();
                        }
                        BankcardReportUtils.reportTlStatus(3, message, "");
                    }

                    @Override
                    public void onSuccess(FastBankCardBean response, int id) {
                        String code = response.getCode();
                        FastBankCardBean.FastBankCardData data = response.data;
                        // Success needs code "0" and non-null data. For example, code "0" with
                        // three cards reports "3", saves three cards and posts them.
                        if ("0".equals(code) && data != null) {
                            List<FastBankCard> cards = data.cards;
                            VLog.d("CardListViewModel", "onResponse success");
                            // Null cards report "0", yet the DAO list is still posted below.
                            String count = cards != null ? String.valueOf(cards.size()) : "0";
                            BankcardReportUtils.reportTlStatus(2, count, "");
                            if (cards != null) {
                                // The list passes through the filter first; that same list object
                                // is then saved card by card and posted.
                                BankCardFilterUtils.removeStaleBankCards(cards);
                                for (int i = 0; i < cards.size(); i++) {
                                    FastBankCard card = cards.get(i);
                                    BankCardDao.getInstance()
                                               .saveCard(card);
                                }
                                bankCardListData.postValue(cards);
                            } else {
                                bankCardListData.postValue(BankCardDao.getInstance()
                                                                      .queryAllCards());
                            }
                        } else {
                            VLog.d("CardListViewModel", "onResponse fail: " + response.getMessage());
                            bankCardListData.postValue(BankCardDao.getInstance()
                                                                  .queryAllCards());
                            // Any code other than "0" reports status 3 with the server's message
                            // and code, after posting the DAO list.
                            BankcardReportUtils.reportTlStatus(3, response.getMessage(), response.getCode());
                        }
                    }
                });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing cancels pending lookups, so no card is posted after the model is cleared.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Raw Function: casts the input to String and returns the DAO record for that account number,
     * running on the IO scheduler.
     */
    class CardLookupFunction implements Function {
        @Override
        public Object apply(Object o) {
            return findCard((String) o);
        }

        private FastBankCard findCard(String s) {
            return BankCardDao.getInstance()
                              .queryByAcctNo(s);
        }
    }


    /**
     * Raw Consumer: casts each item to FastBankCard and posts it from the IO thread.
     */
    class CardInfoConsumer implements Consumer {
        public void onCardInfoLoaded(FastBankCard card) {
            VLog.d("CardListViewModel", "结束查询 queryBankCardInfo");
            getCardInfoData().postValue(card);
        }

        @Override
        public void accept(Object o) {
            onCardInfoLoaded((FastBankCard) o);
        }
    }


    /**
     * Posts null so observers see that the lookup ended without a card.
     */
    class CardInfoErrorConsumer implements Consumer {
        public void onCardInfoError(Throwable error) {
            VLog.e("CardListViewModel", "queryBankCardInfo", error);
            getCardInfoData().postValue(null);
        }

        @Override
        public void accept(Object o) {
            onCardInfoError((Throwable) o);
        }
    }
}
