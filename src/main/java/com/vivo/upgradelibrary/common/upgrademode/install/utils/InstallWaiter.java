/*
 * Pairs an install result with a latch, so a waiting thread can read the result once a receiver
 * fills it and counts down.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.utils;

import java.util.concurrent.CountDownLatch;

/**
 * 应用安装结果
 */
public final class InstallWaiter {
    /**
     * 安装结果
     */
    public final InstallResult installResult;

    /**
     * 等待安装结果返回的计数器
     */
    public final CountDownLatch latch;

    public InstallWaiter(InstallResult installResult, CountDownLatch latch) {
        this.installResult = installResult;
        this.latch = latch;
    }
}
