/*
 * Sends the red-packet withdrawal requests through HttpManager and turns each JSON reply into a
 * call on the view inherited from WithdrawPresenter. Every public method builds a parameter map
 * and posts it to a RedPacketUrls address, tagged with the caller's tag. An anonymous JsonCallback
 * receives the reply, and its success path delegates to a handler method. Each handler checks view
 * for null first, then sends a reply with code "0" and data to one view method and every other
 * reply to a fallback method that also receives transport failures.
 */
package app.redpacket.presenter2;

import android.util.ArrayMap;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.redpacket.bean.RedPacketWithdrawBean;
import com.vivo.wallet.redpacket.bean.WithdrawInitResponse;
import com.vivo.wallet.redpacket.bean.WithdrawableCashResponse;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;

import java.util.HashMap;
import java.util.Map;

import http.HttpManager;

import network.callback.JsonCallback;

import app.redpacket.api.RedPacketUrls;

import app.redpacket.mvp.WithdrawView;
import app.redpacket.mvp.WithdrawPresenter;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 红包提现Presenter
 */
public class RedPacketWithdrawPresenterImpl extends WithdrawPresenter {

    /**
     * Log tag used by every error and debug line the callbacks write.
     */
    private static final String TAG = "RedPacketWithdrawPresenterImpl";

    /**
     * The view is passed to WithdrawPresenter, and the callbacks read the inherited view and do
     * nothing when it is null.
     */
    public RedPacketWithdrawPresenterImpl(WithdrawView view) {
        super(view);
    }

    /**
     * withdrawWay为"20"时使用V2提现地址，否则使用V3提现地址
     */
    private String resolveWithdrawWay(Map<String, String> params) {
        // V3 is the default, so a null map or a map without withdrawWay still posts to the V3
        // address.
        String url = RedPacketUrls.redPacketWithdrawV3Url;
        if (params != null) {
            String withdrawWay = params.get("withdrawWay");
            // Constant-first equals keeps a missing key from throwing: "20" picks V2, while "10"
            // or an absent key stays on V3.
            if ("20".equals(withdrawWay)) {
                url = RedPacketUrls.redPacketWithdrawV2Url;
            }
        }
        return url;
    }

