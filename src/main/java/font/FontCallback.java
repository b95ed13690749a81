package font;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Told when a text appearance's font has loaded (onTypefaceChanged; isFallback when it was
 * resolved at once, before any load) or failed to load (onTextSizeChanged, with the reason), as
 * Material's TextAppearanceFontCallback, which it is.
 */
public abstract class FontCallback extends TextAppearanceFontCallback {

    public abstract void onTypefaceChanged(@NonNull Typeface typeface, boolean isFallback);

    public abstract void onTextSizeChanged(int reason);

    /**
     * Material calls this. The synchronous-resolve flag is passed on as isFallback.
     */
    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
        onTypefaceChanged(typeface, fontResolvedSynchronously);
    }

    /**
     * Load failures reach subclasses only through onTextSizeChanged, carrying Material's reason
     * unchanged.
     */
    @Override
    public void onFontRetrievalFailed(int reason) {
        onTextSizeChanged(reason);
    }
}
