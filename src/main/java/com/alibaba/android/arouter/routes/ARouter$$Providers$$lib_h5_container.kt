package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.vivo.wallet.service.h5.service.WebViewServiceImpl

/**
 * The provider table of the h5 container module, beside its root table: a lookup by the
 * WebViewService type finds the /component/WebViewService route of ARouter$$Group$$component.
 */
public class `ARouter$$Providers$$lib_h5_container` : IProviderGroup {
    public override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        if (providers == null) {
            return
        }
        // Keyed by the service interface's full name; group "component", no parameter types,
        // priority -1, extra Int.MIN_VALUE.
        providers.put("com.vivo.wallet.resources.route.WebViewService", RouteMeta.build(RouteType.PROVIDER, WebViewServiceImpl::class.java, "/component/WebViewService", "component", null, -1, Int.MIN_VALUE))
    }
}
