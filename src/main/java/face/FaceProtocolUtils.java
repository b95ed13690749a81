/*
 * Looks up the face-protocol record for the current member with one tagged POST request and
 * reports the outcome to a FaceRequestListener. The anonymous callback's onSuccess passes the
 * parsed FaceProtocolResult to handleResult. handleResult checks the result and calls onResult
 * with the protocol code and agreement, or onStart with a status code. A network error also ends
 * in onStart. The class holds no state beyond its lazily created singleton.
 */
package face;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.HashMap;

import app.account.SessionCache;
import app.api.HostUrls;
import callback.NoOpResultCallback;
import app.request.RequestBuilder;
import app.net3.PostRequest;
import face.presenter.FaceRequestListener;
import protocol.FaceProtocolResult;

public class FaceProtocolUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status strings passed to FaceRequestListener.onStart when the lookup does not succeed; 4049
     * is sent on a network error, and the others are chosen in handleResult.
     */
    private static String CODE_4049 = "4049";
    private static String CODE_4048 = "4048";
    private static String CODE_4047 = "4047";
    private static String CODE_4046 = "4046";


    static String getCode4048() {
        return CODE_4048;
    }

    static String getCode4047() {
        return CODE_4047;
    }

    static String getCode4049() {
        return CODE_4049;
    }

    static String getCode4046() {
        return CODE_4046;
    }


    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FaceProtocolUtils faceProtocolUtils;

    private FaceProtocolUtils() {
    }

    public static FaceProtocolUtils getInstance() {
        // When PatchProxy reports the call as supported, its result replaces the body; the other
        // methods with this check do the same.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5900, new Class[0], FaceProtocolUtils.class);
        if (result.isSupported) {
            return (FaceProtocolUtils) result.result;
        }
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both passed it from each creating one.
        if (faceProtocolUtils == null) {
            synchronized (FaceProtocolUtils.class) {
                if (faceProtocolUtils == null) {
                    faceProtocolUtils = new FaceProtocolUtils();
                }
            }
        }
        return faceProtocolUtils;
    }

    public void queryFaceProtocol(final FaceRequestListener faceProtocolListener, String memberNo) {
        if (PatchProxy.proxy(new Object[]{faceProtocolListener, memberNo}, this, changeQuickRedirect, false, 5901, new Class[]{FaceRequestListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a listener no result could be delivered, so no request is sent.
        if (faceProtocolListener == null) {
            LogUtils2.i("FaceProtocolUtils", "faceProtocolListener or requestTag is null");
            return;
        }
        HashMap<String, Object> mParams = new HashMap<>();
        // The memberNo argument is sent as protocolCode only when it is non-empty and not the
        // literal text "null"; otherwise the query has no parameters.
        if (!TextUtils.isEmpty(memberNo) && !"null".equals(memberNo)) {
            mParams.put("protocolCode", memberNo);
        }
        // Tagged with the class name, the same tag cancelRequests passes to
        // RequestBuilder.register.
        PostRequest.newRequest(FaceProtocolResult.class).setFullUrl(HostUrls.ApiEndpoints.faceProtocolGetUrl)
                .setTag("FaceProtocolUtils").setQueryParams(mParams).setResponseCallback(new NoOpResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 5904, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(th);
                LogUtils2.i("FaceProtocolUtils", "Network Request fail" + th.getMessage());
                faceProtocolListener.onStart(FaceProtocolUtils.getCode4049());
            }

            public void handleResult(FaceProtocolResult faceProtocolResult) {
                if (PatchProxy.proxy(new Object[]{faceProtocolResult}, this, changeQuickRedirect, false, 5903, new Class[]{FaceProtocolResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(faceProtocolResult);
                // Checks run in order and the first to fail decides: a null result gives 4046,
                // null data passes on the response's own code, an empty member number gives 4047,
                // and one unlike SessionCache's gives 4048.
                if (faceProtocolResult == null) {
                    LogUtils2.i("FaceProtocolUtils", "faceProtocolResult is null");
                    faceProtocolListener.onStart(FaceProtocolUtils.getCode4046());
                    return;
                }
                FaceProtocolResult.FaceProtocolData faceProtocolData = faceProtocolResult.getData();
                if (faceProtocolData == null) {
                    LogUtils2.i("FaceProtocolUtils", "faceProtocolResult.getCode() is null");
                    faceProtocolListener.onStart(faceProtocolResult.getCode());
                } else if (TextUtils.isEmpty(faceProtocolData.getMemberNo())) {
                    LogUtils2.i("FaceProtocolUtils", "faceProtocolData.getMemberNo() is null");
                    faceProtocolListener.onStart(FaceProtocolUtils.getCode4047());
                } else if (!faceProtocolData.getMemberNo().equals(SessionCache.getMemberNo())) {
                    LogUtils2.i("FaceProtocolUtils", "MemberNo not equal");
                    faceProtocolListener.onStart(FaceProtocolUtils.getCode4048());
                } else {
                    // Only a response whose member number matches the session reaches onResult.
                    faceProtocolListener.onResult(faceProtocolData.getProtocolCode(), faceProtocolData.getFaceAgreement());
                }
            }

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5905, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult((FaceProtocolResult) obj);
            }
        }).execute();
    }

    public void cancelRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestBuilder.register("FaceProtocolUtils");
    }

}
