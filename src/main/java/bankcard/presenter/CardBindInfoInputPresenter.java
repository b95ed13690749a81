/*
 * Drives the card-binding input screen: each public method starts one asynchronous step and
 * reports the outcome to the BindCardFullCallback view. The steps are a user info fetch, card
 * verification, binding, a real-name query and a protocol query. Network steps post through
 * HttpManager tagged with this class's name, except queryPayUserInfo, which uses a separate
 * request builder and a caller-supplied tag. Every callback checks the view for null before
 * touching it, so after detachView later responses change no UI. Verification and binding failures
 * are also reported with bindScene through BankCardFilterUtils, using code -100 for a transport
 * failure and -101 when no response arrived at all.
 */
package bankcard.presenter;

import android.content.res.Resources;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.bean.PayUserInfoResult;
import com.vivo.wallet.bankcard.bean.RealNameInfo;
import com.vivo.wallet.bankcard.bean.UserProtocolResult;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

import resources.ColorResourceIds;
import app.bankcard.resources.StringResourceIds;

import bankcard.callback.BindCardFullCallback;

import request.PostRequest;

import http.HttpManager;

import network.callback.JsonCallback;

import callback.NoOpResultCallback;


import okhttp3.Call;
import okhttp3.Request;

public class CardBindInfoInputPresenter {

    /**
     * Becomes null once detachView runs, and every callback checks it before use.
     */
    private BindCardFullCallback view;

    private UserInfoService userInfoService;

    /**
     * Passed unchanged to each BankCardFilterUtils result report so each report is tied to this
     * binding scene.
     */
    private int bindScene;


    public CardBindInfoInputPresenter(BindCardFullCallback view, UserInfoService mUserInfoService, int bindScene){
        this.view=view;
        this.userInfoService = mUserInfoService;
        this.bindScene = bindScene;
    }

    public void detachView(){
        view=null;
    }

