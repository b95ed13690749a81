/*
 * Stand-in for the OCR SDK's recognizer (an identity service that no registry serves). Login takes
 * the order the app's backend opened and answers success when the order, app id and sign are
 * given. Recognition reads the card's fields from the frame as text, one "name=value" a line (the
 * camera or a test gives it): bankcardNo and bankcardValidDate for a bank card, frontCrop or
 * backCrop (Base64 image) for the ID card side asked for. A frame without them is a warning and
 * scanning goes on.
 */
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudOcrRecognizedResultListener;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrLoginResult;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrProgressListener;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrWarningListener;
import com.tencent.cloud.huiyansdkocr.net.EXBankCardResult;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WbCloudOcrSimpleSDK {
    public static final String ERROR_PARAMS = "200101";
    public static final String WARNING_NO_CARD = "200102";
    private static final WbCloudOcrSimpleSDK INSTANCE = new WbCloudOcrSimpleSDK();
    private String orderNo;
    private String sign;
    private boolean loggedIn;
    private boolean paused;
    private WbCloudOcrSDK.WBOCRTYPEMODE sequenceType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;

    public static WbCloudOcrSimpleSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String orderNo, String appId, String version, String nonce, String userId,
                     String sign, WbCloudSimpleOcrLoginResult loginResult) {
        loggedIn = !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(sign);
        if (!loggedIn) {
            loginResult.onLoginFailed(ERROR_PARAMS, "order, app id or sign missing");
            return;
        }
        this.orderNo = orderNo;
        this.sign = sign;
        resetFlags();
        loginResult.onLoginSuccess();
    }

    public WbCloudOcrSDK.WBOCRTYPEMODE getSequenceType() {
        return sequenceType;
    }

    public void resetFlags() {
        paused = false;
        sequenceType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
    }

    public void pauseRecognize() {
        paused = true;
    }

    public void startRecoginizeSampleBuffer(byte[] data, boolean portrait, int width, int height,
                                            WbCloudOcrSDK.WBOCRTYPEMODE type, Rect showPosition,
                                            WbCloudSimpleOcrProgressListener progress,
                                            WbCloudSimpleOcrWarningListener warning,
                                            WbCloudOcrRecognizedResultListener result) {
        recognize(data, type, progress, warning, result);
    }

    public void startRecoginizeSampleBufferLandscape(byte[] data, boolean portrait, int width, int height,
                                                     WbCloudOcrSDK.WBOCRTYPEMODE type, Rect showPosition, Rect frame,
                                                     WbCloudSimpleOcrProgressListener progress,
                                                     WbCloudSimpleOcrWarningListener warning,
                                                     WbCloudOcrRecognizedResultListener result) {
        recognize(data, type, progress, warning, result);
    }

    private void recognize(byte[] data, WbCloudOcrSDK.WBOCRTYPEMODE type, WbCloudSimpleOcrProgressListener progress,
                           WbCloudSimpleOcrWarningListener warning, WbCloudOcrRecognizedResultListener result) {
        if (paused || !loggedIn || data == null) {
            return;
        }
        sequenceType = type;
        Map<String, String> fields = new HashMap<>();
        for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        Object recognized = null;
        if (type == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide) {
            String cardNo = fields.get("bankcardNo");
            if (cardNo != null && cardNo.matches("\\d{12,19}")) {
                EXBankCardResult bank = new EXBankCardResult();
                bank.orderNo = orderNo;
                bank.sign = sign;
                bank.bankcardNo = cardNo;
                bank.bankcardValidDate = fields.get("bankcardValidDate");
                recognized = bank;
            }
        } else {
            String crop = fields.get(type == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide ? "frontCrop" : "backCrop");
            if (!TextUtils.isEmpty(crop)) {
                EXIDCardResult idCard = new EXIDCardResult();
                idCard.orderNo = orderNo;
                idCard.frontCrop = fields.get("frontCrop");
                idCard.backCrop = fields.get("backCrop");
                recognized = idCard;
            }
        }
        if (recognized == null) {
            warning.onWarning(new WbCloudOcrError(WARNING_NO_CARD, "no card in the frame"));
            return;
        }
        progress.onRecognizingProcess(false, false, false);
        result.onFinish(true, null, recognized);
    }
}
