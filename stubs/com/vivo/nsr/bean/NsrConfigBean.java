package com.vivo.nsr.bean;

/**
 * Stand-in for the NSR web pre-render SDK, which no registry serves: one page template to render
 * ahead, a name with the template's URL and the pattern of the page URLs it serves.
 */
public class NsrConfigBean {
    private final String name;
    private final String templateUrl;
    private final String urlPattern;
    private final boolean enabled;

    public NsrConfigBean(String name, String templateUrl, String urlPattern, boolean enabled) {
        this.name = name;
        this.templateUrl = templateUrl;
        this.urlPattern = urlPattern;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getUrlPattern() {
        return urlPattern;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
