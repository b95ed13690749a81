/*
 * Registers three route groups, test, sign and pay, in a caller-supplied map. "test" and "pay"
 * match the groups declared by this module's provider entries, whose paths begin with /test and
 * /pay.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$pay` : IRouteRoot {
    public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        if (routes == null) {
            return
        }
        routes.put("test", `ARouter$$Group$$test`::class.java)
        routes.put("sign", `ARouter$$Group$$sign`::class.java)
        routes.put("pay", `ARouter$$Group$$pay`::class.java)
    }
}
