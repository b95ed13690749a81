/*
 * Maps group name "app" to the class that loads that group's routes in a caller-supplied index; a
 * null map is ignored and an existing key is replaced.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$app` : IRouteRoot {
    public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        if (routes == null) {
            return
        }
        routes.put("app", `ARouter$$Group$$app`::class.java)
    }
}
