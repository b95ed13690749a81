package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.HashMap;

public class FontCache {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared across all callers and contexts; keys are asset file names and entries are never
     * removed.
     */
    private static HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface loadTypeface(Context context, String fontName) {
        PatchProxyResult find = PatchProxy.proxy(new Object[]{context, fontName}, null, changeQuickRedirect, true, 4050, new Class[]{Context.class, String.class}, Typeface.class);
        if (find.isSupported) {
            return (Typeface) find.result;
        }
        // cacheKey for the cached font
        String cacheKey = fontName;
        // A null or empty name returns null without touching the cache or the assets.
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        // try to get Typeface from local cache
        Typeface typeface = cache.get(cacheKey);
        if (typeface == null) {
            // Only successful loads are cached, so a name that fails is retried from assets on
            // every call.
            try {

                // if we didn't get Typeface from local cache, create it
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);

                // only in case of success cache type face with the key == file name
                cache.put(fontName, typeface);
            } catch (Exception e) {
                // if we got any error, just return null as a result, font will not be applied
                return null;
            }
        }
        return typeface;
    }

}
