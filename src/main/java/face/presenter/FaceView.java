/*
 * Callbacks a face presenter uses to report request progress, init and verify results, and errors
 * to its view.
 */
package face.presenter;

import com.vivo.wallet.face.model.FaceInitResult;
import com.vivo.wallet.face.model.FaceVerifyResult;

import mvp.BaseView;

public interface FaceView extends BaseView {

    void onRequestBegin();

    void onRequestEnd();

    void showInitResult(FaceInitResult result);

    void showVerifyResult(FaceVerifyResult response);

    void onError(String errorType, String message);
}
