/*
 * Maps two groups to their classes: "resources", and "custom_serialization_service", which matches
 * the group of the JSON serialization provider entry. Null input returns early.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$resources` : IRouteRoot {
    public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        if (routes == null) {
            return
        }
        routes.put("resources", `ARouter$$Group$$resources`::class.java)
        routes.put("custom_serialization_service", `ARouter$$Group$$custom_serialization_service`::class.java)
    }
}
