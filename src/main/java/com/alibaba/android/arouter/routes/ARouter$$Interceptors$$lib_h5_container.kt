package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.vivo.wallet.service.h5.turbo.TurboInterceptor

/**
 * The interceptor table of the H5 container module, beside its root and provider tables: the web
 * page preloader, keyed by the priority of its @Interceptor annotation.
 */
public class `ARouter$$Interceptors$$lib_h5_container` : IInterceptorGroup {
    public override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>?) {
        if (interceptors == null) {
            return
        }
        // Priority 7 runs after the account gate's 0 and 1 and the user info check's 2.
        interceptors.put(7, TurboInterceptor::class.java)
    }
}
