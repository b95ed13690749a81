package com.vivo.httpdns.report.parser;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.source.config.ConfigUpdateInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 把配置服务器的应答解析进配置
 */
public class ConfigParser {

    public Config parse(String body, Config config) throws IOException {
        try {
            // The task works on the given config, and that same object is returned.
            new ConfigUpdateInterceptor.ConfigParseTask(new JSONObject(body), config).run();
        } catch (JSONException e) {
            // JSON errors become IOException, so callers handle a single failure type.
            throw new IOException("parse config failed! " + e);
        }
        return config;
    }
}
