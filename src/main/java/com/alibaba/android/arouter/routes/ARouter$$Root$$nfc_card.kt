/*
 * Maps the case-sensitive group name "nfcCommon" to its route-group class in a caller-supplied
 * map; null input returns immediately.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$nfc_card` : IRouteRoot {
    public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        if (routes == null) {
            return
        }
        routes.put("nfcCommon", `ARouter$$Group$$nfcCommon`::class.java)
    }
}
