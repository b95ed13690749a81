/*
 * Loads images into Weex image views: urls with the nativeImage scheme become drawables built on
 * the device, and other urls go through Glide. setImage needs the view's context to be a live
 * Activity, then takes one of three paths: a nativeImage url with host local is set at once, a url
 * ending in .gif loads as a GifDrawable, and anything else loads as a Bitmap. The static parse
 * helpers turn query values into colour, alpha and radius for the gradient shape, falling back to
 * defaults on bad input.
 */
package app.calbeno.weex;

import target.ResourceTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Map;

import app.util3.WeexLog;

import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;

public class ImageAdapter implements IWXImgLoaderAdapter {
    /**
     * Patch hook read by the outer methods' proxy calls; a supported proxy result is returned in
     * place of the body. The anonymous Glide callbacks declare their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives an empty string for null, empty or unparseable input, but Uri.getHost itself yields
     * null for a url with no authority, so callers compare with null-safe equals.
     */
    public static String getHost2(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13921, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            WeexLog.error("ImageAdapter", "getHost: " + e);
            return "";
        }
    }

    private boolean isLocalImage(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13918, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!isNativeImageUrl(str)) {
            return false;
        }
        return TextUtils.equals("local", getHost2(str));
    }

    public static boolean isNativeImageUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13920, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            return TextUtils.equals(Uri.parse(str).getScheme(), "nativeImage");
        } catch (Exception e) {
            WeexLog.error("ImageAdapter", "isNativeImageUrl: " + e);
            return false;
        }
    }

    /**
     * Clamps a decimal alpha into 0..255 for GradientDrawable.setAlpha: "300" gives 255, "-5"
     * gives 0, and null, empty or non-integer text such as "0.5" gives 255, fully opaque.
     */
    public static int parseAlpha(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13923, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return 255;
        }
        try {
            int parseInt = Integer.parseInt(str);
            if (parseInt < 0) {
                return 0;
            }
            if (parseInt > 255) {
                return 255;
            }
            return parseInt;
        } catch (Exception unused) {
            return 255;
        }
    }

    /**
     * Whole numbers pass through unclamped, so "-4" stays -4; null, empty or non-integer text such
     * as "4.5" gives 0, square corners.
     */
    public static int parseRadius(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13924, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and names like red; null, empty or
     * unparsed text gives 0, fully transparent.
     */
    public static int parseColor(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13922, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Color.parseColor(str);
        } catch (Exception unused) {
            return 0;
        }
    }

    // Builds a drawable from a "nativeImage" url: host "local" names a drawable resource,
    // host "gradient.drawable.native" describes a rounded solid shape.
    private Drawable toNativeDrawable(@NonNull Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 13919, new Class[]{Context.class, String.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        WeexLog.debug("ImageAdapter", "transToNativeDrawable: " + url);
        if (!isNativeImageUrl(url)) {
            return null;
        }
        // The host picks the kind of drawable; any host other than the two handled here yields
        // null.
        String host = getHost2(url);
        if ("gradient.drawable.native".equals(host)) {
            // Each missing or bad parameter falls back to its helper's default: only color=red
            // gives an opaque red shape with square corners, while color=red, alpha=128, radius=8
            // gives a roughly half-transparent red shape with corners of 8.
            Map<String, String> params = HttpUtils.getParameters(url);
            int parseColor = parseColor(params.get("color"));
            int parseAlpha = parseAlpha(params.get("alpha"));
            int parseRadius = parseRadius(params.get("radius"));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setAlpha(parseAlpha);
            gradientDrawable.setColor(parseColor);
            gradientDrawable.setCornerRadius(parseRadius);
            return gradientDrawable;
        } else if (!"local".equals(host)) {
            return null;
        } else {
            // The parameter is a resource name, not an id; it is looked up among drawables of the
            // app's own package, and getIdentifier returns 0 when no such resource exists, which
            // becomes null.
            String str = HttpUtils.getParameters(url).get("drawable");
            Resources resources = context.getResources();
            if (str == null || resources == null) {
                return null;
            }
            int identifier = resources.getIdentifier(str, "drawable", context.getPackageName());
            if (identifier != 0) {
                return resources.getDrawable(identifier);
            }
            return null;
        }
    }

    /**
     * Returns without touching the view or notifying the listener when the context is missing, not
     * an Activity, or an Activity that is finishing or destroyed, since Glide will not start loads
     * for a destroyed Activity.
     */
    @Override // org.apache.weex.adapter.IWXImgLoaderAdapter
    public void setImage(String str, final ImageView imageView, WXImageQuality wXImageQuality, final WXImageStrategy wXImageStrategy) {
        Drawable nativeDrawable;
        if (PatchProxy.proxy(new Object[]{str, imageView, wXImageQuality, wXImageStrategy}, this, changeQuickRedirect, false, 13917, new Class[]{String.class, ImageView.class, WXImageQuality.class, WXImageStrategy.class}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = imageView.getContext();
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Local resource images skip Glide and the placeholder and are set synchronously; an
        // unknown resource clears the view with null, and the image listener is not called on this
        // path.
        if (isLocalImage(str)) {
            imageView.setImageDrawable(toNativeDrawable(context, str));
            return;
        }
        // Only a nativeImage placeholder can produce a drawable; an ordinary url here makes
        // toNativeDrawable return null, so no placeholder is shown.
        if (wXImageStrategy == null || TextUtils.isEmpty(wXImageStrategy.placeHolder)) {
            nativeDrawable = null;
        } else {
            WeexLog.debug("ImageAdapter", "placeHolder: " + wXImageStrategy.placeHolder);
            nativeDrawable = toNativeDrawable(context, wXImageStrategy.placeHolder);
        }
        if (nativeDrawable != null) {
            imageView.setImageDrawable(nativeDrawable);
        }
        // GIF detection is by suffix only, so a url like a.gif?size=2 falls through to the bitmap
        // path.
        if (!TextUtils.isEmpty(str) && str.endsWith(".gif")) {
            // The same native drawable serves as Glide's placeholder and error image; null means
            // neither is used.
            Glide.with(context).asGif().load(str).placeholder(nativeDrawable).error(nativeDrawable).listener(new RequestListener() { // from class: app.calbeno.weex.ImageAdapter.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.bumptech.glide.request.RequestListener
                public boolean onResourceReady(Object obj, Object model, Target target2, DataSource dataSource, boolean z) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, model, target2, dataSource, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13927, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    return onGifReady((GifDrawable) obj, model, target2, dataSource, z);
                }

                @Override // com.bumptech.glide.request.RequestListener
                public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target target2, boolean z) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{glideException, obj, target2, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13925, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    WXImageStrategy wXImageStrategy2 = wXImageStrategy;
                    if (wXImageStrategy2 != null && wXImageStrategy2.getImageListener() != null) {
                        // A failed load reports failure (false) to the image listener.
                        wXImageStrategy.getImageListener().onImageFinish(str, imageView, false, null);
                    }
                    // Returning false lets Glide go on to show the error drawable in the view.
                    return false;
                }

                public boolean onGifReady(GifDrawable gifDrawable, Object obj, Target<GifDrawable> target2, DataSource dataSource, boolean z) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{gifDrawable, obj, target2, dataSource, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13926, new Class[]{GifDrawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    WXImageStrategy wXImageStrategy2 = wXImageStrategy;
                    if (wXImageStrategy2 != null && wXImageStrategy2.getImageListener() != null) {
                        wXImageStrategy.getImageListener().onImageFinish(str, imageView, true, null);
                    }
                    // Returning false lets Glide set the GIF on the ImageView itself; this
                    // callback only reports success.
                    return false;
                }
            }).into(imageView);
            return;
        }
        // Non-GIF urls decode as a still Bitmap with transitions off; unlike the GIF path, no
        // placeholder or error drawable is passed to Glide.
        Glide.with(context).asBitmap().load(str).dontAnimate().into(new ResourceTarget() { // from class: app.calbeno.weex.ImageAdapter.2
            public static ChangeQuickRedirect changeQuickRedirect;

            // The listener is notified before the bitmap is set, so a listener reading the view at
            // that moment still sees the earlier image.
            public void onBitmapReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (PatchProxy.proxy(new Object[]{bitmap, transition}, this, changeQuickRedirect, false, 13928, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                WXImageStrategy wXImageStrategy2 = wXImageStrategy;
                if (wXImageStrategy2 != null && wXImageStrategy2.getImageListener() != null) {
                    wXImageStrategy.getImageListener().onImageFinish(str, imageView, true, null);
                }
                imageView.setImageBitmap(bitmap);
            }

            // Glide calls this when the target's load is cleared; the view is left unchanged and
            // only the listener is notified.
            @Override // target.ResourceTarget
            public void onLoadCleared(@Nullable Drawable drawable3) {
                if (PatchProxy.proxy(new Object[]{drawable3}, this, changeQuickRedirect, false, 13929, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                    return;
                }
                WXImageStrategy wXImageStrategy2 = wXImageStrategy;
                if (wXImageStrategy2 != null && wXImageStrategy2.getImageListener() != null) {
                    wXImageStrategy.getImageListener().onImageFinish(str, imageView, true, null);
                }
            }

            // Glide's generic entry point; it forwards to onBitmapReady, relying on the asBitmap
            // request to deliver a Bitmap.
            @Override
            public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
                if (PatchProxy.proxy(new Object[]{obj, transition}, this, changeQuickRedirect, false, 13930, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBitmapReady((Bitmap) obj, transition);
            }
        });
    }
}
