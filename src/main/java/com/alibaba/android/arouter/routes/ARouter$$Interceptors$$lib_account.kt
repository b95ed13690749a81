package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.vivo.wallet.base.account.AccountInterceptor
import com.vivo.wallet.base.account.WalletLogonInterceptor

/**
 * The interceptor table of the account module, beside its root and provider tables: the account
 * gate, keyed by the priorities of their @Interceptor annotations (the lower runs first).
 */
public class `ARouter$$Interceptors$$lib_account` : IInterceptorGroup {
    public override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>?) {
        // A null map is ignored.
        if (interceptors == null) {
            return
        }
        // Keys are priorities and must not repeat across interceptor tables: 0 and 1 here, 2 in
        // resources, 7 in the H5 container.
        interceptors.put(0, AccountInterceptor::class.java)
        interceptors.put(1, WalletLogonInterceptor::class.java)
    }
}
