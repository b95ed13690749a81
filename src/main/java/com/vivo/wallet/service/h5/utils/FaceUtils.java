/*
 * ARouter provider registered at the face-recognition route that implements FaceRecognitionService
 * by forwarding each call to the FaceRecognitionManager singleton. Callers that obtain the service
 * through the router reach the manager without referencing it directly. Apart from the patch hook,
 * the class keeps no state, and init does nothing, so the methods can be called as soon as the
 * router hands out the instance.
 */
package com.vivo.wallet.service.h5.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.bean.CardDetail;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.FaceRecognitionService;

import app.common.FaceRecognitionManager;

@Route(path = "/face2/merchant/face_recognition")
public class FaceUtils implements FaceRecognitionService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.alibaba.android.arouter.facade.template.IProvider
    public void init(Context context) {
    }

    @Override
    // com.vivo.wallet.resources.route.FaceRecognitionService
    public String getFaceToken() {
        // A patch result, when present, replaces the manager's token.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13746, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The singleton is fetched on every call and the token is not cached here.
        return FaceRecognitionManager.getInstance().getFaceToken();
    }

    @Override
    // com.vivo.wallet.resources.route.FaceRecognitionService
    public void verifyFace(BaseActivity baseActivity, CardDetail cardDetail) {
        // When patched, the manager call is skipped entirely.
        if (PatchProxy.proxy(new Object[]{baseActivity, cardDetail}, this, changeQuickRedirect, false, 13747, new Class[]{BaseActivity.class, CardDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        FaceRecognitionManager.getInstance().verifyFace(baseActivity, cardDetail);
    }

    @Override
    // com.vivo.wallet.resources.route.FaceRecognitionService
    public void startFaceRecognition(BaseActivity baseActivity, CardDetail cardDetail) {
        // Same patch check as verifyFace, with its own method id.
        if (PatchProxy.proxy(new Object[]{baseActivity, cardDetail}, this, changeQuickRedirect, false, 13748, new Class[]{BaseActivity.class, CardDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        FaceRecognitionManager.getInstance().startFaceRecognition(baseActivity, cardDetail);
    }
}
