package app.net.handler;

import app.request.RequestBuilder;

import reactive.Observable;

/**
 * 封装网络请求方式
 */
public interface RequestExecutor {

    Observable execute(RequestBuilder request);
}
