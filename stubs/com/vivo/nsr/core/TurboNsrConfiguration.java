package com.vivo.nsr.core;

import android.app.Application;
import android.webkit.WebView;

import com.vivo.nsr.bean.NsrConfigBean;

import java.util.List;

/**
 * Stand-in for the NSR web pre-render SDK, which no registry serves: it holds the configuration
 * the host builds (cookies, agent, web view factory, templates, cache size, on/off switch) for
 * {@link TurboNsr}. The renderer itself is not rebuilt.
 */
public class TurboNsrConfiguration {
    private static final TurboNsrConfiguration INSTANCE = new TurboNsrConfiguration();
    private volatile Builder config;

    public static TurboNsrConfiguration getInstance() {
        return INSTANCE;
    }

    public void init(Builder builder) {
        this.config = builder;
    }

    public Builder getConfig() {
        return config;
    }

    public interface CookieGetter {
        String getCookies(String url);

        String getCookieDomain2(String url);
    }

    public interface AgentGetter {
        String getAgent();

        String getPackageName();

        String getVersionCode();

        String getWebViewVersionCode();

        String getOsVersion();
    }

    public interface NsrJsInterfaceProxyCreater {
        Object getProxy(WebView webview, String interfaceName, Object jsInterfaceObject);
    }

    public interface NsrConfigBeansGetter {
        List<NsrConfigBean> getNsrConfig();
    }

    public static class Builder {
        final Application application;
        CookieGetter cookieGetter;
        AgentGetter agentGetter;
        TurboWebViewFactory webViewFactory;
        NsrJsInterfaceProxyCreater proxyCreater;
        NsrConfigBeansGetter configBeansGetter;
        boolean useThemeChange;
        int cacheLimit;
        boolean useNsr;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder cookieGetter(CookieGetter getter) {
            this.cookieGetter = getter;
            return this;
        }

        public Builder agentGetter(AgentGetter getter) {
            this.agentGetter = getter;
            return this;
        }

        public Builder setWebViewFactory(TurboWebViewFactory factory) {
            this.webViewFactory = factory;
            return this;
        }

        public Builder nsrJsInterfaceProxyCreater(NsrJsInterfaceProxyCreater creater) {
            this.proxyCreater = creater;
            return this;
        }

        public Builder seNsrConfigBeansGetter(NsrConfigBeansGetter getter) {
            this.configBeansGetter = getter;
            return this;
        }

        public Builder setNsrUseThemeChange(boolean useThemeChange) {
            this.useThemeChange = useThemeChange;
            return this;
        }

        public Builder setNsrCacheLimit(int cacheLimit) {
            this.cacheLimit = cacheLimit;
            return this;
        }

        public Builder setUseNsr(boolean useNsr) {
            this.useNsr = useNsr;
            return this;
        }

        public boolean isUseNsr() {
            return useNsr;
        }

        public List<NsrConfigBean> getNsrConfigBeans() {
            return configBeansGetter == null ? null : configBeansGetter.getNsrConfig();
        }
    }
}
