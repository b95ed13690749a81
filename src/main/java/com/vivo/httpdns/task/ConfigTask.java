package com.vivo.httpdns.task;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.TaskExecutor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.report.parser.ConfigParser;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 从配置服务器拉取配置并解析进当前配置
 */
public class ConfigTask extends RequestTask<Config> {

    private final ConfigParser parser;

    public ConfigTask(TaskExecutor taskExecutor, DnsRequest request, Config config, SSLSocketFactory sslSocketFactory,
                      HostnameVerifier hostnameVerifier, ConfigParser parser) {
        super(taskExecutor, request, config, sslSocketFactory, hostnameVerifier);
        this.parser = parser;
    }

    @Override
    protected Config call() throws IOException {
        HttpResponse response = fetch();
        // A null response means the request was rejected (see fetch). Both that and a failed
        // status become IOException, which enqueue turns into failed(-1, ...).
        if (response == null || !response.isSuccess()) {
            throw new IOException("config request failed! " + response);
        }
        return parser.parse(response.body, config);
    }
}
