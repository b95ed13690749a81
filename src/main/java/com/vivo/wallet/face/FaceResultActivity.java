/*
 * Shows the outcome of a face verification and reports it back to the screen that started it.
 * onCreate reads the flow extras; when faceStatus is already "200" or "300" it shows success or
 * failure directly, otherwise it starts a request through the presenter and shows a loading screen
 * with a ten-second countdown. Results arrive in showVerifyResult or onError, which switch the
 * screen to success, failure or retry, and each state rewires the single action button. On finish,
 * the stored faceStatus or verifyResult decides whether an ItemConfig success or failure event is
 * posted on EventBus.
 */
package com.vivo.wallet.face;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.face.model.FaceInitResult;
import com.vivo.wallet.face.model.FaceVerifyResult;
import com.vivo.wallet.resources.component.activity.CommonResultActivity;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import http.HttpManager;

import thread2.ThreadPool2;

import resources2.ViewIds;
import resources2.StringIds;

import app.util3.DeviceUtils2;

import face.presenter.FacePresenter;
import face.presenter.FaceView;

import app.event2.ItemConfig;

import org.greenrobot.eventbus.EventBus;

public class FaceResultActivity extends CommonResultActivity implements FaceView {
    /**
     * Each method passes this to PatchProxy first and returns at once when the proxy reports the
     * call as supported, so the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built with no Looper argument while the activity is constructed, so the countdown runs on
     * the main thread and may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Set when the activity object is created; the failure button uses it for the "time" and
     * "staytime" trace values.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Seconds left before the loading screen gives up; showLoadingState resets it to 10.
     */
    private int countdown = 10;
    private String flowId;
    private String faceRecordNo;
    private String merchant;
    private String source;
    protected String businessType;
    private FacePresenter presenter;
    private FaceVerifyResult verifyResult;
    /**
     * Extra that fixes the first screen and chooses the request in requestRefresh; finish checks
     * it before verifyResult.
     */
    private String faceStatus;

