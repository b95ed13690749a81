/*
 * Registers five provider services in a caller-supplied map, each keyed by the fully qualified
 * name of the service interface it is looked up by. Each value is route metadata naming the
 * implementing class, its path and its group. loadInto only adds entries: it returns at once when
 * the map is null, and a key already present is replaced by the later put.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.vivo.wallet.pay.PayRouteServiceImpl
import com.vivo.wallet.pay.service.DirectNativePayServiceImpl
import com.vivo.wallet.pay.service.PayResultQueryServiceImpl
import com.vivo.wallet.pay.service.TestPlanServiceImpl
import com.vivo.wallet.selvano.service.SignResultQueryServiceImpl

public class `ARouter$$Providers$$pay` : IProviderGroup {
    public override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        if (providers == null) {
            return
        }
        // One variable is reused for every entry, so each build result must be put into the map
        // before the next assignment replaces it.
        var routeMeta: RouteMeta
        // The path's first segment matches the group argument, here "test", which the pay root
        // also registers. Every entry passes no parameter map and the same -1 and Int.MIN_VALUE
        // values.
        routeMeta = RouteMeta.build(RouteType.PROVIDER, TestPlanServiceImpl::class.java, "/test/plan", "test", null, -1, Int.MIN_VALUE)
        providers.put("com.vivo.wallet.resources.route.TestPlanService", routeMeta)
        routeMeta = RouteMeta.build(RouteType.PROVIDER, DirectNativePayServiceImpl::class.java, "/pay/DirectNativePayService", "pay", null, -1, Int.MIN_VALUE)
        providers.put("com.vivo.wallet.resources.route.DirectNativePayService", routeMeta)
        routeMeta = RouteMeta.build(RouteType.PROVIDER, PayResultQueryServiceImpl::class.java, "/pay/PayResultQueryService", "pay", null, -1, Int.MIN_VALUE)
        providers.put("com.vivo.wallet.pay.service.PayResultQueryService", routeMeta)
        routeMeta = RouteMeta.build(RouteType.PROVIDER, SignResultQueryServiceImpl::class.java, "/pay/SignResultQueryService", "pay", null, -1, Int.MIN_VALUE)
        providers.put("com.vivo.wallet.selvano.contract.SignResultQueryService", routeMeta)
        routeMeta = RouteMeta.build(RouteType.PROVIDER, PayRouteServiceImpl::class.java, "/pay/service", "pay", null, -1, Int.MIN_VALUE)
        providers.put("com.vivo.wallet.resources.route.PayRouteService", routeMeta)
    }
}
