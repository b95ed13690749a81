package com.vivo.httpdns.fetch;

import com.vivo.httpdns.context.RequestContext;

/**
 * 一个数据源: 按请求取得结果
 */
public interface Fetcher<T> {

    String getName();

    /**
     * A source either answers itself or returns request.proceed(), which lets the next source
     * answer.
     */
    T fetch(FetchRequest<T> request);

    /**
     * 一次取数的请求: 带着请求上下文, 并把结果交给数据源的回调
     */
    interface FetchRequest<T> {

        RequestContext getContext();

        void dispatch(Fetcher<T> callback, T result);

        /** The source after the one that this request was handed to, or null at the end. */
        Fetcher<T> next();

        /** Hands the request on to the next source and answers what it gives. */
        T proceed();
    }
}