    /**
     * One tick per second while loading; it reposts itself until the count drops below zero, then
     * switches to the retry screen.
     */
    private Runnable countdownRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5859, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Trace: after a reset to 10, the first run shows 9, the tenth run shows 0 and the
            // eleventh makes it -1, so the failure appears about ten seconds after loading starts.
            countdown--;
            if (countdown < 0) {
                showFailureState();
            } else {
                actionButton.setText(getString(StringIds.face_result_countdown, countdown));
                // Rescheduling happens only in this branch, so the chain stops on its own once the
                // failure state is shown.
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    @Override
    public void onRequestBegin() {

    }

    @Override
    public void onRequestEnd() {

    }

    /**
     * Posts the result event before closing so the caller learns the outcome even when the user
     * leaves without pressing a button.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The status passed in the intent wins over any later server answer.
        if ("200".equals(faceStatus)) {
            postResultEvent(true);
        } else if ("300".equals(faceStatus)) {
            postResultEvent(false);
        } else if (verifyResult != null) {
            if ("0".equals(verifyResult.getCode()) && verifyResult.getData() != null) {
                String status = verifyResult.getData().getStatus();
                if ("200".equals(status)) {
                    postResultEvent(true);
                } else if ("300".equals(status)) {
                    postResultEvent(false);
                }
            } else {
                postResultEvent(false);
            }
        }
        // Always called, whatever the branches above decided.
        super.finish();
    }

    @Override
    public String getRequestTag() {
        // The same tag marks the presenter requests and is passed to cancelTag when the retry
        // screen is shown.
        return "FaceResultActivity";
    }

    @Override
    public void showInitResult(FaceInitResult faceInitResult) {

    }

    /**
     * Maps a server answer to a screen: code "0" with status "200" means success and "300" means
     * failure with the server's reason, "150" leaves the loading screen running, and any other
     * code is a failure that shows the message.
     */
    @Override
    public void showVerifyResult(FaceVerifyResult faceVerifyResult) {
        if (PatchProxy.proxy(new Object[]{faceVerifyResult}, this, changeQuickRedirect, false, 5857, new Class[]{FaceVerifyResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing answer or this code goes to the retry screen rather than the final failure
        // screen.
        if (faceVerifyResult == null || "99999999".equals(faceVerifyResult.getCode())) {
            onError("unknown error", "");
            return;
        }
        // Stored before branching so finish can post the matching event later.
        this.verifyResult = faceVerifyResult;
        if ("0".equals(faceVerifyResult.getCode()) && faceVerifyResult.getData() != null) {
            String status = faceVerifyResult.getData().getStatus();
            if ("150".equals(status)) {
                // status 150: no final result yet, nothing to update
            } else if ("200".equals(status)) {
                // Success is reported with status "1" and the code as the error text.
                reportFaceResult("1", faceVerifyResult.getCode());
                showSuccessState();
            } else if ("300".equals(status)) {
                reportFaceResult("0", faceVerifyResult.getData().getFailReason());
                showFailure(faceVerifyResult.getData().getFailReason());
            }
        } else {
            reportFaceResult("0", faceVerifyResult.getCode());
            showFailure(faceVerifyResult.getMessage());
        }
    }

    /**
     * Request failure: reported with status "0" and the message, then the retry screen is shown.
     */
    @Override
    public void onError(String message, String code) {
        if (PatchProxy.proxy(new Object[]{message, code}, this, changeQuickRedirect, false, 5856, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        reportFaceResult("0", message);
        showFailureState();
    }

    /**
     * Retry screen. It stops the countdown and cancels requests still tagged for this page, so a
     * late answer cannot replace this screen, and the button starts a new query.
     */
    @Override
    public void showFailureState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showFailureState();
        handler.removeCallbacks(countdownRunnable);
        if (!TextUtils.isEmpty(getRequestTag())) {
            HttpManager.getInstance().cancelTag(getRequestTag());
        }
        titleView.setText(StringIds.face_result_error_title);
        actionButton.setText(getString(StringIds.face_result_retry));
        subtitleView.setText(getString(StringIds.face_result_error_desc));
        subtitleView.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5861, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Repeated taps within the helper's interval are ignored, so only one request is
                // sent.
                if (DoubleClickHelper.isFastDoubleClickWithId(v.getId())) {
                    return;
                }
                // The request goes out first; showLoadingState then resets the countdown to 10 for
                // the new attempt.
                requestRefresh();
                showLoadingState();
            }
        });
    }

    /**
     * Loading screen; the countdown starts here, so every path that shows loading also starts the
     * ten-second limit.
     */
    @Override
    public void showLoadingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showLoadingState();
        titleView.setText(StringIds.face_result_loading_title);
        subtitleView.setText(StringIds.face_result_loading_desc);
        subtitleView.setVisibility(View.VISIBLE);
        countdown = 10;
        // Removing pending ticks before posting keeps a single countdown chain even when loading
        // is shown twice.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    /**
     * Success screen: it stops the countdown, hides the subtitle, and the button closes the page,
     * which posts the success event in finish.
     */
    @Override
    public void showSuccessState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showSuccessState();
        handler.removeCallbacks(countdownRunnable);
        titleView.setText(StringIds.face_result_success_title);
        subtitleView.setText("");
        subtitleView.setVisibility(View.GONE);
        actionButton.setText(getString(StringIds.face_result_done));
        actionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5863, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (DoubleClickHelper.isFastDoubleClickWithId(v.getId())) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Builds the full query on a pool thread and hands it to the presenter, which was created with
     * this activity as its view.
     */
    private void queryFaceResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5860, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("faceFlowNo", flowId);
                map.put("source", source);
                // Any merchant value other than the first literal, null included, is sent as the
                // second literal.
                map.put("merchant", "tencentCloud".equals(merchant) ? "tencentCloud" : "aliyun");
                map.put("faceRecordNo", faceRecordNo);
                map.put("deviceMobile", DeviceUtils2.getModel());
                map.put("srcProduct", "wallet");
                map.put("srcChannel", "wallet_vs_app");
                map.put("srcPlatform", "android");
                map.put("bestSuffix", "jpg");
                map.put("envSuffix", "jpg");
                presenter.verifyFace(getRequestTag(), map);
            }
        });
    }

    /**
     * Status "150" sends only the flow number and source through verifyFaceByUrl; any other
     * status, null included, sends the full query.
     */
    private void requestRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("150".equals(faceStatus)) {
            Map<String, String> map = new HashMap<>();
            map.put("faceFlowNo", flowId);
            map.put("source", source);
            presenter.verifyFaceByUrl(getRequestTag(), map);
        } else {
            queryFaceResult();
        }
    }

    /**
     * The activity finishes early when the flow id, merchant or source extra is empty; otherwise
     * it builds the presenter and shows the first screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5846, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The base result layout's secondary view is not used on this page.
        findViewById(ViewIds.result_secondary_view).setVisibility(View.GONE);
        try {
            flowId = getIntent().getStringExtra("flowid");
            merchant = getIntent().getStringExtra("merchant");
            source = getIntent().getStringExtra("source");
            businessType = getIntent().getStringExtra("business_type");
            faceRecordNo = getIntent().getStringExtra("faceRecordNo");
            faceStatus = getIntent().getStringExtra("faceStatus");
            if (TextUtils.isEmpty(flowId) || TextUtils.isEmpty(merchant) || TextUtils.isEmpty(source)) {
                LogUtils2.logError("FaceResultActivity", "startActivity param error mFlowId:" + flowId + " mMerchant:" + merchant
                        + " mFaceRecordNo:" + faceRecordNo + " source:" + source);
                finish();
                return;
            }
        } catch (Exception e) {
            LogUtils2.logException("FaceResultActivity", "startActivity param error", e);
        }
        // Created after the extra checks, so an early return leaves it null; onDestroy checks for
        // that.
        presenter = new FacePresenter(this);
        if ("200".equals(faceStatus)) {
            showSuccessState();
        } else if ("300".equals(faceStatus)) {
            showFailure("");
        } else {
            // The request is sent before the loading screen is shown, so the countdown covers the
            // whole request.
            requestRefresh();
            showLoadingState();
        }
    }

    /**
     * Stops the countdown so no tick touches views after destroy, and detaches the view from the
     * presenter.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacks(countdownRunnable);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Sends the result trace event: status "1" for success or "0" for failure, with a code, reason
     * or message as the error text.
     */
    private void reportFaceResult(String status, String error) {
        if (PatchProxy.proxy(new Object[]{status, error}, this, changeQuickRedirect, false, 5858, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("face_source", source);
        map.put("status", status);
        map.put("errormsg", error);
        map.put("business_type", businessType);
        // This key carries the trace id from TraceUtils, not the face flow id.
        map.put("flowid", TraceUtils.getTraceId());
        map.put("page_show_time", String.valueOf(System.currentTimeMillis()));
        TraceUtils.reportEvent("077|001|02|033", map, 1);
    }

    /**
     * Final failure screen with the server's reason. Unlike showFailureState it offers no retry:
     * the button reports a click event and closes the page. An empty reason hides the subtitle.
     */
    private void showFailure(String err) {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 5851, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        super.showFailureState();
        handler.removeCallbacks(countdownRunnable);
        actionButton.setText(getString(StringIds.face_result_fail_button));
        titleView.setText(StringIds.face_result_fail_title);
        subtitleView.setText(err);
        if (TextUtils.isEmpty(err)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5862, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (DoubleClickHelper.isFastDoubleClickWithId(v.getId())) {
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("face_source", source);
                map.put("time", String.valueOf(startTime));
                // Example: if the activity was created at 1,000 ms and the tap happens at 7,500
                // ms, staytime is 6500.
                map.put("staytime", String.valueOf(System.currentTimeMillis() - startTime));
                map.put("business_type", businessType);
                map.put("flowid", TraceUtils.getTraceId());
                map.put("click_time", String.valueOf(System.currentTimeMillis()));
                map.put("button_name", actionButton.getButtonTextView().getText().toString());
                TraceUtils.reportEvent("077|002|01|033", map, 2);
                // Closing here goes through finish, which posts the failure event.
                finish();
            }
        });
    }

    /**
     * Packs the outcome into an ItemConfig: visible holds success, title the record number,
     * content the flow id and subtitle the business type.
     */
    private void postResultEvent(boolean isSuc) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5854, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ItemConfig config = new ItemConfig();
        config.setVisible(isSuc);

        // The record number from the server answer is preferred over the one passed in the intent.
        if (verifyResult != null && verifyResult.getData() != null) {
            config.setTitle(verifyResult.getData().getFaceRecordNo());
        } else {
            config.setTitle(faceRecordNo);
        }
        config.setContent(flowId);
        config.setSubtitle(businessType);

        EventBus.getDefault().post(config);

        if (isSuc) {
            //人脸认证成功更新用户信息
            UserInfoTriggerEvent event = new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.UPDATE_INFO_BY_H5);
            EventBus.getDefault().post(event);
        }
    }
}
