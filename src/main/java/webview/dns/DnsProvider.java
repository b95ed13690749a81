package webview.dns;

import okhttp3.Dns;

/**
 * 接口: 提供 Dns 实例
 */
public interface DnsProvider {
    /**
     * Returns the resolver passed to OkHttp clients.
     */
    Dns getDns();
}
