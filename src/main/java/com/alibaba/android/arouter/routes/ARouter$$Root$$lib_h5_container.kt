/*
 * Registers four route groups, component, common, face2 and network, each mapped to its own group
 * class. A null map returns before any put, and a name that is already present is overwritten.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$lib_h5_container` : IRouteRoot {
    public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        if (routes == null) {
            return
        }
        routes.put("component", `ARouter$$Group$$component`::class.java)
        routes.put("common", `ARouter$$Group$$common`::class.java)
        routes.put("face2", `ARouter$$Group$$face2`::class.java)
        routes.put("network", `ARouter$$Group$$network`::class.java)
    }
}
