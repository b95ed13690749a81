/*
 * Sends subscription toggles and subscription-list queries to the server, and keeps a cached copy
 * of the list under cacheKey in step with them. getSubscriptionList posts the joined scene codes,
 * renders the reply through the view and stores a non-empty list. subscribe posts one toggle and,
 * on code "0", rewrites that scene's entry in the stored list, so the cache changes only if a list
 * was stored earlier. On failure the switch is handed back to the view with its checked state, or
 * the list error is shown. Each method first passes its arguments to PatchProxy.proxy and skips
 * its own body when the result is marked supported.
 */
package app.redpacket.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.redpacket.bean.SubscriptionInfo;
import com.vivo.wallet.redpacket.bean.SubscriptionInfoListResponse;

import java.util.HashMap;
import java.util.List;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

import app.redpacket.api.RedPacketUrls;

import app.redpacket.mvp.SubscriptionBasePresenter;
import app.redpacket.mvp.SubscriptionView;

/**
 * 福利订阅 Presenter
 *
 * 负责处理订阅开关与订阅列表逻辑：
 * 1. 执行 subscribe API 调用
 * 2. 成功后更新本地缓存
 * 3. 失败时恢复开关状态
 *
 * @see SubscriptionBasePresenter
 * @see SubscriptionView
 */
public class WelfareSubscribePresenter extends SubscriptionBasePresenter {
    /**
     * Passed to each PatchProxy.proxy call in this class. The anonymous callbacks declare their
     * own field of the same name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 本地缓存 key，用于缓存订阅列表响应 */
    private final String cacheKey;
    /** 请求标签 */
    private final String requestTag;

    /**
     * 构造函数
     *
     * @param view      订阅视图
     * @param requestTag 请求标签
     * @param cacheKey  本地缓存 key
     */
    public WelfareSubscribePresenter(SubscriptionView view, String requestTag, String cacheKey) {
        super(view);
        // requestTag is set on both requests this presenter sends; cacheKey names where the list
        // is stored and later read back.
        this.requestTag = requestTag;
        this.cacheKey = cacheKey;
    }

