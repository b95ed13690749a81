/*
 * ARouter provider contract for starting face recognition or face verification against a card's
 * details, and for reading a face token.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.wallet.resources.bean.CardDetail;
import com.vivo.wallet.resources.component.BaseActivity;

public interface FaceRecognitionService extends IProvider {
    String getFaceToken();

    void startFaceRecognition(BaseActivity activity, CardDetail cardDetail);

    void verifyFace(BaseActivity activity, CardDetail cardDetail);
}
