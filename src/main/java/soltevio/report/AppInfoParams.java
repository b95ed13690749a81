/*
 * Supplies app-info request parameters through a single shared RequestParams instance. fillParams
 * copies whatever map FeatureRegistry returns into the caller's map, and getType tags this set
 * with 16. The instance lives in Holder, which the JVM initializes on its first access, so the
 * instance is created on the first getInstance call.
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
 * 获取该模块appInfo相关参数
 *
 */
public class AppInfoParams implements RequestParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AppInfoParams getInstance(){
        return Holder.getInstance();
    }

    @Override
    public void fillParams(Map<String, Object> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4872, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // Without a registry, nothing is added and the caller's map is left unchanged.
        if (FeatureRegistry.getInstance() == null) {
            return;
        }

        Map<String, String> result = FeatureRegistry.getInstance().getAppInfoParams();

        if(result != null && !result.isEmpty())
        {
            // putAll overwrites any key already in param with the registry's value.
            param.putAll(result);
        }
    }

    @Override
    public int getType() {
        return 16;
    }

    public static class Holder{
        private static final AppInfoParams INSTANCE = new AppInfoParams();

        static AppInfoParams getInstance(){
            return INSTANCE;
        }
    }

    private AppInfoParams() {}
}
