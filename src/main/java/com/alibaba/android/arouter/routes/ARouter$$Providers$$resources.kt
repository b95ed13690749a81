/*
 * Adds five provider entries to a caller-supplied map, each keyed by a service interface name and
 * holding metadata with the implementing class, a path and a group. Two keys are interface names
 * from the routing library's own facade.service package, so those entries register implementations
 * under the library's service types. A null map returns before any put, and an existing key is
 * overwritten.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.vivo.wallet.resources.cpd.JsonServiceImpl
import com.vivo.wallet.resources.route.PersonCenterRiskAssessmentService
import com.vivo.wallet.resources.route.PersonCenterUserDataService
import com.vivo.wallet.resources.route.WalletAppUpGradeService
import com.vivo.wallet.resources.utils.PathReplaceServiceImpl

public class `ARouter$$Providers$$resources` : IProviderGroup {
    public override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        if (providers == null) {
            return
        }
        var routeMeta: RouteMeta
        // The destination here is a class imported from the route package, not an Impl class, and
        // it is stored under a different interface name.
        routeMeta = RouteMeta.build(RouteType.PROVIDER, PersonCenterRiskAssessmentService::class.java, "/resources/app_risk_assessment_service", "resources", null, -1, Int.MIN_VALUE)
        providers.put("com.vivo.wallet.resources.route.RiskAssessmentService", routeMeta)
        routeMeta = RouteMeta.build(RouteType.PROVIDER, WalletAppUpGradeService::class.java, "/resources/app_upgrade_service", "resources", null, -1, Int.MIN_VALUE)
        providers.put("com.vivo.wallet.resources.route.UpGradeService", routeMeta)
        routeMeta = RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl::class.java, "/resources/pathreplace_service", "resources", null, -1, Int.MIN_VALUE)
        providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", routeMeta)
        routeMeta = RouteMeta.build(RouteType.PROVIDER, PersonCenterUserDataService::class.java, "/resources/userinformation_service", "resources", null, -1, Int.MIN_VALUE)
        providers.put("com.vivo.wallet.resources.route.UserInfoService", routeMeta)
        // This is the only entry outside group "resources": its path prefix and group are both
        // custom_serialization_service, matching the second group the resources root registers.
        routeMeta = RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl::class.java, "/custom_serialization_service/json", "custom_serialization_service", null, -1, Int.MIN_VALUE)
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService", routeMeta)
    }
}
