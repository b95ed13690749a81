/*
 * ARouter interceptor that passes every routed postcard to TurboUrlInterceptor.interceptPostcard
 * and then always lets navigation continue. It keeps no state beyond the patch hook.
 */
package com.vivo.wallet.service.h5.turbo;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

@Interceptor(name = "TurboInterceptor", priority = 7)
public class TurboInterceptor implements IInterceptor {
    /**
     * Patch hook that PatchProxy checks at the start of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override                                                   // com.alibaba.android.arouter.facade.template.IProvider
    public void init(Context context) {
    }

    @Override                                                   // com.alibaba.android.arouter.facade.template.IInterceptor
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        // If a patch handles this call, it replaces the body and the callback is not invoked here.
        if (PatchProxy.proxy(new Object[]{postcard, interceptorCallback}, this, changeQuickRedirect, false, 13598, new Class[]{Postcard.class, InterceptorCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("TurboInterceptor", "TurboInterceptor:" + postcard.toString());
        TurboUrlInterceptor.interceptPostcard(postcard);
        // Navigation always continues with the same postcard object, so any change made to it
        // above carries through. This interceptor never calls onInterrupt.
        interceptorCallback.onContinue(postcard);
    }
}