    @Override
    public void withdraw(String tag, Map<String, String> params) {
        //根据withdrawWay选择提现接口
        String url = resolveWithdrawWay(params);
        // params is sent unchanged, so the server still receives the withdrawWay key that chose
        // the address.
        HttpManager.getInstance().post(url).setTag(tag).setParams(params).prepare().execute(new JsonCallback<RedPacketWithdrawBean>() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.e(TAG, "redPackageWithdraw error:" + e);
                if (null != view) {
                    // A network or parse failure reaches the view as a null bean through the same
                    // method that unsuccessful replies use, so showWithdrawResult must accept
                    // null.
                    view.showWithdrawResult(null);
                }
            }

            @Override
            public void onSuccess(RedPacketWithdrawBean response, int id) {
                handleWithdraw(response, id);
            }

            public void handleWithdraw(RedPacketWithdrawBean bean, int id) {
                if (null != view) {
                    // Only code "0" with non-null withdraw data counts as a V3 success. A "0"
                    // reply lacking data, any other code, or a null bean goes to
                    // showWithdrawResult as received.
                    if (bean != null && bean.getWithdrawData() != null && "0".equals(bean.getCode())) {
                        view.showWithdrawV3Result(bean);
                    } else {
                        view.showWithdrawResult(bean);
                    }
                }
            }
        });
    }


    @Override
    public void withdrawWithParams(String tag, String withdrawWay, String withdrawAccountId, String amount) {
        // ArrayMap sized for exactly the three fields below; null arguments are stored as null
        // values.
        Map<String, String> params = new ArrayMap<>(3);
        params.put("withdrawWay", withdrawWay);
        params.put("withdrawAccountId", withdrawAccountId);
        params.put("amount", amount);
        // Posts to the init address rather than the withdraw address, and its reply chooses
        // between showWithdrawInit and showWithdrawInitV2.
        HttpManager.getInstance().post(RedPacketUrls.redPacketWithdrawInitUrl).setTag(tag).setParams(params).prepare().execute(new JsonCallback<WithdrawInitResponse>() {
            @Override
            public void onStart(int id) {
                super.onStart(id);
                if (view != null) {
                    view.dismissLoading();
                }
            }

            @Override
            public void onRequest(Request request, int id) {
                super.onRequest(request, id);
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.e(TAG, "withdrawInit onError:" + e);
                if (null != view) {
                    // Failure passes null to showWithdrawInitV2, which also receives unsuccessful
                    // responses, so that method must handle both cases.
                    view.showWithdrawInitV2(null);
                }
            }

            @Override
            public void onSuccess(WithdrawInitResponse response, int id) {
                handleWithdrawInit(response, id);
            }

            public void handleWithdrawInit(WithdrawInitResponse response, int id) {
                if (null != view) {
                    // Success needs both code "0" and a non-null data part; for example, code "0"
                    // with null data still goes to showWithdrawInitV2.
                    if (response != null && response.getData() != null && "0".equals(response.getCode())) {
                        LogUtils2.d(TAG, "withdrawInit success");
                        view.showWithdrawInit(response);
                    } else {
                        LogUtils2.d(TAG, "withdrawInit failed");
                        view.showWithdrawInitV2(response);
                    }
                }
            }
        });
    }

    @Override
    public void loadWithdrawableCash(String tag) {
        HashMap<String, String> params = new HashMap<>();
        // The request always asks the cash endpoint for version V2 of the data.
        params.put("version", "V2");
        HttpManager.getInstance().post(RedPacketUrls.withdrawableCashUrl).setTag(tag).setParams(params).prepare().execute(new JsonCallback<WithdrawableCashResponse>() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (null != view) {
                    // Empty code and message mark a failure with no server detail, the same values
                    // used below for a null reply or a code other than "0".
                    view.showWithdrawError("", "");
                }
            }

            @Override
            public void onSuccess(WithdrawableCashResponse response, int id) {
                handleWithdrawableCash(response, id);
            }

            public void handleWithdrawableCash(WithdrawableCashResponse response, int id) {
                if (null != view) {
                    // There are three outcomes. Code "0" with data shows the cash. Code "0"
                    // without data reports an error carrying the server's own code and message.
                    // Anything else reports empty strings.
                    if (response != null && "0".equals(response.getCode())) {
                        if (response.getData() != null) {
                            view.showWithdrawableCash(response);
                        } else {
                            view.showWithdrawError(response.getCode(), response.getMessage());
                        }
                    } else {
                        view.showWithdrawError("", "");
                    }
                }
            }
        });
    }

    @Override
    public void loadPayTypes(String tag) {
        Map<String, String> params = new HashMap<>(2);
        // Fixed sceneType value that every receiver-list request carries.
        params.put("sceneType", "5");
        HttpManager.getInstance().post(RedPacketUrls.withdrawReceiverListUrl).setTag(tag).setParams(params).prepare().execute(new JsonCallback<QueryPayTypeResponse>() {
            @Override
            public void onStart(int id) {
                super.onStart(id);
                if (view != null) {
                    view.dismissLoading();
                }
            }

            @Override
            public void onRequest(Request request, int id) {
                super.onRequest(request, id);
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.e(TAG, "getWithdrawalChannelList() onError:" + e);
                if (null != view) {
                    // A failure is shown as a null list, the same as a reply with no data.
                    view.showPayTypeList(null);
                }
            }

            @Override
            public void onSuccess(QueryPayTypeResponse response, int id) {
                handlePayTypes(response, id);
            }

            public void handlePayTypes(QueryPayTypeResponse response, int id) {
                if (null != view) {
                    // Data is checked before the code. With data and code "0" the response goes to
                    // showPayTypes. With data and another code the response goes to
                    // showPayTypeList. With no data or no reply, showPayTypeList gets null.
                    if (response != null && response.getData() != null) {
                        if ("0".equals(response.getCode())) {
                            view.showPayTypes(response);
                        } else {
                            view.showPayTypeList(response);
                        }
                    } else {
                        view.showPayTypeList(null);
                    }
                }
            }
        });
    }
}
