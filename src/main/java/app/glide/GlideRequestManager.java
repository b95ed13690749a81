package app.glide;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import glide.AppRequestOptions;

public class GlideRequestManager extends RequestManager {
    public static ChangeQuickRedirect changeQuickRedirect;


    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> com.bumptech.glide.RequestBuilder as(@NonNull Class<ResourceType> resourceType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceType}, this, changeQuickRedirect, false, 11447, new Class[]{Class.class}, com.bumptech.glide.RequestBuilder.class);
        if (proxyResult.isSupported) {
            return (com.bumptech.glide.RequestBuilder) proxyResult.result;
        }
        return asTyped(resourceType);
    }

    @CheckResult
    @NonNull
    @Override
    public com.bumptech.glide.RequestBuilder asBitmap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11462, new Class[0], com.bumptech.glide.RequestBuilder.class);
        if (proxyResult.isSupported) {
            return (com.bumptech.glide.RequestBuilder) proxyResult.result;
        }
        return asBitmapBuilder();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11460, new Class[0], com.bumptech.glide.RequestBuilder.class);
        if (proxyResult.isSupported) {
            return (ImageRequestBuilder<Drawable>) proxyResult.result;
        }
        return asDrawableBuilder();
    }

    @CheckResult
    @NonNull
    @Override
    public com.bumptech.glide.RequestBuilder asGif() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11461, new Class[0], com.bumptech.glide.RequestBuilder.class);
        if (proxyResult.isSupported) {
            return (com.bumptech.glide.RequestBuilder) proxyResult.result;
        }
        return asGifBuilder();
    }


    @CheckResult
    @NonNull
    @Override
    public com.bumptech.glide.RequestBuilder load(@Nullable Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 11459, new Class[]{Bitmap.class}, com.bumptech.glide.RequestBuilder.class);
        if (proxyResult.isSupported) {
            return (com.bumptech.glide.RequestBuilder) proxyResult.result;
        }
        return asBitmapDrawable(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public com.bumptech.glide.RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11454, new Class[]{Integer.class}, com.bumptech.glide.RequestBuilder.class);
        if (proxyResult.isSupported) {
            return (com.bumptech.glide.RequestBuilder) proxyResult.result;
        }
        return asResourceDrawable(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public com.bumptech.glide.RequestBuilder load(@Nullable String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 11457, new Class[]{String.class}, com.bumptech.glide.RequestBuilder.class);
        if (proxyResult.isSupported) {
            return (com.bumptech.glide.RequestBuilder) proxyResult.result;
        }
        return asStringBuilder(string);
    }

    // Options that are not AppRequestOptions are wrapped before being set.
    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 11446, new Class[]{RequestOptions.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> asTyped(@NonNull Class<ResourceType> resourceClass) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 11428, new Class[]{Class.class}, ImageRequestBuilder.class);
        if (proxyResult.isSupported) {
            return (ImageRequestBuilder) proxyResult.result;
        }
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmapBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11432, new Class[0], ImageRequestBuilder.class);
        if (proxyResult.isSupported) {
            return (ImageRequestBuilder) proxyResult.result;
        }
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> asDrawableBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11434, new Class[0], ImageRequestBuilder.class);
        if (proxyResult.isSupported) {
            return (ImageRequestBuilder) proxyResult.result;
        }
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> asStringBuilder(@Nullable String stringValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stringValue}, this, changeQuickRedirect, false, 11437, new Class[]{String.class}, ImageRequestBuilder.class);
        if (proxyResult.isSupported) {
            return (ImageRequestBuilder) proxyResult.result;
        }
        return (ImageRequestBuilder<Drawable>) super.load(stringValue);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<GifDrawable> asGifBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11433, new Class[0], ImageRequestBuilder.class);
        if (proxyResult.isSupported) {
            return (ImageRequestBuilder) proxyResult.result;
        }
        return (ImageRequestBuilder<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> asBitmapDrawable(@Nullable Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 11435, new Class[]{Bitmap.class}, ImageRequestBuilder.class);
        if (proxyResult.isSupported) {
            return (ImageRequestBuilder) proxyResult.result;
        }
        return (ImageRequestBuilder<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> asResourceDrawable(@DrawableRes @Nullable @RawRes Integer resourceId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11440, new Class[]{Integer.class}, ImageRequestBuilder.class);
        if (proxyResult.isSupported) {
            return (ImageRequestBuilder) proxyResult.result;
        }
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }
}
