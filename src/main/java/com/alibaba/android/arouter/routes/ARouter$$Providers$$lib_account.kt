package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.vivo.wallet.base.account.route.AccountRouteServiceImpl

/**
 * The provider table of the account module, beside its root table: a lookup by the
 * AccountRouteService type (analytics.AccountParams) finds the /account/service route of
 * ARouter$$Group$$account.
 */
public class `ARouter$$Providers$$lib_account` : IProviderGroup {
    public override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        if (providers == null) {
            return
        }
        // Keyed by the service interface's full name; group "account", no parameter types,
        // priority -1, extra Int.MIN_VALUE.
        providers.put("com.vivo.wallet.base.route.AccountRouteService", RouteMeta.build(RouteType.PROVIDER, AccountRouteServiceImpl::class.java, "/account/service", "account", null, -1, Int.MIN_VALUE))
    }
}
