/*
 * Maps group "face" to its group class in a caller-supplied index; the separate "face2" group is
 * registered by the lib_h5_container root instead.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$lib_face_recognition` : IRouteRoot {
    public override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        if (routes == null) {
            return
        }
        routes.put("face", `ARouter$$Group$$face`::class.java)
    }
}
