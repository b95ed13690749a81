/*
 * Runs the server queries behind entering a bank card number: checking a typed card number,
 * fetching and caching the supported bank list, loading real-name account info, reading server
 * time, and polling the result of a signing request. Each query is an independent asynchronous
 * POST. Its callback reports to the SupportedBankCallback view, and once detachView sets that view
 * to null, most view work is skipped. The sign-info poll is the only flow that keeps state:
 * queryBankSignInfo stores its first arguments and a deadline in fields, and scheduleRetry calls
 * it again through a main-looper Handler. firstRequest marks where one polling session ends and
 * the next begins.
 */
package bankcard.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.bankcard.bean.BankCardResult;
import com.vivo.wallet.bankcard.bean.PayUserInfoResult;
import com.vivo.wallet.bankcard.bean.RealNameInfo;
import com.vivo.wallet.bankcard.bean.ServerSysTimeResult;
import com.vivo.wallet.bankcard.bean.SignInfoResult;
import com.vivo.wallet.bankcard.bean.SupportBankCard;
import com.vivo.wallet.bankcard.bean.SupportBankCardListResult;
import com.vivo.wallet.bankcard.db.SupportBankListDatabase;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.bankcard.utils.PayUserInfoManager;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import callback.NoOpResultCallback;
import bankcard.callback.SupportedBankCallback;
import http.HttpManager;
import network.callback.JsonCallback;
import app.net3.PostRequest;
import app.bankcard.resources.StringResourceIds;
import thread2.ThreadUtils;

import okhttp3.Call;
import okhttp3.Request;

