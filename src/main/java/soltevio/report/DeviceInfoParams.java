/*
 * Supplies device-info request parameters through one shared instance. fillParams merges the map
 * returned by FeatureRegistry.getDeviceInfoParams into the caller's map, and getType tags the set
 * with 17. Holder keeps the instance, which is created when Holder is first loaded, on the first
 * getInstance call.
 */
package soltevio.report;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.util.Map;

import app.request2.RequestParams;

import app.global.FeatureRegistry;

/**
 * 上报通用参数：
 * 由外部获取
 *
 * 获取该模块deviceInfo相关参数
 *
 */
public class DeviceInfoParams implements RequestParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DeviceInfoParams getInstance(){
        return Holder.getInstance();
    }

    @Override
    public void fillParams(Map<String, Object> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4871, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // A null registry ends the call before any parameter is added.
        if (FeatureRegistry.getInstance() == null) {
            return;
        }

        Map<String, String> result = FeatureRegistry.getInstance().getDeviceInfoParams();
        if(result != null && !result.isEmpty())
        {
            // Keys already present in param are replaced by the registry's values, and a null or
            // empty result adds nothing.
            param.putAll(result);
        }
    }

    @Override
    public int getType() {
        return 17;
    }

    public static class Holder{
        private static final DeviceInfoParams INSTANCE = new DeviceInfoParams();

        static DeviceInfoParams getInstance(){
            return INSTANCE;
        }
    }

    private DeviceInfoParams() {}
}
