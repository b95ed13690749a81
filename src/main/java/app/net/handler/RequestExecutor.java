/*
 * Contract every handler implements: send a RequestBuilder and return an untyped RxJava
 * Observable.
 */
package app.net.handler;

import app.request.RequestBuilder;

import io.reactivex.Observable;

/**
 * 封装网络请求方式
 */
public interface RequestExecutor {

    Observable execute(RequestBuilder request);
}
