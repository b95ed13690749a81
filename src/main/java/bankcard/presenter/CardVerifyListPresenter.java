/*
 * Issues one POST for the user's cards and turns its outcome into BankCardListCallback calls.
 * loadCardList enqueues the request and reload simply calls it again. The request hook reports
 * onListLoaded. A "0" code refills the presenter-owned list, hands it to the view and reports step
 * 0, while a transport failure, an empty body or any other code reports step 3. The list is
 * rewritten even when no view is attached.
 */
package bankcard.presenter;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.bankcard.bean.BankCard;
import com.vivo.wallet.bankcard.bean.BankCardListResult;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;

import bankcard.callback.BankCardListCallback;

import http.HttpManager;

import network.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Presenter that loads the user's bank cards and reports progress to the view as step numbers. It
 * keeps its own card list, and each successful result replaces that list's contents.
 */
public class CardVerifyListPresenter {
    /**
     * This is the only list instance the presenter ever holds. It is never reassigned, only
     * cleared and refilled, so a view that keeps the reference from onBankCardsResult sees later
     * reloads in place.
     */
    private ArrayList<BankCard> cardList = new ArrayList<>();
    // Hot-patch redirect; a patched method returns early when the proxy reports it as supported.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after detachView. Each callback checks it before calling, but the list update in
     * onResult runs regardless.
     */
    private BankCardListCallback view;

    public CardVerifyListPresenter(BankCardListCallback view) {
        this.view = view;
    }

    /**
     * Clears only the view. A load already enqueued still completes and still rewrites cardList.
     */
    public void detachView() {
        this.view = null;
    }

    public void loadCardList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 664, new Class[0], Void.TYPE).isSupported) {
            // The body carries a single sceneType parameter, sent as the string "5", and the
            // request is tagged with this class name.
            HttpManager.post().setUrl(BankCardUrls.userBankCardListUrl).setTag(getClass().getName()).addParam("sceneType", String.valueOf(5)).prepare().enqueue(new JsonCallback<BankCardListResult>(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart(int requestId) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestId)}, this, changeQuickRedirect, false, 666, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStart(requestId);
                    // Only logs the list as it stands before this load; the view is not notified
                    // here.
                    LogUtils2.debug("CardVerifyListPresenter", "onAfter mCardList:" + CardVerifyListPresenter.this.cardList);
                }

                @Override
                public void onRequest(Request request, int requestId) {
                    if (PatchProxy.proxy(new Object[]{request, new Integer(requestId)}, this, changeQuickRedirect, false, 665, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRequest(request, requestId);
                    if (CardVerifyListPresenter.this.view != null) {
                        // onListLoaded comes from the request hook, not from the success path, so
                        // it does not mean any cards have arrived.
                        CardVerifyListPresenter.this.view.onListLoaded();
                    }
                }

                @Override
                public void onFailure(Call call, Exception e, int formId) {
                    if (PatchProxy.proxy(new Object[]{call, e, new Integer(formId)}, this, changeQuickRedirect, false, 667, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils2.debug("CardVerifyListPresenter", "onError:" + e);
                    if (CardVerifyListPresenter.this.view != null) {
                        // Step 3 marks every unsuccessful outcome in this class: a transport
                        // failure here, and an empty body or a non-"0" code in onResult.
                        CardVerifyListPresenter.this.view.onStepChanged(3);
                    }
                }

                @Override
                public void onSuccess(BankCardListResult response, int formId) {
                    if (PatchProxy.proxy(new Object[]{response, new Integer(formId)}, this, changeQuickRedirect, false, 669, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onResult(response, formId);
                }

                public void onResult(BankCardListResult response, int formId) {
                    if (!PatchProxy.proxy(new Object[]{response, new Integer(formId)}, this, changeQuickRedirect, false, 668, new Class[]{BankCardListResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // With no response or no data, cardList keeps its previous contents and
                        // the view gets step 3.
                        if (response == null || response.getData() == null) {
                            LogUtils2.error("CardVerifyListPresenter", "onResponse response is null");
                            if (CardVerifyListPresenter.this.view != null) {
                                CardVerifyListPresenter.this.view.onStepChanged(3);
                                return;
                            }
                            return;
                        }
                        LogUtils2.debug("CardVerifyListPresenter", "onResponse code:" + response.getCode());
                        // Only the exact string "0" counts as success. A null code or any other
                        // string falls through to step 3 below.
                        if ("0".equals(response.getCode())) {
                            // The existing list is cleared and then refilled with the loaded cards.
                            // The view receives the same list instance the presenter holds.
                            CardVerifyListPresenter.this.cardList.clear();
                            CardVerifyListPresenter.this.cardList.addAll(response.getData().getCards());
                            // Worked example: a response with code "0" and an empty card
                            // collection leaves cardList empty. The view still receives that empty
                            // list and step 0.
                            if (CardVerifyListPresenter.this.view != null) {
                                CardVerifyListPresenter.this.view.onBankCardsResult(CardVerifyListPresenter.this.cardList);
                                CardVerifyListPresenter.this.view.onStepChanged(0);
                                return;
                            }
                            return;
                        }
                        if (CardVerifyListPresenter.this.view != null) {
                            CardVerifyListPresenter.this.view.onStepChanged(3);
                        }
                    }
                }
            });
        }
    }

    /**
     * Calls loadCardList behind its own patch check and does not cancel an earlier load. Because
     * each success clears the list before adding, it ends up holding the cards from whichever
     * success is handled last.
     */
    public void reload() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 663, new Class[0], Void.TYPE).isSupported) {
            loadCardList();
        }
    }
}
