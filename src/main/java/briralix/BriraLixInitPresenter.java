/*
 * Sends an init POST to BriraLixUrls.preProcessUrl with fixed query parameters plus a
 * caller-supplied tag and source, and reports the outcome to the inherited view. The anonymous
 * callback tells the view onStart when the request begins. It passes the response to
 * view.onInitResult only when its code is "0" and its data is present. Otherwise it calls
 * view.onInitError with the server's code and message, or with code 100000 for a null response or
 * a network error. Each of these paths checks view for null first, so a missing view simply drops
 * the result.
 */
package briralix;

import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixInitResult;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

import app.briralix.config.BriraLixUrls;
import app.briralix.presenter.BriraLixInitView;

public class BriraLixInitPresenter extends app.briralix.presenter.BriraLixInitPresenter {
    public BriraLixInitPresenter(BriraLixInitView briraLixInitView) {
        super(briraLixInitView);
    }

    public void requestInit(String tag, String source) {
        // reqSerialNum is the current epoch time in milliseconds, so two calls made within the
        // same millisecond send the same serial.
        PostRequest.newRequest(BriraLixInitResult.class).setFullUrl(BriraLixUrls.preProcessUrl).setTag(tag)
                .addQueryParam("srcPlatform", "android")
                .addQueryParam("source", source)
                .addQueryParam("srcProduct", "wallet")
                .addQueryParam("reqSerialNum", System.currentTimeMillis())
                .addQueryParam("appCode", "wallet")
                .addQueryParam("merchantSdk", "tencentCloud")
                .addQueryParam("photoFrom", "1")
                .setResponseCallback(new NoOpResultCallback<BriraLixInitResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        notifyStart();
                    }

                    @Override
                    public void onSuccess(BriraLixInitResult briraLixInitResult) {
                        // The helper calls super.onSuccess itself, so the base callback still
                        // receives the result before the view is notified.
                        handleResult(briraLixInitResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (view == null) {
                            return;
                        }
                        // A network failure uses the fixed code 100000, the same code used for a
                        // null response body.
                        view.onInitError("100000", "网络异常，请稍后再试");
                    }

                    private void handleResult(BriraLixInitResult briraLixInitResult) {
                        super.onSuccess(briraLixInitResult);
                        if (view == null) {
                            return;
                        }
                        // Example: a response with code "0" but null data takes the else branch
                        // and reports onInitError with code "0" and the server's message.
                        if (briraLixInitResult != null && "0".equals(briraLixInitResult.getCode()) && briraLixInitResult.getData() != null) {
                            view.onInitResult(briraLixInitResult);
                        } else {
                            if (briraLixInitResult != null) {
                                view.onInitError(briraLixInitResult.getCode(), briraLixInitResult.getMessage());
                            } else {
                                view.onInitError("100000", "网络异常，请稍后再试");
                            }
                        }
                    }

                })
                .executePost();
    }

    private void notifyStart() {
        if (view != null) {
            view.onStart();
        }
    }

}