    /**
     * A missing service and a failed fetch both end in onLoadStart; only a successful fetch calls
     * onSubmitted.
     */
    public void loadUserInfo(){
        if(userInfoService == null){
            LogUtils2.w("CardBindInfoInputPresenter","mUserInfoService == null");
            if(view != null){
                view.onLoadStart();
            }
            return;
        }
        userInfoService.fetchUserInfo(this.getClass().getName(), new UserInfoService.UserInfoCallback() {
            @Override
            public void onSuccess() {
                if(view != null){
                    view.onSubmitted();
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils2.w("CardBindInfoInputPresenter","onFailure Exception:" + e);
                if(view != null){
                    view.onLoadStart();
                }
            }
        });
    }

    /**
     * Changes the caller's map in place: system and base parameters are merged in, overwriting any
     * keys of the same name. A null map returns at once with no view callback and no report.
     */
    public void verifyCardInfo(int verifyScene,String url, Map<String,String> params){
        LogUtils2.d("CardBindInfoInputPresenter","verifyCardInfo");
        if(params == null) return;
        params.putAll(RequestParamsUtil.getSystemParams());
        params.putAll(RequestParamsUtil.getBaseParams());
        PostRequest request = HttpManager.post()
                .setUrl(url)
                .setTag(this.getClass().getName());
        request.setParams(params).prepare().enqueue(new JsonCallback<CardInfoVerifyResult>(){
            @Override
            public void onStart(int id) {
                super.onStart(id);
                // Only verify scenes 3 and 4 drive the loading UI here and in onRequest; other
                // scenes run the request without it.
                if(view != null && (verifyScene == 3 || verifyScene == 4)){
                    view.onLoadEnd();
                }
                LogUtils2.d("CardBindInfoInputPresenter","onAfter id:" + id);
            }

            @Override
            public void onRequest(Request request, int id) {
                super.onRequest(request, id);
                if(view != null && (verifyScene == 3 || verifyScene == 4)){
                    view.onStepChanged(StringResourceIds.step_loading);
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.d("CardBindInfoInputPresenter","onError:" + e);
                if(view != null){
                    // The -100 report is sent only while a view is attached, whereas the
                    // empty-response path below reports either way.
                    view.onProtocolAccepted();
                    BankCardFilterUtils.reportBindCardResult(bindScene,"bind_card_check_verify_risk","0","-100");
                }

            }

            @Override
            public void onSuccess(CardInfoVerifyResult response, int id) {
                onVerifyResponse(response, id);
            }
            // Any response carrying data is passed to the view with its scene whatever its code,
            // so judging the code is left to onCardInfoVerified. When data is missing, the
            // server's own code is reported, or -101 if the response itself is null.
            public void onVerifyResponse(CardInfoVerifyResult response, int id) {
                if(response == null || response.getData() == null){
                    if(view != null){
                        view.onProtocolAccepted();
                    }
                    BankCardFilterUtils.reportBindCardResult(bindScene,"bind_card_check_verify_risk","0",response != null ? response.getCode(): "-101");
                    LogUtils2.e("CardBindInfoInputPresenter","onResponse response is null");
                }else{
                    LogUtils2.d("CardBindInfoInputPresenter","onResponse code:" + response.getCode());
                    if(view != null){
                        view.onCardInfoVerified(verifyScene,response);
                    }
                }
            }
        });
    }

    /**
     * params must be non-null, since putAll is called on it directly, and the caller's map is
     * changed in place. Unlike verifyCardInfo, only system parameters are merged in, not base
     * parameters.
     */
    public void bindCard(String url, Map<String,String> params){
        LogUtils2.d("CardBindInfoInputPresenter","bindCard:");
        params.putAll(RequestParamsUtil.getSystemParams());
        PostRequest request = HttpManager.post()
                .setUrl(url)
                .setTag(this.getClass().getName());
        request.setParams(params).prepare().enqueue(new JsonCallback<BindCardResult>(){
            @Override
            public void onStart(int id) {
                super.onStart(id);
                LogUtils2.d("CardBindInfoInputPresenter","onAfter id:" + id);
                // The verify state is set to false here and to true in onRequest, so the view sees
                // both transitions for each bind request.
                if(view != null){
                    view.onCardVerifyStateChanged(false);
                }
            }

            @Override
            public void onRequest(Request request, int id) {
                super.onRequest(request, id);
                if(view != null){
                    view.onCardVerifyStateChanged(true);
                }
            }
            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.d("CardBindInfoInputPresenter","onError:" + e);
                // onError and the -100 report both happen only while the view is attached.
                if(view != null){
                    view.onError();
                    BankCardFilterUtils.reportBindCardResult(bindScene,"bind_card_check_confirm_sms_code","0","-100");
                }

            }
            @Override
            public void onSuccess(BindCardResult response, int id) {
                onBindCardResponse(response, id);
            }

            // Same handling as verification: missing data calls onError and reports the server
            // code, or -101 when the response is null; otherwise the whole result goes to
            // onBindCardResult.
            public void onBindCardResponse(BindCardResult response, int id) {
                if(response == null || response.getData() == null){
                    if(view != null){
                        view.onError();
                    }
                    BankCardFilterUtils.reportBindCardResult(bindScene,"bind_card_check_confirm_sms_code","0",response != null ? response.getCode(): "-101");
                    LogUtils2.e("CardBindInfoInputPresenter","onResponse response is null");
                }else{
                    LogUtils2.d("CardBindInfoInputPresenter","onResponse code:" + response.getCode());
                    if(view != null){
                        view.onBindCardResult(response);
                    }
                }
            }
        });

    }

    /**
     * The tag comes from the caller rather than being the class name used by the other requests.
     */
    public void queryPayUserInfo(String tag){
        app.net3.PostRequest.newRequest(PayUserInfoResult.class)
                .setFullUrl(BankCardUrls.realnameAccWalletQueryUrl)
                .setTag(tag).setResponseCallback(new NoOpResultCallback<PayUserInfoResult>(){

            @Override
            public void onSuccess(PayUserInfoResult result) {
                super.onSuccess(result);
                // A null result notifies the view of nothing. A result counts as success only when
                // it has data and its code is "0"; anything else ends in onFinished.
                if(view != null && result != null){
                    final RealNameInfo realNameInfo = result.getData();
                    if (realNameInfo !=null && "0".equals(result.getCode())) {
                        view.onCardInfoResult(realNameInfo);
                    }else {
                        view.onFinished();
                        LogUtils2.e("CardBindInfoInputPresenter", "QueryPayUserInfoData is fail, message is "
                                +result.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if(view != null){
                    view.onFinished();
                }
                LogUtils2.e("CardBindInfoInputPresenter","QueryPayUserInfoData  error:" + throwable.getMessage());
            }
        }).executePost();
    }

    /**
     * Maps a numeric card type string to a color. For example, "3" gives card_type3_color, while
     * "7" falls to card_type4_color. A null string makes Integer.parseInt throw, so it also keeps
     * type 4.
     */
    public int getTypeColor(String type){
        // types that cannot be parsed use the default color
        int cardType = 4;
        try{
            cardType = Integer.parseInt(type);
        }catch (Exception e){
        }
        Resources resources = BaseLib.getContext().getResources();
        switch (cardType){
            case 2:
                return resources.getColor(ColorResourceIds.card_type2_color);
            case 3:
                return resources.getColor(ColorResourceIds.card_type3_color);
            case 5:
                return resources.getColor(ColorResourceIds.card_type5_color);
            case 4:
            default:
                return resources.getColor(ColorResourceIds.card_type4_color);
        }
    }
    /**
     * Builds a fresh request map, so no caller map is changed, and adds no system or base
     * parameters. With silent set, the loading and error UI is skipped, but a successful result is
     * still delivered together with the flag.
     */
    public void queryUserProtocol(String cardNumber,int bindSource,final boolean silent){
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", cardNumber);
        BindCardHelper.addRouteParams(params,bindSource,false);
        // Written after addRouteParams, so this value replaces any bindType the helper may have
        // put.
        params.put("bindType","2");
        PostRequest request = HttpManager.post()
                .setUrl(BankCardUrls.agreementQueryWithVivoPayUrl)
                .setTag(this.getClass().getName());
        request.setParams(params).prepare().enqueue(new JsonCallback<UserProtocolResult>(){

            @Override
            public void onStart(int id) {
                super.onStart(id);
                LogUtils2.d("CardBindInfoInputPresenter","onAfter id:" + id);
                if(view != null && !silent){
                    view.onLoadEnd();
                }
            }


            @Override
            public void onRequest(Request request, int id) {
                super.onRequest(request, id);
                if(view != null && !silent){
                    // Passes -1 where verifyCardInfo passes a string resource id.
                    view.onStepChanged(-1);
                }
            }


            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.d("CardBindInfoInputPresenter","onError:" + e);
                if(view != null && !silent){
                    view.onError();
                }
            }

            @Override
            public void onSuccess(UserProtocolResult response, int id) {
                onProtocolResponse(response, id);
            }
            public  void onProtocolResponse(UserProtocolResult response, int id) {
                if(view == null) return;
                // Success requires code "0" and does not look at the data. A null response or any
                // other code shows an error unless silent.
                if (response != null && "0".equals(response.getCode())) {
                    view.onUserProtocolResult(response,silent);
                } else {
                    LogUtils2.d("CardBindInfoInputPresenter","queryUserProtocol onResponse onError");
                    if(!silent){
                        view.onError();
                    }
                }
            }
        });
    }


}
