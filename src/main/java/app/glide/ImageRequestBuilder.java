/*
 * Wraps Glide's RequestBuilder so that every option, load and listener call can first be diverted
 * through PatchProxy before Glide handles it. Each overridden parent method puts its arguments
 * into an Object array and hands them to PatchProxy.proxy together with the static
 * changeQuickRedirect, which all instances share. If the returned PatchProxyResult is supported,
 * its value is returned; otherwise the call moves on to a withXXX method. That method runs a
 * second proxy check and, if this one is also not taken over, calls the parent's method of the
 * same name as the override through super. So a call such as priority(p) passes two proxy checks
 * before it reaches RequestBuilder.priority(p), and the withXXX methods give callers a chain typed
 * as ImageRequestBuilder<TranscodeType>.
 */
package app.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * 图片请求构建器，封装为泛型类以支持不同类型的请求构建。
 *
 * 该类提供了一系列链式调用方法，用于配置图片请求的各种参数，
 * 包括缓存策略、优先级、降采样、主题、过渡效果等。
 *
 * @param <TranscodeType> 图片转换的目标类型。
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {

    /** 用于热修复的类变更策略标记。 */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造函数。
     *
     * @param glide          Glide 实例。
     * @param requestManager 请求管理器。
     * @param transcodeClass 目标类型。
     * @param context        上下文对象。
     */
    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        // All four arguments go unchanged to RequestBuilder. Because the constructor has no access
        // modifier, only classes in package app.glide can create instances.
        super(glide, requestManager, transcodeClass, context);
    }

    // ==================== 以下为重写父类的方法 ====================
    // 每个方法先交给 PatchProxy，若热修复补丁已接管则直接返回补丁结果，
    // 否则转发到对应的 withXXX 方法。

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions optionalFitCenter() {
        // An empty Object array and an empty Class array mark a call with no arguments, and the
        // last argument names the return type expected from the proxy. When isSupported is true,
        // the proxy's value is cast and returned, and the parent is never reached.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11397, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // Not taken over: withCenterInside runs its own proxy check and then calls
            // super.optionalFitCenter(), so the parent's optionalFitCenter still does the work.
            return this.withCenterInside();
        }
    }

    // This path reaches the parent's circleCrop through withCopyOptions.
    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions circleCrop() {
        // With no arguments to pass, only the shared redirect, the method's own number and the
        // BaseRequestOptions return type tell the proxy which call this is.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11392, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            return this.withCopyOptions();
        }
    }

    // A null drawable is allowed here and is stored in the argument array as null.
    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions placeholder(@Nullable Drawable drawable) {
        // The Class array still records Drawable as the parameter type, so the proxy is told which
        // overload this is even when the value itself is null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11420, new Class[]{Drawable.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withFallback(Drawable) runs its check and then calls super.placeholder(drawable).
            return this.withFallback(drawable);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions placeholder(@DrawableRes int resourceId) {
        // The int is autoboxed to an Integer inside the Object array, while the Class array names
        // the primitive int type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11419, new Class[]{int.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // The int resource id goes through withFallback(int) to super.placeholder(int).
            return this.withFallback(resourceId);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        // The multiplier is autoboxed to a Float. The 0 to 1 range is only a lint annotation, and
        // nothing in this class checks the value before the parent receives it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{multiplier}, this, changeQuickRedirect, false, 11426, new Class[]{Float.TYPE}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withSizeMultiplier repeats the check and then calls
            // super.sizeMultiplier(multiplier).
            return this.withSizeMultiplier(multiplier);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions skipMemoryCache(boolean enabled) {
        // The flag is carried as a Byte, 1 for true and 0 for false, while the Class array names
        // Boolean.TYPE. For example, skipMemoryCache(true) puts (byte)1 in the array, so a patch
        // reading that argument receives a Byte, not a Boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte)(enabled ? 1 : 0)}, this, changeQuickRedirect, false, 11424, new Class[]{Boolean.TYPE}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withUseAnimation passes the same flag on to super.skipMemoryCache(enabled).
            return this.withUseAnimation(enabled);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions centerInside() {
        // Same no-argument shape as optionalFitCenter, with its own number.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11395, new Class[0], BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withCenterCrop calls super.centerInside(), so the parent's centerInside is what runs
            // here.
            return this.withCenterCrop();
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        // Option and value go into the array in that order. The raw Option type here lets any
        // value through, whereas withOption ties the value to the option's type parameter Y.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, 11408, new Class[]{Option.class, Object.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // Passing the raw Option to the generic withOption is an unchecked call, which the
            // class-level SuppressWarnings covers.
            return this.withOption(option, value);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions error(@Nullable Drawable drawable) {
        // The error drawable may be null and is passed along as null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11416, new Class[]{Drawable.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withPlaceholder(Drawable) calls super.error(drawable), so the parent's error
            // handling is what receives it.
            return this.withPlaceholder(drawable);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions error(@DrawableRes int resourceId) {
        // Error overload for a resource id: the int is boxed the same way as in placeholder(int).
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11415, new Class[]{int.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withPlaceholder(int) calls super.error(resourceId).
            return this.withPlaceholder(resourceId);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions priority(@NonNull Priority priority) {
        // The Priority enum value is passed as is, with no boxing needed.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 11421, new Class[]{Priority.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withPriority calls super.priority(priority).
            return this.withPriority(priority);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy object is passed to the proxy unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 11422, new Class[]{DiskCacheStrategy.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withDiskCacheStrategy calls super.diskCacheStrategy(strategy).
            return this.withDiskCacheStrategy(strategy);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions transform(@NonNull Transformation transformation) {
        // This override accepts a raw Transformation of any resource type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 11391, new Class[]{Transformation.class}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withBitmapTransform declares Transformation<Bitmap>, so this raw argument is passed
            // unchecked and then reaches super.transform(transformation).
            return this.withBitmapTransform(transformation);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions override(int width, int height) {
        // Width and height are boxed to Integers in that order, and the Class array lists
        // Integer.TYPE twice to match.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 11412, new Class[]{Integer.TYPE, Integer.TYPE}, BaseRequestOptions.class);
        if (result.isSupported) {
            return (BaseRequestOptions)result.result;
        } else {
            // withOverride calls super.override(width, height) with the same two values in the
            // same order.
            return this.withOverride(width, height);
        }
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions decode(@NonNull Class resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 11407, new Class[]{Class.class}, BaseRequestOptions.class);
        // The same check written as a ternary: the proxy value if supported, otherwise
        // withTranscodeAs, which calls super.decode(resourceClass).
        return result.isSupported ? (BaseRequestOptions)result.result : this.withTranscodeAs(resourceClass);
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions theme(@Nullable Resources.Theme theme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 11414, new Class[]{Resources.Theme.class}, BaseRequestOptions.class);
        // A null theme is allowed. It goes through withTheme to super.theme(theme).
        return result.isSupported ? (BaseRequestOptions)result.result : this.withTheme(theme);
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions signature(@NonNull Key config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 11410, new Class[]{Key.class}, BaseRequestOptions.class);
        // The Key goes through withTransform to super.signature(config), so this sets the request
        // signature.
        return result.isSupported ? (BaseRequestOptions)result.result : this.withTransform(config);
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions onlyRetrieveFromCache(boolean enabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte)(enabled ? 1 : 0)}, this, changeQuickRedirect, false, 11413, new Class[]{Boolean.TYPE}, BaseRequestOptions.class);
        // The boolean is Byte-encoded as in skipMemoryCache. withUseCache then calls
        // super.onlyRetrieveFromCache(enabled).
        return result.isSupported ? (BaseRequestOptions)result.result : this.withUseCache(enabled);
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions fallback(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11417, new Class[]{int.class}, BaseRequestOptions.class);
        // The resource id goes through withError to super.fallback(resourceId), so this sets the
        // fallback.
        return result.isSupported ? (BaseRequestOptions)result.result : this.withError(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions fitCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11399, new Class[0], BaseRequestOptions.class);
        // If not taken over, this reaches super.fitCenter() through withFitCenter.
        return result.isSupported ? (BaseRequestOptions)result.result : this.withFitCenter();
    }

    // This carries no @CheckResult, unlike the other overrides.
    @NonNull
    @Override
    public BaseRequestOptions autoClone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11382, new Class[0], BaseRequestOptions.class);
        // withLock calls super.autoClone(), which is the path by which autoClone reaches the
        // parent.
        return result.isSupported ? (BaseRequestOptions)result.result : this.withLock();
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions dontAnimate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11384, new Class[0], BaseRequestOptions.class);
        // withDontAnimate calls super.dontAnimate().
        return result.isSupported ? (BaseRequestOptions)result.result : this.withDontAnimate();
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 11401, new Class[]{DownsampleStrategy.class}, BaseRequestOptions.class);
        // The DownsampleStrategy goes through withDownsample to super.downsample(strategy).
        return result.isSupported ? (BaseRequestOptions)result.result : this.withDownsample(strategy);
    }

    // The load, transition, listener, apply and clone overrides return RequestBuilder rather than
    // BaseRequestOptions, so they name RequestBuilder.class to the proxy and cast the result to
    // it.
    @CheckResult
    @Override
    @NonNull
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The parameter is already a boxed Integer and may be null, which is why the Class array
        // names Integer.class and not the primitive int type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11355, new Class[]{Integer.class}, RequestBuilder.class);
        // withLoadResource calls super.load(resourceId) with the boxed Integer.
        return result.isSupported ? (RequestBuilder)result.result : this.withLoadResource(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        // Object.class in the Class array keeps this call apart from the String, Bitmap and
        // Integer overloads. A string whose static type is Object is still sent here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11361, new Class[]{Object.class}, RequestBuilder.class);
        // withLoadModel calls super.load(model).
        return result.isSupported ? (RequestBuilder)result.result : this.withLoadModel(model);
    }

    @CheckResult
    @Override
    @NonNull
    public RequestBuilder load(@Nullable String url) {
        // A null url is passed through as null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11358, new Class[]{String.class}, RequestBuilder.class);
        // withLoadUrl calls super.load(url).
        return result.isSupported ? (RequestBuilder)result.result : this.withLoadUrl(url);
    }

    @CheckResult
    @Override
    @NonNull
    public RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transitionOptions}, this, changeQuickRedirect, false, 11370, new Class[]{TransitionOptions.class}, RequestBuilder.class);
        // withTransition calls super.transition(transitionOptions).
        return result.isSupported ? (RequestBuilder)result.result : this.withTransition(transitionOptions);
    }

    @CheckResult
    @Override
    @NonNull
    public RequestBuilder load(@Nullable Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 11360, new Class[]{Bitmap.class}, RequestBuilder.class);
        // withLoadBitmap calls super.load(bitmap).
        return result.isSupported ? (RequestBuilder)result.result : this.withLoadBitmap(bitmap);
    }

    // The two parent methods are addListener, reached here via withThumbnail, and listener,
    // reached via withThumbnailAlt.
    @CheckResult
    @Override
    @NonNull
    public RequestBuilder addListener(@Nullable RequestListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11368, new Class[]{RequestListener.class}, RequestBuilder.class);
        // This forwards to withThumbnail, while listener forwards to withThumbnailAlt. The two take
        // the same listener type but reach different parent methods.
        return result.isSupported ? (RequestBuilder)result.result : this.withThumbnail(listener);
    }

    @CheckResult
    @Override
    @NonNull
    public RequestBuilder apply(@NonNull BaseRequestOptions requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 11371, new Class[]{BaseRequestOptions.class}, RequestBuilder.class);
        // withApply calls super.apply(requestOptions), merging the given options into this builder
        // through the parent.
        return result.isSupported ? (RequestBuilder)result.result : this.withApply(requestOptions);
    }

    // The class lists Cloneable and makes clone public, with RequestBuilder as its return type.
    @CheckResult
    @Override
    public RequestBuilder clone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11352, new Class[0], RequestBuilder.class);
        // This override calls withCloneRequest, which calls super.clone(). Going through super
        // is what keeps this from calling itself without end.
        return result.isSupported ? (RequestBuilder)result.result : this.withCloneRequest();
    }

    @CheckResult
    @Override
    @NonNull
    public RequestBuilder listener(@Nullable RequestListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11369, new Class[]{RequestListener.class}, RequestBuilder.class);
        // withThumbnailAlt calls super.listener(listener).
        return result.isSupported ? (RequestBuilder)result.result : this.withThumbnailAlt(listener);
    }

    // ==================== withXXX 方法 ====================
    // 这些方法在补丁未接管时调用父类实现，并将结果转换为 ImageRequestBuilder。

    @CheckResult
    @NonNull
    public <Y> ImageRequestBuilder<TranscodeType> withOption(@NonNull Option<Y> option, @NonNull Y value) {
        // The generic Y ties the value's type to the option's type at compile time. The raw set
        // override above bypasses this tie.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, 11307, new Class[]{Option.class, Object.class}, ImageRequestBuilder.class);
        // super is required: calling this.set would land in the override above, which calls
        // withOption again, recursing until the stack overflows. The cast holds while the parent
        // returns this builder or a copy of it, and a patch value of another type would throw
        // ClassCastException.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.set(option, value));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withTransition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transitionOptions}, this, changeQuickRedirect, false, 11334, new Class[]{TransitionOptions.class}, ImageRequestBuilder.class);
        // Calls super.transition and casts the result back to ImageRequestBuilder so the typed
        // chain can continue.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.transition(transitionOptions));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withUseAnimation(boolean enabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte)(enabled ? 1 : 0)}, this, changeQuickRedirect, false, 11292, new Class[]{Boolean.TYPE}, ImageRequestBuilder.class);
        // This uses the same Byte encoding as the override. Despite the method name, the parent
        // method it calls is skipMemoryCache.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.skipMemoryCache(enabled));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withUseCache(boolean enabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte)(enabled ? 1 : 0)}, this, changeQuickRedirect, false, 11303, new Class[]{Boolean.TYPE}, ImageRequestBuilder.class);
        // Ends in super.onlyRetrieveFromCache(enabled), the parent method that
        // onlyRetrieveFromCache above reaches through this one.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.onlyRetrieveFromCache(enabled));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withSizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{multiplier}, this, changeQuickRedirect, false, 11290, new Class[]{Float.TYPE}, ImageRequestBuilder.class);
        // The multiplier reaches super.sizeMultiplier unchanged; any range check is left to the
        // parent.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.sizeMultiplier(multiplier));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withPriority(@NonNull Priority priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 11295, new Class[]{Priority.class}, ImageRequestBuilder.class);
        // Ends in super.priority(priority).
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.priority(priority));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withPlaceholder(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11301, new Class[]{int.class}, ImageRequestBuilder.class);
        // This int overload calls super.error(resourceId), so it sets the error image.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.error(resourceId));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withPlaceholder(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11300, new Class[]{Drawable.class}, ImageRequestBuilder.class);
        // The Drawable overload likewise calls super.error(drawable), and a null drawable is
        // passed through.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.error(drawable));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withError(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11299, new Class[]{int.class}, ImageRequestBuilder.class);
        // Calls super.fallback(resourceId), the parent method that the fallback override above
        // reaches.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.fallback(resourceId));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withTheme(@Nullable Resources.Theme theme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 11302, new Class[]{Resources.Theme.class}, ImageRequestBuilder.class);
        // Ends in super.theme(theme), and a null theme is passed through.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.theme(theme));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withCenterCrop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11320, new Class[0], ImageRequestBuilder.class);
        // Calls super.centerInside(), so the parent's centerInside is what runs.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.centerInside());
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withTranscodeAs(@NonNull Class<?> resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 11308, new Class[]{Class.class}, ImageRequestBuilder.class);
        // Calls super.decode(resourceClass). The wildcard Class<?> accepts any resource class.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.decode(resourceClass));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withFallback(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11296, new Class[]{Drawable.class}, ImageRequestBuilder.class);
        // The Drawable overload calls super.placeholder(drawable).
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.placeholder(drawable));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withCenterInside() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11318, new Class[0], ImageRequestBuilder.class);
        // Calls super.optionalFitCenter(), the parent method behind the optionalFitCenter
        // override.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.optionalFitCenter());
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withOverride(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 11304, new Class[]{Integer.TYPE, Integer.TYPE}, ImageRequestBuilder.class);
        // Ends in super.override(width, height) with the values in the order given.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.override(width, height));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withFallback(@DrawableRes int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11297, new Class[]{int.class}, ImageRequestBuilder.class);
        // The same split applies to withFallback. The int version goes to placeholder and the Drawable
        // version goes to placeholder.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.placeholder(resourceId));
    }

    // Reached from autoClone(), and ends in super.autoClone().
    @NonNull
    public ImageRequestBuilder<TranscodeType> withLock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11331, new Class[0], ImageRequestBuilder.class);
        // No @CheckResult here, matching autoClone() above.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.autoClone());
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withDontAnimate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11330, new Class[0], ImageRequestBuilder.class);
        // Ends in super.dontAnimate().
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.dontAnimate());
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withFitCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11316, new Class[0], ImageRequestBuilder.class);
        // Ends in super.fitCenter().
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.fitCenter());
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withDownsample(@NonNull DownsampleStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 11314, new Class[]{DownsampleStrategy.class}, ImageRequestBuilder.class);
        // Ends in super.downsample(strategy).
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.downsample(strategy));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 11294, new Class[]{DiskCacheStrategy.class}, ImageRequestBuilder.class);
        // Ends in super.diskCacheStrategy(strategy).
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.diskCacheStrategy(strategy));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withBitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 11324, new Class[]{Transformation.class}, ImageRequestBuilder.class);
        // Ends in super.transform(transformation).
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.transform(transformation));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withApply(@NonNull BaseRequestOptions<?> requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 11333, new Class[]{BaseRequestOptions.class}, ImageRequestBuilder.class);
        // Ends in super.apply(requestOptions).
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.apply(requestOptions));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withTransform(@NonNull Key config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 11306, new Class[]{Key.class}, ImageRequestBuilder.class);
        // Calls super.signature(config), so the Key sets the request signature.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.signature(config));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withThumbnail(@Nullable RequestListener<TranscodeType> listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11336, new Class[]{RequestListener.class}, ImageRequestBuilder.class);
        // Reached from addListener(), and calls super.addListener(listener).
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.addListener(listener));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withThumbnailAlt(@Nullable RequestListener<TranscodeType> listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11335, new Class[]{RequestListener.class}, ImageRequestBuilder.class);
        // Reached from listener(), and calls super.listener(listener).
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.listener(listener));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withLoadBitmap(@Nullable Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 11343, new Class[]{Bitmap.class}, ImageRequestBuilder.class);
        // Ends in super.load(bitmap), and a null bitmap is passed through.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.load(bitmap));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withLoadModel(@Nullable Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11342, new Class[]{Object.class}, ImageRequestBuilder.class);
        // Ends in super.load(model) with the Object overload.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.load(model));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withLoadUrl(@Nullable String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11345, new Class[]{String.class}, ImageRequestBuilder.class);
        // Ends in super.load(url) with the String overload.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.load(url));
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withLoadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 11348, new Class[]{Integer.class}, ImageRequestBuilder.class);
        // Ends in super.load(resourceId) with the boxed Integer overload.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.load(resourceId));
    }

    // Reached from clone(). The cast of super.clone() to ImageRequestBuilder holds while the
    // parent's copy keeps this object's runtime class, as Object.clone does.
    @CheckResult
    public ImageRequestBuilder<TranscodeType> withCloneRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11350, new Class[0], ImageRequestBuilder.class);
        // This calls super to avoid looping back into clone in this class.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.clone());
    }

    // Reached from circleCrop() above, and returns the parent's circleCrop result cast to
    // ImageRequestBuilder.
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> withCopyOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11323, new Class[0], ImageRequestBuilder.class);
        // This path goes to circleCrop in the parent, not clone, so it differs from
        // withCloneRequest.
        return (ImageRequestBuilder)(result.isSupported ? (ImageRequestBuilder)result.result : super.circleCrop());
    }
}
