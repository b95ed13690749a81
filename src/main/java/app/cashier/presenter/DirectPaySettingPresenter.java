/*
 * Presenter for a payment settings screen that loads its initial switch state and sends changes to
 * a global or per-merchant payment switch and to a recommendation switch. Each public method
 * builds a POST request with the token as its tag, and an anonymous callback turns the parsed
 * reply into calls on the inherited view. Every failure path, whether a network error or a reply
 * that is not code "0" with data, shows a toast after a 400 ms delay, resets the view and sends
 * analytics events. The view may become null between requests, so callbacks check it before use.
 */
package app.cashier.presenter;

import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.WisdomSwitchRecResult;
import com.vivo.wallet.pay.bean.response.WisdomSettingInitData;
import com.vivo.wallet.pay.bean.response.WisdomSettingInitResult;
import com.vivo.wallet.pay.bean.response.WisdomSwitchResult;
import com.vivo.wallet.pay.util.PayApiUrls;

import java.util.HashMap;
import java.util.Map;

import app.net3.PostRequest;

import analytics.DataReporter;

import callback.NoOpResultCallback;

import thread2.ThreadUtils;

import pay.core.WisdomSwitchPresenter;
import pay.core.WisdomSwitchView;

/**
 * 直连支付
 *
 */
public class DirectPaySettingPresenter extends WisdomSwitchPresenter
{

    /**
     * Attached as the tag of every request this presenter sends; it is fixed at construction.
     */
    private final String token;

    public DirectPaySettingPresenter(WisdomSwitchView wisdomSwitchView, String token)
    {
        super(wisdomSwitchView);
        this.token = token;
    }

    /**
     * 获取数据
     */
    public void loadWisdomSettings()
    {
        // The reply is typed as WisdomSettingInitResult; on error the view is sent to its start
        // state rather than shown any data.
        PostRequest.newRequest(WisdomSettingInitResult.class).setTag(token)
                .setFullUrl(PayApiUrls.wisdomSettingInitUrl)
                .setResponseCallback(new NoOpResultCallback()
                {
                    @Override
                    public void onError(Throwable t)
                    {
                        super.onError(t);
                        if (DirectPaySettingPresenter.this.view != null)
                            DirectPaySettingPresenter.this.view.onWisdomStart();

                    }

                    // Calls onWisdomResponse only when the code is "0", data is present and
                    // hasWisdomPay() is true. Every other case, including a null result, falls
                    // back to onWisdomStart, so the view always receives one of the two calls.
                    public void handleSettingSuccess(WisdomSettingInitResult result)
                    {
                        super.onSuccess(result);
                        if (DirectPaySettingPresenter.this.view == null)
                        {
                            return;
                        }
                        if (result != null && "0".equals(result.getCode())
                                && result.getData() != null)
                        {
                            WisdomSettingInitData data = result.getData();
                            if (data.hasWisdomPay())
                            {
                                DirectPaySettingPresenter.this.view.onWisdomResponse(data);
                            }
                            else
                            {
                                DirectPaySettingPresenter.this.view.onWisdomStart();
                            }
                        }
                        else
                        {
                            DirectPaySettingPresenter.this.view.onWisdomStart();
                        }
                    }

                    // The request classes are typed by the value passed to newRequest, and the
                    // cast relies on that match.
                    @Override
                    public void onSuccess(Object o)
                    {
                        handleSettingSuccess((WisdomSettingInitResult) o);
                    }
                }).executePost();
    }

