/*
 * Connects the OCR step of the face SDK to this app's shared singletons. Configuration queries
 * (whether to use OSS, the OSS config and the UI listener) are answered from VerifyState.
 * Lifecycle calls, the exit message and captured data go to FaceVerifyManager. Front and back
 * bitmaps and the OCR name and number are written into FaceVerifyManager's collectInfo, so they
 * outlive this callback, and each update replaces the previous value. The class reports
 * ToygerPortActivity as the face verification activity.
 */
package face.ocr;

import app.garranor.FaceVerifyManager;
import app.garranor.VerifyState;

import android.app.Activity;

import com.dtf.face.WorkState;
import com.dtf.face.api.IDTUIListener;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.ui.ToygerPortActivity;
import com.dtf.face.verify.IOcrResultCallback;

public class OcrCallbackImpl implements IOcrResultCallback {


    @Override
    public boolean needUseOss() {
        return VerifyState.getInstance().isOssAsPossible();
    }

    @Override
    public OSSConfig getOSSConfig() {
        return VerifyState.getInstance()
                .getOssConfig();
    }

    @Override
    public IDTUIListener getUiCustomListener() {
        return VerifyState.getInstance().getUiListener();
    }

    @Override
    public void init() {
        // Moves the manager's shared work state to INIT whenever the SDK calls init.
        FaceVerifyManager.getInstance().swapWorkState(WorkState.INIT);
    }

    @Override
    public Class<? extends Activity> getFaceVerifyClazz() {
        return ToygerPortActivity.class;
    }

    @Override
    public void sendResAndExit(String exitMsg) {
        // The exit message is passed on with an empty string as the second argument to
        // exitWithResult.
        FaceVerifyManager.getInstance().exitWithResult(exitMsg, "");
    }

    @Override
    public void updateFrontBitmap(byte[] bitmap) {
        FaceVerifyManager.getInstance().collectInfo.frontBitmap = bitmap;
    }

    @Override
    public void updateBackBitmap(byte[] bitmap) {
        FaceVerifyManager.getInstance().collectInfo.backBitmap = bitmap;
    }

    @Override
    public void updateOcrInfo(String ocrName, String ocrNumber) {
        // A fresh OCRInfo is built on each call instead of mutating the stored one, so anyone
        // holding the previous object keeps its old name and number.
        OCRInfo ocrInfo = new OCRInfo();
        ocrInfo.name = ocrName;
        ocrInfo.num = ocrNumber;
        FaceVerifyManager.getInstance().collectInfo.ocrInfo = ocrInfo;
    }
}