public class CardNumberInputPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SupportedBankCallback view;
    /**
     * Bound to the main looper, so retries from scheduleRetry run queryBankSignInfo on the main
     * thread, whatever thread the failed response arrived on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while no polling session is running. The first call of a session clears it, and success
     * or timeout sets it back to true.
     */
    private boolean firstRequest = true;
    /**
     * Only used to compute requestDeadline at the start of a session.
     */
    private long lastRequestTime = 0L;
    /**
     * sceneType, signReqNo and channelType hold the first call's arguments for the current
     * session; scheduleRetry replays them rather than the arguments of the call that failed.
     */
    private int sceneType;
    private String signReqNo;
    private String channelType;
    /**
     * Tag set on the PostRequest-based queries; queryCardInfo tags its request with the class name
     * instead.
     */
    private String requestTag;
    /**
     * Absolute time in milliseconds after which the next poll reports a timeout instead of sending
     * a request.
     */
    private long requestDeadline = 0L;

    public CardNumberInputPresenter(SupportedBankCallback view, String tag) {
        this.view = view;
        requestTag = tag;
    }

    // Polls the sign info again after a short delay.
    private void scheduleRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 625, new Class[0], void.class)
                .isSupported) {
            return;
        }
        // The 2000 ms delay sets the spacing between polls. The Runnable reads the session fields
        // when it runs, not when it is posted.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 644, new Class[0], void.class)
                        .isSupported) {
                    return;
                }
                queryBankSignInfo(sceneType, signReqNo, channelType);
            }
        }, 2000L);
    }

    /**
     * Builds the list shown to the view from a copy, so removals leave the caller's list (also
     * handed to saveBankList) unchanged. Cards with getMIsDisplay() == 1 are dropped and the rest
     * are flagged to show an arrow. Then a header item of view type 2 goes first and a footer item
     * of view type 3 goes last. Example: three cards with display flags 0, 1, 0 give header, first
     * card, third card, footer.
     */
    private void showBankList(List<SupportBankCard> bankCardList) {
        if (PatchProxy.proxy(new Object[]{bankCardList}, this, changeQuickRedirect, false, 624,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        LinkedList<SupportBankCard> bankList = new LinkedList<>(bankCardList);
        Iterator<SupportBankCard> iter = bankList.iterator();
        while (iter.hasNext()) {
            SupportBankCard card = iter.next();
            if (card.getMIsDisplay() == 1) {
                iter.remove();
            } else {
                card.setMShowArrow(true);
            }
        }
        SupportBankCard headItem = new SupportBankCard();
        SupportBankCard footerItem = new SupportBankCard();
        headItem.setMViewType(2);
        footerItem.setMViewType(3);
        bankList.add(0, headItem);
        bankList.add(bankList.size(), footerItem);
        // Called without a null check; the only caller checks view before getting here.
        view.onSupportedBankCards(bankList);
    }

    private void saveBankList(List<SupportBankCard> bankCardList) {
        if (PatchProxy.proxy(new Object[]{bankCardList}, this, changeQuickRedirect, false, 623,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // The database sync is a blocking call, so it runs through ThreadUtils instead of on the
        // caller's thread. The caller goes on to showBankList without waiting for the write.
        ThreadUtils.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 643, new Class[0], void.class)
                        .isSupported) {
                    return;
                }
                SupportBankListDatabase.getDatabase()
                        .getSupportBankListDao()
                        .syncSupportBankcardBlocking(bankCardList);
            }
        });
    }

    /**
     * Requests already sent still complete; their callbacks find view null and skip UI work.
     */
    public void detachView() {
        view = null;
    }

    /**
     * Checks one card number with the server and returns the raw result to the view through
     * onBankCardResult, with null meaning the request failed.
     */
    public void queryCardInfo(final String cardNo, int sceneType) {
        if (PatchProxy.proxy(new Object[]{cardNo, new Integer(sceneType)}, this, changeQuickRedirect, false, 618,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        String url = BankCardUrls.bankBindCheckV2Url;
        HashMap<String, String> browserParams = new HashMap<>();
        browserParams.put("cardNo", cardNo);
        // String.valueOf turns the NFC check into its text form for the string parameter map.
        browserParams.put("isNfc", String.valueOf(BankCardFilterUtils.isNfcSupported()));
        String busiScene = BindCardExtraInfoManager.getInstance()
                .getBusiScene(sceneType);
        // Scene selection has this precedence: route parameters when the scene has them; otherwise
        // a non-empty busiScene from BindCardExtraInfoManager; otherwise busiScene "2011" for
        // scene 201; otherwise a sceneType parameter holding the loan type code. Example: scene
        // 201 with no route parameters and an empty busiScene sends busiScene=2011.
        if (BindCardHelper.hasBusiScene(sceneType)) {
            BindCardHelper.addRouteParams(browserParams, sceneType, false);
        } else if (!TextUtils.isEmpty(busiScene)) {
            browserParams.put("busiScene", busiScene);
        } else {
            if (sceneType == 201) {
                browserParams.put("busiScene", "2011");
            } else {
                int loanTypeCode = BindCardHelper.getLoanTypeCode(sceneType);
                browserParams.put("sceneType", String.valueOf(loanTypeCode));
            }
        }

        HttpManager.post()
                .setUrl(url)
                .setTag(getClass().getName())
                .setParams(browserParams)
                .prepare()
                .enqueue(new JsonCallback<BankCardResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart(int id) {
                        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 627,
                                new Class[]{int.class}, void.class).isSupported) {
                            return;
                        }
                        super.onStart(id);
                        LogUtils2.debug("CardNumberInputPresenter", "onAfter id:" + id);
                        if (view != null) {
                            view.onLoadEnd();
                        }
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect,
                                false, 626, new Class[]{Request.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        super.onRequest(request, id);
                        if (view != null) {
                            view.onStepChanged(-1);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect,
                                false, 628, new Class[]{Call.class, Exception.class, int.class}, void.class)
                                .isSupported) {
                            return;
                        }
                        LogUtils2.debug("CardNumberInputPresenter", "onError:" + e);
                        if (view != null) {
                            // A network failure reaches the view as a null result for the same
                            // card number, not through a separate error callback.
                            view.onBankCardResult(cardNo, null);
                        }
                    }

                    @Override
                    public void onSuccess(BankCardResult result, int id) {
                        if (PatchProxy.proxy(new Object[]{result, new Integer(id)}, this, changeQuickRedirect,
                                false, 630, new Class[]{Object.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        handleBankCardResult(result, id);
                    }

                    // Any parsed result is passed on as-is, whatever its code; checking the code
                    // is left to the view.
                    public void handleBankCardResult(BankCardResult result, int id) {
                        if (PatchProxy.proxy(new Object[]{result, new Integer(id)}, this, changeQuickRedirect,
                                false, 629, new Class[]{BankCardResult.class, int.class}, void.class)
                                .isSupported) {
                            return;
                        }
                        LogUtils2.debug("CardNumberInputPresenter", "onResponse");
                        if (view != null) {
                            view.onBankCardResult(cardNo, result);
                        }
                    }
                });
    }

    /**
     * Fetches the server's current time, sending the session id as reqSerialNum, and delivers it
     * through view.onTimeout.
     */
    public void queryServerSysTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 619, new Class[0], void.class)
                .isSupported) {
            return;
        }
        PostRequest.newRequest(ServerSysTimeResult.class)
                .setTag(requestTag)
                .setFullUrl(BankCardUrls.currentTimeUrl)
                .addQueryParam("reqSerialNum", RequestParamsUtil.getSessionId())
                .setResponseCallback(new NoOpResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 632,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onError(t);
                        LogUtils2.warn("CardNumberInputPresenter", "loadSystemTime throwable");
                    }

                    public void handleSysTimeResult(ServerSysTimeResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 631,
                                new Class[]{ServerSysTimeResult.class}, void.class).isSupported) {
                            return;
                        }
                        // super.onSuccess runs before the checks, so the parent callback sees
                        // every result, including ones dropped below.
                        super.onSuccess(result);
                        // A null result or missing data is only logged, and the view is not told.
                        if (result == null || result.getData() == null) {
                            LogUtils2.warn("CardNumberInputPresenter", "loadSystemTime fail");
                            return;
                        }
                        if (view != null) {
                            view.onTimeout(result.getServiceSysTime());
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 633,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // The cast assumes the response object is of the ServerSysTimeResult class
                        // the request was created with.
                        handleSysTimeResult((ServerSysTimeResult) result);
                    }
                })
                .executePost();
    }

    /**
     * Fetches supported banks for bindCardType "2". On a usable response it caches them in the
     * database and shows them; otherwise it reports a null list.
     */
    public void queryBankList(int sceneType) {
        if (PatchProxy.proxy(new Object[]{new Integer(sceneType)}, this, changeQuickRedirect, false, 621,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("bindCardType", "2");
        if (BindCardHelper.hasBusiScene(sceneType)) {
            BindCardHelper.addRouteParams(params, sceneType, false);
        }

        // Copied into a String-to-Object map for addQueryParams; the entries are the same.
        HashMap<String, Object> queryParams = new HashMap<>(params);
        PostRequest.newRequest(SupportBankCardListResult.class)
                .addQueryParams(queryParams)
                .setFullUrl(BankCardUrls.bankListUrl)
                .setTag(requestTag)
                .setResponseCallback(new NoOpResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 638,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onError(t);
                        if (view != null) {
                            // A network error reaches the view as a null list, the same signal as
                            // an empty list or a non-"0" code.
                            view.onSupportedBankCards(null);
                        }
                        LogUtils2.error("CardNumberInputPresenter", "queryBankList fail:" + t.getMessage());
                    }

                    public void handleBankListResult(SupportBankCardListResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 637,
                                new Class[]{SupportBankCardListResult.class}, void.class).isSupported) {
                            return;
                        }
                        super.onSuccess(result);
                        // With a detached view the list is neither shown nor saved, because this
                        // return comes before saveBankList.
                        if (view == null || result == null || result.getMData() == null) {
                            LogUtils2.error("CardNumberInputPresenter", "queryBankList error, null result");
                            return;
                        }
                        List<SupportBankCard> bankCardList = result.getMData()
                                .getMBankList();
                        // Only a non-empty list with code "0" is used. The save is started before
                        // the list is shown, but it finishes later on the background thread.
                        if (!CollectionUtils2.isEmpty(bankCardList)
                                && "0".equals(result.getCode())) {
                            saveBankList(bankCardList);
                            showBankList(bankCardList);
                        } else {
                            view.onSupportedBankCards(null);
                            LogUtils2.error("CardNumberInputPresenter", "queryBankList error:" + result);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 639,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        handleBankListResult((SupportBankCardListResult) result);
                    }
                })
                .executePost();
    }

    /**
     * Loads the real-name account info and stores it in the PayUserInfoManager singleton; no view
     * method is called on any path.
     */
    public void queryPayUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 620, new Class[0], void.class)
                .isSupported) {
            return;
        }
        PostRequest.newRequest(PayUserInfoResult.class).setFullUrl(BankCardUrls.realnameAccWalletQueryUrl)
                .setTag(requestTag)
                .setResponseCallback(new NoOpResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 635,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onError(t);
                        LogUtils2.error("CardNumberInputPresenter", "QueryPayUserInfoData  error:" + t.getMessage());
                    }

                    public void handlePayUserInfoResult(PayUserInfoResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 634,
                                new Class[]{PayUserInfoResult.class}, void.class).isSupported) {
                            return;
                        }
                        super.onSuccess(result);
                        // A null view also stops the singleton update, so a detached presenter
                        // leaves the stored info unchanged.
                        if (view == null || result == null) {
                            return;
                        }
                        RealNameInfo info = result.getData();
                        // Both a missing data object and a non-"0" code are only logged.
                        if (info == null || !"0".equals(result.getCode())) {
                            LogUtils2.error("CardNumberInputPresenter", "QueryPayUserInfoData is fail, message is " + result.getMessage());
                            return;
                        }
                        PayUserInfoManager.getInstance().setBankCard(info);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 636,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        handlePayUserInfoResult((PayUserInfoResult) result);
                    }
                }).executePost();
    }

    /**
     * Polls the sign result every 2 s until code "0" or until 10 s after the first call. Only the
     * first call's arguments and start time are kept for a session, and firstRequest is reset when
     * a session ends by success or timeout, so a later session starts with a fresh deadline.
     */
    public void queryBankSignInfo(int sceneType, String signReqNo, String type) {
        if (PatchProxy.proxy(new Object[]{new Integer(sceneType), signReqNo, type}, this, changeQuickRedirect, false,
                622, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Only the first call of a session sets the deadline and the stored arguments. A later
        // call with different arguments sends those arguments but keeps the original deadline.
        if (firstRequest) {
            lastRequestTime = System.currentTimeMillis();
            // The deadline is fixed once per session: a first call at t=0 allows retries up to t=10000 ms, so
            // about five polls at 2 s spacing.
            requestDeadline = lastRequestTime + 10000L;
            firstRequest = false;
            this.sceneType = sceneType;
            this.signReqNo = signReqNo;
            this.channelType = type;
            if (view != null) {
                // The view's step change is sent once per session, not on each retry.
                view.onStepChanged(StringResourceIds.stepQuerySignInfo);
            }
        }

        // The deadline is checked only when a poll starts, so the timeout reaches the view up to
        // one retry interval plus request time after the deadline. Example: with the deadline at
        // 10000 ms, a poll starting at 9900 ms still sends, and the following one times out.
        if (System.currentTimeMillis() > requestDeadline) {
            // stop polling request
            LogUtils2.error("CardNumberInputPresenter", "queryBankSignInfo timeout");
            // A result is built with code "-1" and a localized message, so the view handles a
            // timeout through the same onSignInfoResult call as a real result.
            SignInfoResult result = new SignInfoResult();
            result.setCode("-1");
            result.setMessage(BaseLib.getContext()
                    .getString(StringResourceIds.signInfoQueryTimeout));
            if (view != null) {
                view.onLoadEnd();
                view.onSignInfoResult(result);
            }
            // The toast is shown even when the view has been detached.
            ToastUtils.showToast(StringResourceIds.signInfoQueryTimeout);
            // Resetting here lets the next call start a new session with a fresh deadline.
            firstRequest = true;
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("signReqNo", signReqNo);
        params.put("channelType", type);
        // Route parameters are added only for scenes that have them; signReqNo and channelType are
        // always sent.
        if (BindCardHelper.hasBusiScene(sceneType)) {
            BindCardHelper.addRouteParams(params, sceneType, false);
        }
        HashMap<String, Object> queryParams = new HashMap<>(params);
        PostRequest.newRequest(SignInfoResult.class)
                .addQueryParams(queryParams)
                .setFullUrl(BankCardUrls.signInfoUrl)
                .setTag(requestTag)
                .setResponseCallback(new NoOpResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 641,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onError(t);
                        LogUtils2.error("CardNumberInputPresenter", "querySignInfo fail:" + t.getMessage());
                        // A network error schedules another poll; polling stops only on code "0",
                        // on timeout, or on a response after the view is detached.
                        scheduleRetry();
                    }

                    public void handleSignInfoResult(SignInfoResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 640,
                                new Class[]{SignInfoResult.class}, void.class).isSupported) {
                            return;
                        }
                        super.onSuccess(result);
                        // A response arriving after detachView ends polling here, since no retry
                        // is scheduled.
                        if (view == null) {
                            return;
                        }
                        // Missing data is treated like a pending result and is polled again rather
                        // than reported.
                        if (result == null || result.getData() == null) {
                            LogUtils2.error("CardNumberInputPresenter", "result or data is null");
                            scheduleRetry();
                            return;
                        }
                        if ("0".equals(result.getCode())) {
                            // firstRequest is reset before the view is told, so a call made from
                            // inside onSignInfoResult starts a fresh session. Here the result is
                            // delivered before onLoadEnd, which is the reverse of the timeout
                            // path.
                            firstRequest = true;
                            view.onSignInfoResult(result);
                            view.onLoadEnd();
                        } else {
                            LogUtils2.error("CardNumberInputPresenter", "querySignInfo error " + result);
                            // Any code other than "0" counts as not finished yet and is polled
                            // again until the deadline.
                            scheduleRetry();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 642,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // The cast assumes the response object is the SignInfoResult class the
                        // request was created with.
                        handleSignInfoResult((SignInfoResult) result);
                    }
                })
                .executePost();
    }

}
