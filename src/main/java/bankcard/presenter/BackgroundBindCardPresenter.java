/*
 * Builds and posts three background bank-card requests: bind verification, card binding and a
 * user-protocol query. Each is built from the one CardBindState captured at construction, and each
 * parsed response is passed to the BindCardCallback, or null on failure. Every public method
 * returns without sending anything when the card state is null, and every callback checks the view
 * for null before calling it. Verification and binding both send the caller's request serial
 * number, plus a hash of the eMMC id when the operation purpose derived from the bind status is
 * "3". Nothing in the class enforces an order between the three calls.
 */
package bankcard.presenter;

import android.text.TextUtils;

import com.vivo.wallet.bankcard.bean.BackgroundBindCardVerifyResult;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.UserProtocolResult;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.resources.bean.CardBindState;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.HashMap;

import bankcard.callback.BindCardCallback;

import http.HttpManager;

import network.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

public class BackgroundBindCardPresenter {
    private final BindCardCallback view;
    private final String tag;

    private final CardBindState cardInfo;
    private final boolean fromPay;

    public BackgroundBindCardPresenter(String tag, CardBindState cardInfo, BindCardCallback view) {
        this.cardInfo = cardInfo;
        this.view = view;
        this.tag = tag;
        // fromPay is fixed at construction and is true only when card info exists and reports
        // agreed; queryUserProtocol reads it to add fromPayShowNormalError.
        fromPay = cardInfo != null && cardInfo.getAgreed();
    }

    /**
     * success plays no part in building the request; the callback captures it and hands it back
     * unchanged beside the result, or beside null on failure.
     */
    public void verifyBindCard(final boolean success, String reqNo, String signPhone) {
        if (cardInfo == null) {
            return;
        }

        int bindStatus = cardInfo.getBindStatus();
        HashMap<String, String> params = new HashMap<>();
        // The scene falls back to a category derived from the bind status only when the bind token
        // is null or empty; otherwise the token itself is sent.
        params.put("scene", TextUtils.isEmpty(cardInfo.getBindToken()) ? BindCardHelper.getBusiTypeCategory(bindStatus) : cardInfo.getBindToken());
        // Keys and getters are paired as written: bankCardId takes the phone value and cardId
        // takes the bank name.
        params.put("bankCardId", cardInfo.getPhone());
        params.put("cardId", cardInfo.getBankName());
        BindCardHelper.addRouteParams(params, bindStatus, true);
        String operationPurpose = BindCardHelper.getBindOperationPurpose(bindStatus, true);
        params.put("operationPurpose", operationPurpose);
        // signPhone is optional; a null or empty value leaves the key out rather than sending a
        // blank.
        if (!TextUtils.isEmpty(signPhone)) {
            params.put("signPhone", signPhone);
        }

        if ("3".equals(operationPurpose)) {
            // Operation purpose 3 also sends the encrypted eMMC id
            try {
                // A failure while reading or hashing the id is logged and swallowed, so the
                // request still goes out, only without encryptedEc.
                params.put("encryptedEc", HashUtils.hash(AppUtils.getInstance().getEmmcId()));
            } catch (Exception e) {
                LogUtils2.logError("BackGroundBindCardPresenter", "get encryptedEc:", e);
            }
        }
        params.put("reqSerialNum", reqNo);
        final String TAG = "BackGroundBindCardPresenter";
        // The request is tagged with the tag given to the constructor, and the result arrives
        // asynchronously through JsonCallback.
        HttpManager.post().setUrl(BankCardUrls.bindValidateUrl).setTag(tag).setParams(params).prepare().enqueue(new JsonCallback<BackgroundBindCardVerifyResult>() {
            @Override
            public void onSuccess(BackgroundBindCardVerifyResult response, int id) {
                handleVerifyResult(response, id);
            }

            private void handleVerifyResult(BackgroundBindCardVerifyResult result, int id) {
                if (view == null) {
                    return;
                }
                view.onBackgroundVerifyResult(success, result);
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.log(TAG, "onError:" + e);

                if (view != null) {
                    BackgroundBindCardVerifyResult result = null;
                    // Failures still reach the view, with a null result, so implementations of
                    // onBackgroundVerifyResult must accept null.
                    view.onBackgroundVerifyResult(success, result);
                }
            }
        });
    }

