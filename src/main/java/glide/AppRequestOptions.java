package glide;

import load.ApiConfig;
import load.ClickDebouncer;
import load.StringRes2;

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
import app.glide.RequestOptions;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * Every method below first offers its call to PatchProxy.proxy with the static
 * changeQuickRedirect, the method's own number and its parameter types. Only when the result
 * reports isSupported is that result returned in place of the normal body. Each number must stay
 * unique to its method, and the Class array must match the declared parameters in order and type,
 * or the call may be routed to the wrong replacement.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Left as a mutable public static so the patch runtime can assign it; while it holds no
     * redirect, every method simply runs its normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The overrides in this first group keep the inherited signatures and forward to the named
     * methods further down. Those methods call super on the inherited names, so each path ends in
     * the superclass rather than looping back here.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooO(@NonNull DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, 11262, new Class[]{DownsampleStrategy.class}, BaseRequestOptions.class);
        // The call runs from here to downsample and then to super.OooO. If that super call were
        // made a plain call, this override would be reached again and recurse without end.
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooO00o(@NonNull BaseRequestOptions baseRequestOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestOptions}, this, changeQuickRedirect, false, 11244, new Class[]{BaseRequestOptions.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : apply(baseRequestOptions);
    }

    @Override
    @NonNull
    public BaseRequestOptions OooO0OO() {
        // The number list is an empty Object array paired with an empty Class array, because this
        // method takes no arguments.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11242, new Class[0], BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : lock();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooO0o(@NonNull Class cls) {
        // The raw Class parameter is passed on to decodeType, which takes Class<?>.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 11268, new Class[]{Class.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : decodeType(cls);
    }

    @Override
    @CheckResult
    public BaseRequestOptions OooO0o0_3() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11270, new Class[0], BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : copy();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooO0oO(@NonNull DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, 11283, new Class[]{DiskCacheStrategy.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooOO0(@DrawableRes int i) {
        // The int is boxed for the argument array, while Integer.TYPE records the primitive
        // parameter type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11276, new Class[]{Integer.TYPE}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : errorResource(i);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooOO0O(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11277, new Class[]{Drawable.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooOO0o(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11278, new Class[]{Integer.TYPE}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : fallbackResource(i);
    }

    @Override
    @NonNull
    public BaseRequestOptions Oooo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11243, new Class[0], BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OoooO0() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11256, new Class[0], BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OoooO00() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11260, new Class[0], BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OoooO0O() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11258, new Class[0], BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OoooOOO(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11280, new Class[]{Integer.TYPE}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : placeholderResource(i);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OoooOOo(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11281, new Class[]{Drawable.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OoooOo0(@NonNull Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 11282, new Class[]{Priority.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooooO0(@NonNull ClickDebouncer clickDebouncer, @NonNull Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clickDebouncer, obj}, this, changeQuickRedirect, false, 11269, new Class[]{ClickDebouncer.class, Object.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : set(clickDebouncer, obj);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooooOO(@NonNull ApiConfig apiConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{apiConfig}, this, changeQuickRedirect, false, 11271, new Class[]{ApiConfig.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : transform(apiConfig);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OooooOo(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        // The same proxy call as elsewhere, with the argument and type arrays built in separate
        // steps. Float.TYPE must stay in step with the primitive float parameter.
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class<?>[1];
        clsArr[0] = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11287, clsArr, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : sizeMultiplier(f);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions Oooooo(@Nullable Resources.Theme theme) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 11275, new Class[]{Resources.Theme.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions Oooooo0(boolean z) {
        // A boolean goes into the argument array as a Byte, 1 for true and 0 for false, while the
        // type array still names Boolean.TYPE. Every boolean method here uses the same encoding,
        // so any patch must read it the same way.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11274, new Class[]{Boolean.TYPE}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : onlyRetrieveFromCache(z);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions OoooooO(@NonNull StringRes2 stringRes2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stringRes2}, this, changeQuickRedirect, false, 11252, new Class[]{StringRes2.class}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : bitmapTransform(stringRes2);
    }

    @Override
    @CheckResult
    public Object clone() {
        // Unlike the others, the result is left as Object with no cast, matching clone()'s
        // declared return type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11288, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : copy();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions o000oOoO(int i, int i2) {
        // Both ints are boxed in the order (i, i2), and clsArr must list two Integer.TYPE entries
        // in that same order.
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class<?>[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11273, clsArr, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : override(i, i2);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions o00O0O(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11285, new Class[]{Boolean.TYPE}, BaseRequestOptions.class);
        return proxy.isSupported ? (BaseRequestOptions) proxy.result : skipMemoryCache(z);
    }

    /**
     * The methods from here on return AppRequestOptions, so chained calls keep the narrower type.
     * Each one uses a proxy number of its own, separate from the forwarding override of the same
     * operation.
     */
    @CheckResult
    @NonNull
    public AppRequestOptions placeholder(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11203, new Class[]{Drawable.class}, AppRequestOptions.class);
        // The cast assumes the superclass returns this object or a copy of it of the same runtime
        // class. A result of any other class would throw ClassCastException here.
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OoooOOo(drawable);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions dontAnimate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11226, new Class[0], AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OoooO0O();
    }

    @CheckResult
    @NonNull
    public AppRequestOptions override(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class<?>[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11211, clsArr, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.o000oOoO(i, i2);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions placeholderResource(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11204, new Class[]{Integer.TYPE}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OoooOOO(i);
    }

    @CheckResult
    @NonNull
    public <Y> AppRequestOptions set(@NonNull ClickDebouncer<Y> clickDebouncer, @NonNull Y y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clickDebouncer, y}, this, changeQuickRedirect, false, 11215, new Class[]{ClickDebouncer.class, Object.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooooO0(clickDebouncer, y);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions priority(@NonNull Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 11202, new Class[]{Priority.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OoooOo0(priority);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions transform(@NonNull ApiConfig apiConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{apiConfig}, this, changeQuickRedirect, false, 11213, new Class[]{ApiConfig.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooooOO(apiConfig);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 11197, new Class[]{Float.TYPE}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooooOo(f);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions onlyRetrieveFromCache(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11210, new Class[]{Boolean.TYPE}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.Oooooo0(z);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions bitmapTransform(@NonNull StringRes2<Bitmap> stringRes2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stringRes2}, this, changeQuickRedirect, false, 11232, new Class[]{StringRes2.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OoooooO(stringRes2);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions skipMemoryCache(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11199, new Class[]{Boolean.TYPE}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.o00O0O(z);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions theme(@Nullable Resources.Theme theme) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 11209, new Class[]{Resources.Theme.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.Oooooo(theme);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions centerInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11228, new Class[0], AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OoooO0();
    }

    @CheckResult
    public AppRequestOptions copy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11214, new Class[0], AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooO0o0_3();
    }

    @NonNull
    public AppRequestOptions lock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11241, new Class[0], AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooO0OO();
    }

    @CheckResult
    @NonNull
    public AppRequestOptions fitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11224, new Class[0], AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OoooO00();
    }

    @CheckResult
    @NonNull
    public AppRequestOptions fallbackResource(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11206, new Class[]{Integer.TYPE}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooOO0o(i);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions errorResource(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11208, new Class[]{Integer.TYPE}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooOO0(i);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions error(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11207, new Class[]{Drawable.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooOO0O(drawable);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions decodeType(@NonNull Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 11216, new Class[]{Class.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooO0o(cls);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, 11201, new Class[]{DiskCacheStrategy.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooO0oO(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, 11222, new Class[]{DownsampleStrategy.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooO(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestOptions}, this, changeQuickRedirect, false, 11239, new Class[]{BaseRequestOptions.class}, AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.OooO00o(baseRequestOptions);
    }

    @NonNull
    public AppRequestOptions autoClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11240, new Class[0], AppRequestOptions.class);
        return proxy.isSupported ? (AppRequestOptions) proxy.result : (AppRequestOptions) super.Oooo();
    }
}
