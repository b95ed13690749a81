/*
 * Adds route group "verify_pwd" and its loading class to a caller-supplied map; a null map is
 * skipped and an existing key is overwritten.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$lib_verpwd` : IRouteRoot {
    public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        if (routes == null) {
            return
        }
        routes.put("verify_pwd", `ARouter$$Group$$verify_pwd`::class.java)
    }
}
