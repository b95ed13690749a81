/*
 * Indexes group "bankcard" under its route-group class in a caller-supplied map; the key drops the
 * underscore used in this class's name.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$bank_card` : IRouteRoot {
    public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        if (routes == null) {
            return
        }
        routes.put("bankcard", `ARouter$$Group$$bankcard`::class.java)
    }
}
