package app.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.face.FaceResultActivity;
import com.vivo.wallet.resources.bean.CardDetail;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.service.h5.jsinterface.ComponentJsInterface;

import org.json.JSONObject;

import app.calbeno.weex.CallbackWrapper;

/**
 * Runs the face verification that the server opened for an order, through the merchant it names.
 * A CardDetail carries the order: title the flow id, subtitle the face record number, url the
 * merchant, iconUrl the source, buttonText the business type, description the certify token,
 * price the verify page (tencentCloud), period the nonce and code the sign. When the face SDK is
 * done, FaceResultActivity asks the server for the record's result; a page's own call is answered
 * through its JS callback instead.
 */
public class FaceRecognitionManager {
    private static final String TAG = "FaceRecognitionManager";
    /**
     * Created eagerly; it keeps no state, so every call depends only on its arguments.
     */
    private static final FaceRecognitionManager INSTANCE = new FaceRecognitionManager();

    public static FaceRecognitionManager getInstance() {
        return INSTANCE;
    }

    /** The device's face SDK meta info that the face init request sends. */
    public String getFaceToken() {
        return ZIMFacade.getMetaInfos(BaseLib.getContext());
    }

    /** aliyun / faceid: the cloud face SDK verifies the certify token, then the result page asks. */
    public void verifyFace(final BaseActivity activity, final CardDetail cardDetail) {
        ZIMFacadeBuilder.create(activity).verify(cardDetail.getDescription(), true, null, response -> {
            // The result page opens whatever the code, even for a null response; the server lookup
            // decides the outcome.
            LogUtils2.i(TAG, "verifyFace code " + (response == null ? null : response.code));
            showResult(activity, cardDetail);
            return true;
        });
    }

    /** tencentCloud: the face check runs in the verify page that the server gave. */
    public void startFaceRecognition(BaseActivity activity, CardDetail cardDetail) {
        // The verify URL travels in the price field; without it there is no page to open.
        if (TextUtils.isEmpty(cardDetail.getPrice())) {
            LogUtils2.e(TAG, "startFaceRecognition without verify url");
            return;
        }
        ARouter.getInstance().build("/common/web_activity").withString("web_url", cardDetail.getPrice()).navigation(activity);
    }

    /** A page's tencentCloud call: the certify id is verified and the page gets code and reason. */
    public static void callTencentFaceRecognition(final ComponentJsInterface jsInterface, Activity activity,
                                                  CardDetail cardDetail, final CallbackWrapper callback) {
        // A null response makes response.code throw, and the catch turns that into a failed
        // callback.
        ZIMFacadeBuilder.create(activity).verify(cardDetail.getDescription(), true, null, response -> {
            try {
                JSONObject json = new JSONObject();
                json.put("code", response.code);
                json.put("reason", response.reason);
                // The record number comes from the order, not from the SDK response.
                json.put("faceRecordNo", cardDetail.getSubtitle());
                jsInterface.callbackWithResult(callback, true, json.toString());
            } catch (Exception e) {
                jsInterface.callbackWithResult(callback, false, null);
            }
            return true;
        });
    }

    private static void showResult(Activity activity, CardDetail cardDetail) {
        Intent intent = new Intent(activity, FaceResultActivity.class);
        // Only these five fields go to the result page; the certify token, nonce and sign are not
        // passed on.
        intent.putExtra("flowid", cardDetail.getTitle());
        intent.putExtra("faceRecordNo", cardDetail.getSubtitle());
        intent.putExtra("merchant", cardDetail.getUrl());
        intent.putExtra("source", cardDetail.getIconUrl());
        intent.putExtra("business_type", cardDetail.getButtonText());
        activity.startActivity(intent);
    }
}
