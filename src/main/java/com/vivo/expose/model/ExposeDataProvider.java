package com.vivo.expose.model;

import androidx.annotation.NonNull;

/**
 * 曝光数据提供者接口
 */
public interface ExposeDataProvider {

    /**
     * 获取App上报详情
     * @return ExposeAppData
     */
    @NonNull
    ExposeAppData getExposeAppData();
}
