/*
 * Registers the class for route group "account" in a caller-supplied map, doing nothing on null
 * and overwriting any earlier "account" entry.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$lib_account` : IRouteRoot {
    public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        if (routes == null) {
            return
        }
        routes.put("account", `ARouter$$Group$$account`::class.java)
    }
}
