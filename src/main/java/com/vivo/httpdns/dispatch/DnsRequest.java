/*
 * Request value assembled through the nested Builder: callers chain setters, then build() copies
 * the builder's current fields into a new DnsRequest, so setter calls made on the builder
 * afterwards do not change requests already built.
 */
package com.vivo.httpdns.dispatch;

public class DnsRequest {
    
    private int timeout;

    private final boolean enabled;

    private IpType ipType;

    private String[] hosts;

    private final String domain;

    public String[] getHosts() {
        return hosts;
    }

    public int getTimeout() {
        return timeout;
    }

    public IpType getIpType() {
        return ipType;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private DnsRequest(Builder builder) {
        this.timeout = builder.timeout;
        this.enabled = builder.enabled;
        // The hosts array is stored by reference, so changing the caller's array after build()
        // changes what getHosts() returns.
        this.hosts = builder.hosts;
        this.ipType = builder.ipType;
        this.domain = builder.domain;
    }

    /**
     * Fields never set keep these defaults: IpType.v4, timeout 14, disabled, and null hosts and
     * domain.
     */
    public static class Builder {

        private IpType ipType = IpType.v4;

        
        private int timeout = 14;

        
        private boolean enabled = false;

        private String[] hosts;

        private String domain;

        public Builder setIpType(IpType ipType) {
            this.ipType = ipType;
            return this;
        }

        
        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        
        public Builder setHosts(String[] hosts) {
            this.hosts = hosts;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public DnsRequest build() {
            return new DnsRequest(this);
        }
    }
}