    /**
     * Compared with verifyBindCard, this request uses the pay-route helper instead of
     * addRouteParams and also merges in the system params. The operationPurpose rule and the
     * encryptedEc handling are the same.
     */
    public void bindCard(String cardToken, String verificationCode, String reqNo) {
        if (cardInfo == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("cardToken", cardToken);
        params.put("verificationCode", verificationCode);

        String operationPurpose = BindCardHelper.getBindOperationPurpose(cardInfo.getBindStatus(), true);
        params.put("operationPurpose", operationPurpose);
        if ("3".equals(operationPurpose)) {
            // Operation purpose 3 also sends the encrypted eMMC id
            try {
                params.put("encryptedEc", HashUtils.hash(AppUtils.getInstance().getEmmcId()));
            } catch (Exception e) {
                LogUtils2.logError("BackGroundBindCardPresenter", "get encryptedEc:", e);
            }
        }
        params.put("reqSerialNum", reqNo);

        com.vivo.wallet.bankcard.utils.BindCardHelper.addPayRouteRequestParams(
                params, cardInfo.getBindStatus(), true);
        // System params are merged last, so any key they share with the entries above replaces the
        // earlier value.
        params.putAll(RequestParamsUtil.getSystemParams());
        final String TAG = "BackGroundBindCardPresenter";
        HttpManager.post().setUrl(BankCardUrls.bindBankCardUrl).setTag(tag).setParams(params).prepare().enqueue(new JsonCallback<BindCardResult>() {
            @Override
            public void onRequest(Request request, int id) {
                super.onRequest(request, id);
                // onRequest reports true and onStart reports false to onCardVerifyStateChanged;
                // the order in which the view sees them depends on when JsonCallback fires these
                // hooks.
                if (BackgroundBindCardPresenter.this.view != null) {
                    BackgroundBindCardPresenter.this.view.onCardVerifyStateChanged(true);
                }
            }

            @Override
            public void onStart(int id) {
                super.onStart(id);
                LogUtils2.log(TAG, "onAfter id:" + id);
                if (BackgroundBindCardPresenter.this.view != null) {
                    BackgroundBindCardPresenter.this.view.onCardVerifyStateChanged(false);
                }
            }

            @Override
            public void onSuccess(BindCardResult response, int id) {
                handleBindResult(response, id);
            }

            private void handleBindResult(BindCardResult result, int id) {
                if (view == null) {
                    return;
                }
                BackgroundBindCardPresenter.this.view.onBindCardResult(result);
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.log(TAG, "onError:" + e);

                if (view != null) {
                    BindCardResult result = null;
                    // As in verification, a failed bind reaches onBindCardResult as null, so the
                    // view must handle a null result.
                    BackgroundBindCardPresenter.this.view.onBindCardResult(result);
                }
            }

        });
    }

    /**
     * The card is identified as bankCardId when getPhone is non-empty; otherwise cardNo is sent,
     * filled from getErrorMessage. Exactly one of the two keys is therefore sent.
     */
    public void queryUserProtocol() {
        if (cardInfo == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        String phone = cardInfo.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            params.put("bankCardId", phone);
        } else {
            params.put("cardNo", cardInfo.getErrorMessage());
        }
        params.put("bindType", "1");
        BindCardHelper.addRouteParams(params, cardInfo.getBindStatus(), true);
        if (fromPay) {
            params.put("fromPayShowNormalError", "1");
        }

        final String TAG = "BackGroundBindCardPresenter";
        // This request is tagged with the class name rather than the constructor's tag, unlike the
        // other two calls.
        HttpManager.post().setUrl(BankCardUrls.agreementQueryUrl).setTag(getClass().getName()).setParams(params).prepare().enqueue(
                new JsonCallback<UserProtocolResult>() {
                    @Override
                    public void onSuccess(UserProtocolResult response, int id) {
                        handleUserProtocolResult(response, id);
                    }

                    private void handleUserProtocolResult(UserProtocolResult result, int id) {
                        if (BackgroundBindCardPresenter.this.view != null) {
                            BackgroundBindCardPresenter.this.view.onUserProtocolResult(result);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        LogUtils2.log(TAG, "onError:" + e);

                        if (BackgroundBindCardPresenter.this.view != null) {
                            UserProtocolResult result = null;
                            BackgroundBindCardPresenter.this.view.onUserProtocolResult(result);

                        }
                    }
                });
    }
}