    /**
     * 全局 渠道开关
     */
    public void switchDirectPay(final boolean isTotalSwitch,
                                final String merchantNo,
                                final String switchName,
                                final boolean isSwitchOn,
                                final String wisdomPayWayCode, final int position)
    {
        LogUtils2.info("DirectPaySettingPresenter",
                "switchDirectPay isTotalSwitch:" + isTotalSwitch + " isSwitchOn:" + isSwitchOn);
        // For example, a merchant switch turned on with merchantNo "M1" and no pay way code sends
        // source SETTING, scope MERCHANT, status "1" and merchantNo "M1".
        Map<String, Object> params = new HashMap<>();
        params.put("source", "SETTING");
        params.put("scope", isTotalSwitch ? "GLOBAL" : "MERCHANT");
        params.put("status", isSwitchOn ? "1" : "0");
        // Empty or null merchant numbers and pay way codes are left out of the query instead of
        // being sent as blank values.
        if (!TextUtils.isEmpty(merchantNo))
            params.put("merchantNo", merchantNo);
        if (!TextUtils.isEmpty(wisdomPayWayCode))
            params.put("wisdomPayWayCode", wisdomPayWayCode);

        PostRequest.newRequest(WisdomSwitchResult.class).setFullUrl(PayApiUrls.wisdomPaySwitchUrl)
                .setTag(token).setQueryParams(params)
                .setResponseCallback(new NoOpResultCallback()
                {
                    @Override
                    public void onError(Throwable t)
                    {
                        super.onError(t);
                        if (DirectPaySettingPresenter.this.view == null)
                        {
                            return;
                        }
                        // The failure handling runs 400 ms after the error rather than at once.
                        // The view is checked for null here, before the delay is posted, and
                        // again when the failure handling runs.
                        ThreadUtils.postDelayed(
                                () -> handleSwitchFailure(isTotalSwitch, merchantNo, position,
                                        wisdomPayWayCode, switchName, isSwitchOn), 400);
                    }

                    // Runs from the delayed post, so the view is checked again here. It passes
                    // null as the result so the view can restore the row at the given position.
                    private void handleSwitchFailure(final boolean isTotalSwitch,
                                                     final String merchantNo, final int position,
                                                     final String wisdomPayWayCode,
                                                     final String switchName,
                                                     final boolean isSwitchOn)
                    {
                        LogUtils2.info("DirectPaySettingPresenter",
                                "switchDirectPay onFailure Throwable");
                        ToastUtils.showToast(ResourceIds.directPaySwitchFailed);
                        if (DirectPaySettingPresenter.this.view != null)
                            DirectPaySettingPresenter.this.view
                                    .onWisdomResult(isTotalSwitch, merchantNo, position, null);
                        reportPayMethod(wisdomPayWayCode, switchName, "0");
                        // On failure both status fields get the same value. Turning a switch on
                        // gives "0" and "0"; turning it off gives "1" and "1". The global switch
                        // is reported under a resource string name instead of switchName.
                        reportSwitchClick(
                                isTotalSwitch ? BaseLib.getContext()
                                        .getString(ResourceIds.directPayTotalSwitchName) : switchName,
                                isSwitchOn ? "0" : "1", isSwitchOn ? "0" : "1");
                    }

                    // Success needs code "0" and non-null data. A null result or any other code is
                    // treated like an error, but through the 400 ms delayed path.
                    public void handleSwitchSuccess(WisdomSwitchResult result)
                    {
                        super.onSuccess(result);
                        if (DirectPaySettingPresenter.this.view == null)
                        {
                            return;
                        }

                        if (result != null && "0".equals(result.getCode())
                                && result.getData() != null)
                        {
                            LogUtils2.info("DirectPaySettingPresenter",
                                    "switchDirectPay success");
                            // 渠道开关设置
                            DirectPaySettingPresenter.this.view
                                    .onWisdomResult(isTotalSwitch, merchantNo, position,
                                            result.getData());
                            reportPayMethod(wisdomPayWayCode, switchName, "1");
                            // For a switch turned on this reports "1" and "0"; turned off it
                            // reports "0" and "1", the opposite of the failure values.
                            reportSwitchClick(
                                    isTotalSwitch ? BaseLib.getContext()
                                            .getString(ResourceIds.directPayTotalSwitchName) : switchName,
                                    isSwitchOn ? "1" : "0", !isSwitchOn ? "1" : "0");
                        }
                        else
                        {
                            // A non-"0" reply does not reach the callback's onError, so the same
                            // toast, view reset and reports are queued here after the same 400 ms
                            // delay.
                            ThreadUtils.postDelayed(
                                    () -> retrySwitchFailure(isTotalSwitch, merchantNo, position,
                                            wisdomPayWayCode, switchName, isSwitchOn), 400);
                        }
                    }

                    // Does the same work as handleSwitchFailure, apart from its log text, so the
                    // user sees one failure behaviour whatever the cause.
                    private void retrySwitchFailure(final boolean isTotalSwitch,
                                                    final String merchantNo, final int position,
                                                    final String wisdomPayWayCode,
                                                    final String switchName,
                                                    final boolean isSwitchOn)
                    {
                        ToastUtils.showToast(ResourceIds.directPaySwitchFailed);
                        if (DirectPaySettingPresenter.this.view != null)
                            DirectPaySettingPresenter.this.view
                                    .onWisdomResult(isTotalSwitch, merchantNo, position, null);
                        reportPayMethod(wisdomPayWayCode, switchName, "0");
                        reportSwitchClick(
                                isTotalSwitch ? BaseLib.getContext()
                                        .getString(ResourceIds.directPayTotalSwitchName) : switchName,
                                isSwitchOn ? "0" : "1", isSwitchOn ? "0" : "1");
                        LogUtils2.info("DirectPaySettingPresenter", "switchDirectPay fail");
                    }

                    @Override
                    public void onSuccess(Object o)
                    {
                        handleSwitchSuccess((WisdomSwitchResult) o);
                    }
                }).executePost();
    }

