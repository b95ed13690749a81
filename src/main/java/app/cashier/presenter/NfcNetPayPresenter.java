/*
 * Starts Alipay or WeChat payments for an NFC order on behalf of a NetPayView. Alipay runs on a
 * pool thread and posts its result map to the Handler given at construction, as message what = 1,
 * so that Handler's owner must handle it. WeChat is launched through the WeChat SDK, and its
 * result arrives outside this class. Missing order data or parameters are reported back to the
 * view instead of starting a payment.
 */
package app.cashier.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.response.NetPayData;
import com.vivo.wallet.pay.bean.response.NetPayResponse;
import com.vivo.wallet.pay.netpay.wechatpay.WXPayParams;

import java.util.Map;

import thread2.ThreadPool2;

import pay.core.NetPayPresenter;
import pay.core.NetPayView;

import app.pay.nfc.NfcVivoUnionPayResponse;

/**
 * 网络支付（微信，支付宝）
 */
@Deprecated
public class NfcNetPayPresenter extends NetPayPresenter {
    //Robust修改开始
    public static ChangeQuickRedirect changeQuickRedirect;
    //Robust修改结束
    private Handler handler = null;

    public NfcNetPayPresenter(final NetPayView view, Handler handler) {
        super(view);
        // This handler receives the Alipay result; if it is null, startAlipayPay does nothing.
        this.handler = handler;
    }

    public void startAlipayPay(final NfcVivoUnionPayResponse.OrderInfo orderInfo) {
        //Robust修改开始
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 8664, new Class[]{NfcVivoUnionPayResponse.OrderInfo.class}, void.class).isSupported) {
            return;
        }
        //Robust修改结束
        if (view == null || handler == null) {
            // With no view or handler the result could not be delivered, so the call is dropped.
            return;
        }

        // Without extInfo there is nothing to pay with, so a synthetic NetPayResponse carrying the
        // declared text for error code 40002 goes to the view instead.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getExtInfo())) {
            try {
                NetPayResponse netPayResponse = new NetPayResponse();
                NetPayData netPayData = new NetPayData();
                netPayData.setPayParam(PayErrorCodes.getInstance().getDeclare(40002));
                netPayResponse.setData(netPayData);
                view.onNetPayResponse(netPayResponse);
            } catch (Exception e) {
                LogUtils2.warn("NfcNetPayPresenter", e.getMessage());
            }

            return;
        }

        // extInfo is used unchanged as the Alipay order string.
        final String payParams = orderInfo.getExtInfo();
        LogUtils2.info("NfcNetPayPresenter", "nfc pay ali pay request params");
        Runnable payRunnable = new Runnable() {
            //Robust修改开始
            public static ChangeQuickRedirect changeQuickRedirect;
            //Robust修改结束
            @Override
            public void run() {
                //Robust修改开始
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8666, new Class[]{}, void.class).isSupported) {
                    return;
                }
                //Robust修改结束
                PayTask alipay = new PayTask(view.getActivity());
                // payV2 blocks until the Alipay flow ends, which is why this runs on a pool
                // thread; true asks the SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(payParams, true);
                // Adds the order's merchant number under tradeOrderNo, so the message's receiver
                // gets it alongside the payment result.
                result.put("tradeOrderNo", orderInfo.getMerchantNo());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Delivered on the handler's own thread as what = 1.
                handler.sendMessage(msg);
            }
        };
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(payRunnable);
    }

    public void startWechatPay(final WXPayParams wxPayParams) {
        //Robust修改开始
        if (PatchProxy.proxy(new Object[]{wxPayParams}, this, changeQuickRedirect, false, 8665, new Class[]{WXPayParams.class}, void.class).isSupported) {
            return;
        }
        //Robust修改结束
        if (view == null) {
            // Without a view there is no activity to launch WeChat from.
            return;
        }

        // Created with a null appId; the order's appId is registered below before sending.
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(view.getActivity(), null);
        //判断微信支持情况
        if (!weixinApi.isWXAppInstalled()) {
            // The user is told to install WeChat, and the view gets startNetPay with "-1" as its
            // second argument, the same call made when the params are missing.
            ToastUtils.show(view.getActivity().getString(ResourceIds.sdk_please_install_wechat));
            view.startNetPay("", String.valueOf(-1), "", false, 1);
            return;
        }

        if (wxPayParams != null) {
            PayReq req = new PayReq();
            req.appId     = wxPayParams.mAppid;
            req.partnerId = wxPayParams.mPartnerid;
            req.prepayId  = wxPayParams.mPrepayid;
            req.nonceStr  = wxPayParams.mNoncestr;
            req.timeStamp = wxPayParams.mTimestamp;
            req.packageValue = wxPayParams.mPackage;
            req.sign      = wxPayParams.mSign;
            req.extData   = wxPayParams.mExtdata;
            // The WeChat SDK needs the app registered with this appId before sendReq accepts the
            // request.
            weixinApi.registerApp(req.appId);
            weixinApi.sendReq(req);
        } else {
            // A missing WXPayParams ends the attempt the same way as a missing WeChat app, without
            // the toast.
            view.startNetPay("", String.valueOf(-1), "", false, 1);
        }
    }
}
