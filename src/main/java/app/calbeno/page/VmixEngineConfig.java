/*
 * Holds engine settings for the whole process, copied from VmixOptions. A single lazily created
 * instance is reached through getInstance. Every getter returns null until applyConfig has run.
 */
package app.calbeno.page;

import navigation.Navigator;
import app.cookie.CookieProvider;

import bridge.ExtendedBridge;
import bridge.ModuleBridge;

import com.vivo.vmix.jsb.VmixJsbModule;
import com.vivo.vmix.manager.VmixOptions;

import org.apache.weex.adapter.IWXHttpAdapter;

public class VmixEngineConfig {

    private IWXHttpAdapter httpAdapter;
    private Class<? extends  ModuleBridge> handlerClass;
    private CookieProvider configProvider;
    private Class<? extends VmixJsbModule> jsbModuleClass;
    private Navigator renderProvider;
    private Class<? extends ExtendedBridge> interceptorClass;

    /**
     * Private so the holder's instance is the only one.
     */
    private VmixEngineConfig(){}

    public static class ConfigHolder{
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization creates this instance exactly once.
         */
        private static final VmixEngineConfig INSTANCE = new VmixEngineConfig();
    }

    public static VmixEngineConfig getInstance(){
        return ConfigHolder.INSTANCE;
    }

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public Class<? extends ModuleBridge> getHandlerClass() {
        return handlerClass;
    }

    public CookieProvider getConfigProvider() {
        return configProvider;
    }

    public Class<? extends VmixJsbModule> getJsbModuleClass() {
        return jsbModuleClass;
    }
    public Class<? extends ExtendedBridge> getInterceptorClass() {
        return interceptorClass;
    }
    public Navigator getRenderProvider() {
        return renderProvider;
    }

    /**
     * Overwrites all six fields on each call, so a later call fully replaces earlier settings. The
     * loader class becomes interceptorClass, the engine class becomes handlerClass, and the loader
     * becomes configProvider.
     */
    public void applyConfig(VmixOptions options){
        interceptorClass = options.getLoaderClass();
        handlerClass = options.getEngineClass();
        configProvider = options.getLoader();
        jsbModuleClass = options.getJsbModuleClass();
        httpAdapter = options.getHttpAdapter();
        renderProvider = options.getNavigator();


    }

}
