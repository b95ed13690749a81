package app.intercept;

/**
 * An implementation either returns a response itself or calls chain.proceed to let the next one
 * try.
 */
public interface Interceptor2 {
    //  intercept 既是入口，也是下一级入口的出口
    CachedResponse intercept(InterceptorChain chain);  // 传递 url + timestamp
}
