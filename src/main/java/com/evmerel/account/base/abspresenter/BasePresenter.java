package com.evmerel.account.base.abspresenter;

import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.net.HttpCallback;

/**
 * A presenter of one request: the answer of the request goes to onRequestSuccess, a failure to
 * onRequestError.
 */
public abstract class BasePresenter implements HttpCallback, UnRegisterble {

    public abstract void onRequestSuccess(int requestId, String response);

    public abstract void onRequestError(int requestId, Exception exception);

    @Override
    public void onResponse(int requestId, String response) {
        onRequestSuccess(requestId, response);
    }

    @Override
    public void onFailure(int requestId, Exception exception) {
        onRequestError(requestId, exception);
    }
}
