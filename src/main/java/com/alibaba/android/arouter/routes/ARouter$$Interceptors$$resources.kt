package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.vivo.wallet.resources.UserInfoInterceptor

/**
 * The interceptor table of the resources module, beside its root and provider tables: the user info
 * check, keyed by the priority of its @Interceptor annotation (after the account gate's 0 and 1).
 */
public class `ARouter$$Interceptors$$resources` : IInterceptorGroup {
    public override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>?) {
        if (interceptors == null) {
            return
        }
        // Must stay unique among the interceptor priorities: 0 and 1 are the account gate's, 7 the
        // preloader's.
        interceptors.put(2, UserInfoInterceptor::class.java)
    }
}
