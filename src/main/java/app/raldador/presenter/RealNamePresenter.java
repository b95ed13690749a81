/*
 * Asks the server whether the user has a real name on record and reports the answer to an
 * OrderView as a three-way status through showOrder, passing the caller's Callback2 through
 * unchanged. The showLoading flag decides whether the request is bracketed by view.onStart and
 * view.onFinish; when it is false, neither is called.
 */
package app.raldador.presenter;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.raldador.bean.RaldaDorRealNameResult;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

import callback2.Callback2;
import callback2.OrderPresenter;
import callback2.OrderView;

import raldador.ApiUrls;

public class RealNamePresenter extends OrderPresenter {
    public RealNamePresenter(OrderView view) {
        super(view);
    }

    /**
     * showOrder receives 1 when the code is "0" and the data says a real name exists, and 0 when
     * it says none. It receives -1 for a network error, a non-"0" code, or a null response or
     * data.
     */
    public void loadRealNameInfo(String tag, final Callback2 callback, final boolean showLoading) {
        PostRequest.newRequest(RaldaDorRealNameResult.class).setTag(tag).setFullUrl(ApiUrls.realNameExistUrl)
                .setResponseCallback(new NoOpResultCallback<RaldaDorRealNameResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils2.errorWithCause("RaldaDorRealNamePresenter", "loadUserRealNameInfo:", e);
                        if (view != null) {
                            if (showLoading) {
                                view.onFinish();
                            }
                            // A network error carries an empty message, while a failed response
                            // passes its own message, or an empty one if the response is null.
                            view.showOrder(-1, "", callback);
                        }
                    }

                    @Override
                    public void onSuccess(RaldaDorRealNameResult response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        if (showLoading) {
                            view.onFinish();
                        }
                        if (response != null && "0".equals(response.getCode()) && response.getData() != null) {
                            view.showOrder(response.getData().isHasRealName() ? 1 : 0, "", callback);
                        } else {
                            view.showOrder(-1, response != null ? response.getMessage() : "", callback);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (view != null && showLoading) {
                            view.onStart();
                        }
                    }
                })
                .execute();
    }
}
