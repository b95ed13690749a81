/*
 * Supplies one executor wrapper chosen at class load: when android.os.Build can be loaded it is an
 * AndroidTaskExecutor that posts every task to the main thread's Handler, otherwise the base class
 * runs tasks on a cached thread pool. Callers obtain it through getInstance and submit work with
 * execute, which asks getExecutor for an Executor on each call.
 */
package com.vivo.wallet.base.network.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@SuppressLint({"SecDev_Quality_DR_22"})
public class TaskExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Built during static initialisation, so create() runs once.
    private static final TaskExecutor instance = create();

    private static TaskExecutor create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4798, new Class[0], TaskExecutor.class);
        if (proxy.isSupported) {
            return (TaskExecutor) proxy.result;
        }
        try {
            // Loading a platform class is the test for running on Android; on a plain JVM the
            // class is absent and the thread-pool version is used.
            Class.forName("android.os.Build");
            return new AndroidTaskExecutor();
        } catch (ClassNotFoundException unused) {
            return new TaskExecutor();
        }
    }

    public static TaskExecutor getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4797, new Class[0], TaskExecutor.class);
        if (proxy.isSupported) {
            return (TaskExecutor) proxy.result;
        }
        TaskExecutor taskExecutor = instance;
        // Each call logs the concrete class name through HttpLogger.
        HttpLogger.log(taskExecutor.getClass().toString());
        return taskExecutor;
    }

    public Executor getExecutor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4799, new Class[0], Executor.class);
        if (proxy.isSupported) {
            return (Executor) proxy.result;
        }
        // A new cached thread pool is created on every call, and execute calls this each time, so
        // tasks do not share one pool.
        return Executors.newCachedThreadPool();
    }

    public void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 4800, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        getExecutor().execute(runnable);
    }

    public static class AndroidTaskExecutor extends TaskExecutor {
        public static ChangeQuickRedirect changeQuickRedirect;

        AndroidTaskExecutor() {
        }

        @Override // com.vivo.wallet.base.network.utils.TaskExecutor
        public Executor getExecutor() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4801, new Class[0], Executor.class);
            if (proxy.isSupported) {
                return (Executor) proxy.result;
            }
            // Returns a fresh HandlerExecutor, so work passed to execute runs on the main looper
            // in posting order, not on a background thread.
            return new HandlerExecutor();
        }

        public static class HandlerExecutor implements Executor {
            public static ChangeQuickRedirect changeQuickRedirect;
            private final Handler mainHandler = new Handler(Looper.getMainLooper());

            HandlerExecutor() {
            }

            @Override // java.util.concurrent.Executor
            public void execute(Runnable runnable) {
                if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 4802, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                    return;
                }
                this.mainHandler.post(runnable);
            }
        }
    }
}
