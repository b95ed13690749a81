/*
 * Supplies network request parameters through one shared instance. fillParams copies the map from
 * FeatureRegistry.getNetworkInfoParams into the caller's map, and getType tags the set with 1. The
 * instance sits in Holder, whose static field is initialized when getInstance first touches that
 * class.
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
 * 获取该模块network相关参数
 *
 */
public class NetworkInfoParams implements RequestParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static NetworkInfoParams getInstance(){
        return Holder.getInstance();
    }

    @Override
    public void fillParams(Map<String, Object> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4873, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // With no registry, the method returns and leaves param exactly as it was.
        if(FeatureRegistry.getInstance() == null)
        {
            return;
        }

        Map<String, String> result = FeatureRegistry.getInstance().getNetworkInfoParams();

        if(result != null && !result.isEmpty())
        {
            // On a duplicate key the registry's value wins over what param already held, and a
            // null or empty map adds nothing.
            param.putAll(result);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    public static class Holder{
        private static final NetworkInfoParams INSTANCE = new NetworkInfoParams();

        static NetworkInfoParams getInstance(){
            return INSTANCE;
        }
    }

    private NetworkInfoParams() {}
}
