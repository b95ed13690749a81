/*
 * Narrows Glide's RequestOptions so that each builder call returns AppRequestOptions, and sends
 * every method here through a PatchProxy check before the normal Glide behaviour. Each method
 * boxes its arguments and hands them to PatchProxy.proxy, together with the receiver, the shared
 * static changeQuickRedirect, a method id, and the parameter and return types. If isSupported is
 * set it returns proxy.result; otherwise it calls the matching RequestOptions method and casts the
 * result. clone and copy form a chain: clone falls through to copy, which reaches super.clone, so
 * both proxy checks are tried in that order.
 */
package glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * Adds no instance fields, so all option state lives in the inherited Glide fields and is carried
 * along when a clone is made.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Static and public, so one value serves every instance and every method; each method reads it
     * at call time, so a change takes effect on the next call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @CheckResult
    public AppRequestOptions clone() {
        // Passes an empty argument list and declares Object as the return type, whereas copy
        // declares AppRequestOptions.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11288, new Class[0], Object.class);
        // Falls back to copy() rather than super.clone(), so an unsupported result here still
        // passes copy's own proxy check before Glide clones the options.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : copy();
    }

    /**
     * The methods from here on return AppRequestOptions, so chained calls keep the narrower type.
     * Each one uses a proxy number of its own.
     */
    @CheckResult
    @NonNull
    public AppRequestOptions placeholder(@Nullable Drawable drawable) {
        // The drawable may be null; it goes into a one-element array unchanged, and the Drawable
        // class entry gives its declared type even when the value is null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11203, new Class[]{Drawable.class}, AppRequestOptions.class);
        // The cast holds because Glide's builder methods return this object, or a clone of it when
        // auto-clone is on, and a clone keeps the runtime class AppRequestOptions.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions dontAnimate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11226, new Class[0], AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public AppRequestOptions override(int i, int i2) {
        // Both ints are boxed for the argument array and reach Glide's override in the same order,
        // as width then height.
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The type array lists the primitive int type twice, matching the declared parameters
        // rather than the Integer wrappers used for the values.
        Class<?>[] clsArr = new Class<?>[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11211, clsArr, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.override(i, i2);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions placeholderResource(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11204, new Class[]{Integer.TYPE}, AppRequestOptions.class);
        // Glide treats the int as a drawable resource id, as the DrawableRes annotation states,
        // which keeps this apart from placeholder(Drawable).
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.placeholder(i);
    }

    @CheckResult
    @NonNull
    public <Y> AppRequestOptions set(@NonNull Option<Y> clickDebouncer, @NonNull Y y) {
        // Option<Y> and Y must agree at compile time; the type array uses Object.class because Y
        // is erased at run time.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clickDebouncer, y}, this, changeQuickRedirect, false, 11215, new Class[]{Option.class, Object.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.set(clickDebouncer, y);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions priority(@NonNull Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 11202, new Class[]{Priority.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions transform(@NonNull Key apiConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{apiConfig}, this, changeQuickRedirect, false, 11213, new Class[]{Key.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.signature(apiConfig);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        // Glide rejects values below 0 or above 1 with IllegalArgumentException, so
        // sizeMultiplier(0.5f) loads at half the target size and 1.5f throws.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 11197, new Class[]{Float.TYPE}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.sizeMultiplier(f);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions onlyRetrieveFromCache(boolean z) {
        // The boolean travels as a Byte, 1 for true and 0 for false, while the type array names
        // the primitive boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11210, new Class[]{Boolean.TYPE}, AppRequestOptions.class);
        // When true, Glide fails the load instead of fetching from the source if the resource is
        // not already cached.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.onlyRetrieveFromCache(z);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> stringRes2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stringRes2}, this, changeQuickRedirect, false, 11232, new Class[]{Transformation.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.transform(stringRes2);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions skipMemoryCache(boolean z) {
        // Same Byte encoding of the flag as onlyRetrieveFromCache; when true, Glide neither reads
        // nor writes the memory cache for this load.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11199, new Class[]{Boolean.TYPE}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.skipMemoryCache(z);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions theme(@Nullable Resources.Theme theme) {
        // A null theme is allowed and passed on as is; Glide uses the theme when loading drawable
        // resources.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 11209, new Class[]{Resources.Theme.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.theme(theme);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions centerInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11228, new Class[0], AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.centerInside();
    }

    @CheckResult
    public AppRequestOptions copy() {
        // Declares AppRequestOptions as the return type, so a proxy result is cast to this class
        // before being returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11214, new Class[0], AppRequestOptions.class);
        // Glide's clone copies the inherited option state into a new object of this runtime class
        // and leaves the copy unlocked.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.clone();
    }

    @NonNull
    public AppRequestOptions lock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11241, new Class[0], AppRequestOptions.class);
        // After lock, Glide throws IllegalStateException on further changes unless auto-clone is
        // enabled, so call it only once configuration is finished.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.lock();
    }

    @CheckResult
    @NonNull
    public AppRequestOptions fitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11224, new Class[0], AppRequestOptions.class);
        // Glide also sets the matching downsample strategy here, so a later downsample call
        // replaces that part of the setting.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public AppRequestOptions fallbackResource(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11206, new Class[]{Integer.TYPE}, AppRequestOptions.class);
        // Routes to Glide's fallback, which is shown when the model itself is null.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.fallback(i);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions errorResource(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11208, new Class[]{Integer.TYPE}, AppRequestOptions.class);
        // Routes to Glide's error(int), whose drawable is shown when a load fails.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.error(i);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions error(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11207, new Class[]{Drawable.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.error(drawable);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions decodeType(@NonNull Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 11216, new Class[]{Class.class}, AppRequestOptions.class);
        // Routes to Glide's decode, which sets the resource class that loads using these options
        // will decode.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.decode(cls);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, 11201, new Class[]{DiskCacheStrategy.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, 11222, new Class[]{DownsampleStrategy.class}, AppRequestOptions.class);
        // Changes how the source is scaled while decoding; fitCenter and centerInside above each
        // set their own strategy, so the last call wins.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestOptions}, this, changeQuickRedirect, false, 11239, new Class[]{BaseRequestOptions.class}, AppRequestOptions.class);
        // Glide copies into this object only the fields set on the given options, so those values
        // override the ones here and unset fields are kept.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.apply(baseRequestOptions);
    }

    @NonNull
    public AppRequestOptions autoClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11240, new Class[0], AppRequestOptions.class);
        // Glide's autoClone locks this object and turns on auto-clone, so each later builder call
        // returns a modified copy and leaves this one unchanged; the casts still hold because the
        // copies share this runtime class.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.autoClone();
    }
}
