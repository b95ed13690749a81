/*
 * Makes Glide fetch GlideUrl images through an OkHttp client with 30-second read, write and
 * connect timeouts, by swapping in that loader when Glide registers its components.
 */
package com.vivo.wallet.resources.image.progress;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ProgressAppGlideModule extends AppGlideModule {
    /**
     * Passed to PatchProxy on every call; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // When PatchProxy reports the call as supported, the method returns at once, so neither
        // the superclass step nor the OkHttp loader is registered.
        if (PatchProxy.proxy(new Object[]{context, glide, registry}, this, changeQuickRedirect, false, 11475, new Class[]{Context.class, Glide.class, Registry.class}, Void.TYPE).isSupported) {
            return;
        }
        super.registerComponents(context, glide, registry);
        // replace, unlike append, drops the existing GlideUrl-to-InputStream loaders, so only this
        // OkHttp client serves those loads.
        registry.replace(GlideUrl.class,
                InputStream.class, new OkHttpUrlLoader.Factory(new OkHttpClient.Builder()
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .build()));

    }
}