    /**
     * 执行订阅请求
     *
     * 流程：
     * 1. 调用 subscribeV2 接口
     * 2. 成功时更新 UI 和缓存
     * 3. 失败时恢复开关状态
     *
     * @param switchButton    开关按钮
     * @param sceneCode       活动场景码
     * @param subscribeStatus 订阅状态
     * @param period          提醒时间
     * @param dayOfWeek       每周提醒的星期，可为空
     * @param sourceLocation  来源统计标识
     * @param isChecked       开关是否选中
     */
    public void subscribe(@Nullable VLoadingMoveBoolButton switchButton, String sceneCode, String subscribeStatus,
                          String period, String dayOfWeek, String sourceLocation, boolean isChecked) {
        // When the proxy reports the call supported, nothing is sent. isChecked enters the
        // argument array as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{switchButton, sceneCode, subscribeStatus, period, dayOfWeek, sourceLocation,
                new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9675,
                new Class[]{VLoadingMoveBoolButton.class, String.class, String.class, String.class, String.class,
                        String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("sceneCode", sceneCode);
        params.put("subscribeStatus", subscribeStatus);
        params.put("remindTime", period);
        // useServerDate is always 0, and remindTime carries period unchanged.
        params.put("useServerDate", 0);
        params.put("sourceLocation", sourceLocation);

        // A weekly reminder is added only for non-empty dayOfWeek: "周五" adds dayOfWeek 6 and
        // remindCycle "2". For null or empty text, both keys are left out.
        if (!TextUtils.isEmpty(dayOfWeek)) {
            params.put("dayOfWeek", weekdayToNumber(dayOfWeek));
            params.put("remindCycle", "2");
        }

        // The reply is read as a NetworkResult, and the request is tagged with requestTag.
        PostRequest.newRequest(NetworkResult.class)
                .setTag(requestTag)
                .setFullUrl(RedPacketUrls.subscribeV2Url)
                .addQueryParams(params)
                .setResponseCallback(new NoOpResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Typed success path, reached only through onSuccess below after the cast.
                    public void handleSuccess(NetworkResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9682,
                                new Class[]{NetworkResult.class}, void.class).isSupported) {
                            return;
                        }
                        // super.onSuccess runs NoOpResultCallback's own onSuccess, not the
                        // override further down, so it does not loop back into handleSuccess.
                        super.onSuccess(result);
                        // With no view or no result, the reply is dropped: the switch is not
                        // touched and the cache is not changed.
                        if (view == null || result == null) {
                            return;
                        }
                        // Any code but "0" is a failure that hands switchButton and isChecked back
                        // to the view. Only code 13001 forwards the server message; every other
                        // code passes an empty string.
                        if (!"0".equals(result.getCode())) {
                            String msg = "";
                            if ("13001".equals(result.getCode())) {
                                msg = result.getMessage();
                            }
                            view.updateSubscribeButton(switchButton, isChecked, msg);
                            return;
                        }
                        // The view is told first, and then the cached entry for this scene is
                        // rewritten. If no list was cached before, the cache stays empty.
                        view.onSubscribeSuccess();
                        refreshSubscription(sceneCode, subscribeStatus, period);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 9683,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        // On error the switch is handed back with an empty message, the same call
                        // that a non-zero code without 13001 makes.
                        super.onError(t);
                        if (view != null) {
                            view.updateSubscribeButton(switchButton, isChecked, "");
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9684,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // Entry point from the request; the cast relies on the NetworkResult type
                        // requested above.
                        handleSuccess((NetworkResult) o);
                    }
                })
                .executePost();
    }

    /**
     * 拉取订阅列表
     *
     * @param sceneCodes 场景码列表
     */
    public void getSubscriptionList(String... sceneCodes) {
        if (PatchProxy.proxy(new Object[]{sceneCodes}, this, changeQuickRedirect, false, 9676,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        // For null or zero scene codes, a warning is logged, a load-failure toast is shown and no
        // request is sent.
        if (sceneCodes == null || sceneCodes.length == 0) {
            LogUtils2.warn("WelfareSubscribePresenter", "getSubscriptionList sceneCode未提供");
            ToastUtils.showToast(ResourceIds.loadFailedTip);
            return;
        }
        // Codes are joined with a trailing comma: ("A", "B") builds "A,B,", and deleting the last
        // char leaves "A,B". The length check above ensures there is a comma to delete.
        StringBuilder sceneCodeStr = new StringBuilder();
        for (String code : sceneCodes) {
            sceneCodeStr.append(code).append(",");
        }
        sceneCodeStr.deleteCharAt(sceneCodeStr.length() - 1);

        HashMap<String, Object> params = new HashMap<>();
        params.put("sceneCode", sceneCodeStr.toString());

        // The reply is read as a SubscriptionInfoListResponse, tagged with the same requestTag
        // that subscribe uses.
        PostRequest.newRequest(SubscriptionInfoListResponse.class)
                .setTag(requestTag)
                .setFullUrl(RedPacketUrls.aggregateUserSubscriptionListUrl)
                .addQueryParams(params)
                .setResponseCallback(new NoOpResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleSuccess(SubscriptionInfoListResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9685,
                                new Class[]{SubscriptionInfoListResponse.class}, void.class).isSupported) {
                            return;
                        }
                        // As in subscribe, this reaches NoOpResultCallback's onSuccess, not the
                        // override below.
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        // Once a view exists, the loader is hidden for every reply, before its
                        // code is checked.
                        view.hideLoading();
                        // Success needs a non-null reply with code "0". Anything else, a null
                        // reply included, shows the list error.
                        if (response != null && "0".equals(response.getCode())) {
                            LogUtils2.info("WelfareSubscribePresenter", "getSubscriptionList success");
                            view.showSubscriptionList(response.getInfoListData());
                            SubscriptionInfoListResponse.SubscriptionInfoListData infoListData =
                                    response.getInfoListData();
                            // The list is shown even when it is null or empty, but only a
                            // non-empty list is written to cacheKey, so an empty reply leaves any
                            // earlier cache in place.
                            if (infoListData != null
                                    && infoListData.getInfoList() != null
                                    && !infoListData.getInfoList().isEmpty()) {
                                WalletStore.putParcelable(cacheKey, response.getInfoListData(), true);
                            }
                            return;
                        }
                        view.showSubscriptionError();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 9686,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onError(t);
                        // The toast appears even without a view; hiding the loader and showing the
                        // error both need the view.
                        ToastUtils.showToast(ResourceIds.loadFailedTip);
                        if (view != null) {
                            view.hideLoading();
                            view.showSubscriptionError();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9687,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        handleSuccess((SubscriptionInfoListResponse) o);
                    }
                })
                .executePost();
    }

    /**
     * 刷新本地缓存中的订阅状态，仅在缓存中找到该场景码时写回
     *
     * @param sceneCode    场景码
     * @param subscribeStatus 新的订阅状态
     * @param period       新的提醒时间
     */
    private void refreshSubscription(String sceneCode, String subscribeStatus, String period) {
        if (PatchProxy.proxy(new Object[]{sceneCode, subscribeStatus, period}, this, changeQuickRedirect, false, 9677,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Reads the list stored by getSubscriptionList, with null as the default when nothing is
        // stored.
        SubscriptionInfoListResponse.SubscriptionInfoListData infoListData = WalletStore.getParcelable(cacheKey, null,
                SubscriptionInfoListResponse.SubscriptionInfoListData.class, true);
        // Without a cached list nothing is written, so a subscribe before any successful list load
        // leaves the cache empty.
        if (infoListData == null || infoListData.getInfoList() == null) {
            return;
        }
        LogUtils2.info("WelfareSubscribePresenter",
                "updateSubscriptionCache, sceneCode = " + sceneCode + ", status = " + subscribeStatus);
        List<SubscriptionInfo> infoList = infoListData.getInfoList();
        for (SubscriptionInfo info : infoList) {
            // Only the first entry whose scene code equals sceneCode is handled. A null sceneCode
            // matches nothing, and the cache is left as it was.
            if (sceneCode != null && sceneCode.equals(info.getSceneCode())) {
                // The matched entry is replaced by a new one at the end, so its position moves:
                // updating A in [A, B, C] gives [B, C, A]. The new entry carries the status and
                // period, with its other two text fields empty.
                if (infoList.remove(info)) {
                    infoList.add(new SubscriptionInfo(sceneCode, subscribeStatus, "", period, ""));
                }
                // The list is written back even when remove returned false and nothing was added.
                WalletStore.putParcelable(cacheKey, infoListData, true);
                // Returning right after the list changed keeps the for-each iterator from
                // advancing over a modified list. With a fail-fast list such as ArrayList,
                // advancing would throw ConcurrentModificationException.
                return;
            }
        }
    }

    /**
     * 将“周X”转换为星期序号：周一为 2，依次到周六为 7，其余返回 1
     *
     * @param weekday 星期文本
     * @return 星期序号
     */
    private int weekdayToNumber(String weekday) {
        // A supported proxy result is unboxed and returned in place of the table below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{weekday}, this, changeQuickRedirect, false, 9678,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null or empty text gives 1, the same as any text that matches no case.
        if (TextUtils.isEmpty(weekday)) {
            return 1;
        }
        // "周一" maps to 2 and each following day adds one, up to "周六" at 7. Any other string, "周日"
        // included, keeps the default 1. Example: "周三" gives 4.
        int num = 1;
        switch (weekday) {
            case "周二":
                num = 3;
                break;
            case "周三":
                num = 4;
                break;
            case "周四":
                num = 5;
                break;
            case "周五":
                num = 6;
                break;
            case "周六":
                num = 7;
                break;
            case "周一":
                num = 2;
                break;
            default:
                break;
        }
        return num;
    }
}
