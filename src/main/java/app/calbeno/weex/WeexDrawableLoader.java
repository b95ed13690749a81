/*
 * Loads images for Weex drawable targets with Glide. setDrawable posts the work to the main thread
 * and builds a bitmap request against the application held by WXEnvironment, resizing it when the
 * DrawableStrategy allows. An anonymous ResourceTarget then hands the result to the Weex target as
 * a BitmapDrawable. Nothing loads while WXEnvironment has no application.
 */
package app.calbeno.weex;

import com.bumptech.glide.request.transition.Transition;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import target.ResourceTarget;

import thread.ThreadHelper;

import org.apache.weex.WXEnvironment;
import org.apache.weex.adapter.DrawableStrategy;
import org.apache.weex.adapter.IDrawableLoader;

public class WeexDrawableLoader implements IDrawableLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setDrawable(String url, IDrawableLoader.DrawableTarget target, DrawableStrategy drawableStrategy) {
        if (!PatchProxy.proxy(new Object[]{url, target, drawableStrategy}, this, changeQuickRedirect, false, 13912, new Class[]{String.class, IDrawableLoader.DrawableTarget.class, DrawableStrategy.class}, Void.TYPE).isSupported) {
            // Glide's into(Target) must run on the main thread, so the whole request is built and
            // started inside the posted runnable, which captures url, target and strategy.
            ThreadHelper.getInstance().postToMain(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13913, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Application application = WXEnvironment.sApplication;
                    if (application == null) {
                        return;
                    }
                    BaseRequestOptions requestBuilder = Glide.with(application).asBitmap().load(url);
                    // Resizing applies only when a strategy is given and both sizes are non-zero;
                    // for example, 0 by 120 keeps the image's own size.
                    if (!(drawableStrategy == null || drawableStrategy.width == 0 || drawableStrategy.height == 0)) {
                        requestBuilder.override(drawableStrategy.width, drawableStrategy.height);
                    }
                    ((RequestBuilder) requestBuilder.dontAnimate()).into(new ResourceTarget() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadCleared(@Nullable Drawable drawable) {
                            // When Glide clears the load, the drawable it passes is handed to
                            // ResourceTarget.clearDrawable.
                            if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 13915, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                super.clearDrawable(drawable);
                            }
                        }

                        // Wraps the bitmap with the application's resources, which set its display
                        // density, then gives it to the Weex target.
                        public void onBitmapReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (!PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 13914, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                                target.setDrawable(new BitmapDrawable(WXEnvironment.sApplication.getResources(), resource), true);
                            }
                        }

                        // Untyped callback; forwards the loaded bitmap
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            if (!PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 13916, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                                // The cast holds because the request was built with asBitmap.
                                onBitmapReady((Bitmap) resource, transition);
                            }
                        }
                    });
                }
            });
        }
    }
}