    /**
     * Sends nothing unless both the pay way code and the name are non-empty. Global switch calls
     * with no pay way code therefore produce only the click report.
     */
    private void reportPayMethod(String wisdomPayWayCode, String merchantName, String result)
    {
        if (TextUtils.isEmpty(wisdomPayWayCode) || TextUtils.isEmpty(merchantName))
        {
            return;
        }
        Map<String, String> map = new HashMap();
        map.put("pay_method", wisdomPayWayCode);
        map.put("result", result);
        map.put("switch_name", merchantName);
        DataReporter.trackTraceEventWithParams("769|008|01|033", map, 1);
    }

    /**
     * Takes status strings that the callers have already worked out from the switch direction and
     * outcome. The event name is the same for the payment and recommendation switches, and
     * switchName tells them apart.
     */
    private void reportSwitchClick(String switchName, String beforeLastStatus,
                                   String lastClickStatus)
    {
        Map<String, String> map = new HashMap();
        map.put("last_status", beforeLastStatus);
        map.put("before_click_status", lastClickStatus);
        map.put("switch_name", switchName);
        DataReporter.trackTraceEventWithParams("769|002|01|033", map, 1);
    }


    /**
     * 推荐开关
     */
    public void switchRecommend(final boolean isSwitchOn)
    {
        LogUtils2.info("DirectPaySettingPresenter", "switchRec isSwitchOn:" + isSwitchOn);
        // The status goes in as a single query parameter, "1" for on and "0" for off. The reply's
        // data carries the status that was actually applied.
        PostRequest.newRequest(WisdomSwitchRecResult.class).setTag(token)
                .setFullUrl(PayApiUrls.wisdomRecommendSwitchUrl)
                .addQueryParam("status", isSwitchOn ? "1" : "0")
                .setResponseCallback(new NoOpResultCallback()
                {
                    @Override
                    public void onError(Throwable t)
                    {
                        super.onError(t);
                        // The failure handling is posted without a view check here, because
                        // handleRecFailure checks the view itself when it runs.
                        ThreadUtils.postDelayed(() -> handleRecFailure(isSwitchOn), 400);
                    }

                    // Ends the view's pending state through onWisdomFinish rather than telling it
                    // a new value, so the view decides how to undo the toggle.
                    private void handleRecFailure(final boolean isSwitchOn)
                    {
                        LogUtils2.info("DirectPaySettingPresenter", "switchRec fail Throwable");
                        ToastUtils.showToast(ResourceIds.recSwitchFailed);
                        if (DirectPaySettingPresenter.this.view != null)
                            DirectPaySettingPresenter.this.view.onWisdomFinish();
                        reportSwitchClick(
                                BaseLib.getContext().getString(ResourceIds.recSwitchName),
                                isSwitchOn ? "0" : "1", isSwitchOn ? "0" : "1");
                    }

                    // Success needs non-null data and code "0". The view is then set from the
                    // status in the reply, where 1 means on, not from the requested isSwitchOn.
                    public void handleRecSuccess(WisdomSwitchRecResult result)
                    {
                        super.onSuccess(result);
                        if (DirectPaySettingPresenter.this.view == null)
                        {
                            return;
                        }
                        if (result != null && result.getData() != null &&
                                "0".equals(result.getCode()))
                        {
                            LogUtils2.info("DirectPaySettingPresenter", "switchRec success");
                            // 推荐开关
                            DirectPaySettingPresenter.this.view.onWisdomSwitchChanged(
                                    result.getData().getStatus() == 1);
                            reportSwitchClick(
                                    BaseLib.getContext().getString(ResourceIds.recSwitchName),
                                    isSwitchOn ? "1" : "0", !isSwitchOn ? "1" : "0");
                        }
                        else
                        {
                            // A failure reply takes the same 400 ms delayed route as a network
                            // error, ending in the same toast and report.
                            ThreadUtils.postDelayed(() -> retryRecFailure(isSwitchOn), 400);
                        }
                    }

                    // Matches handleRecFailure apart from log order and text. For a switch being
                    // turned on, both click statuses are reported as "0".
                    private void retryRecFailure(final boolean isSwitchOn)
                    {
                        ToastUtils.showToast(ResourceIds.recSwitchFailed);
                        if (DirectPaySettingPresenter.this.view != null)
                            DirectPaySettingPresenter.this.view.onWisdomFinish();
                        reportSwitchClick(
                                BaseLib.getContext().getString(ResourceIds.recSwitchName),
                                isSwitchOn ? "0" : "1", isSwitchOn ? "0" : "1");
                        LogUtils2.info("DirectPaySettingPresenter", "switchRec fail");
                    }

                    // The reply is cast to WisdomSwitchRecResult, the class this request was built
                    // with in newRequest.
                    @Override
                    public void onSuccess(Object o)
                    {
                        handleRecSuccess((WisdomSwitchRecResult) o);
                    }
                }).executePost();
    }


}
