package com.evmerel.account.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background thread on which the SDK runs its blocking work.
 */
public final class AccountExecutors {
    /**
     * One thread, so queued tasks run one after another, in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AccountExecutors() {
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }
}
