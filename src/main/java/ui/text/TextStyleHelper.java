/*
 * Keeps a TextPaint styled by a VTextAppearance and caches the width of measured text until
 * something marks it dirty. The font callback and applyAppearance set the dirty flag and notify an
 * optional TextStateCallback, held weakly, so the owner can re-measure and refresh its drawable
 * state.
 */
package ui.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vbadgedrawable.resources.VTextAppearance;

import java.lang.ref.WeakReference;

import font.FontCallback;

//样式处理类

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TextStyleHelper {

    @Nullable
    private WeakReference<TextStateCallback> callbackRef;

    @Nullable
    private VTextAppearance appearance;
    private final TextPaint textPaint;

    private Paint paint;

    private final FontCallback appearanceListener;


    /**
     * True when the cached value must be recomputed. textSize holds the last width measured by
     * getTextWidth, not a font size.
     */
    private boolean textSizeDirty;

    private float textSize;

    @Nullable
    public VTextAppearance getAppearance() {
        return appearance;
    }


    /**
     * The cache ignores label, so callers must call setTextSizeDirty(true) when the label changes;
     * otherwise the previous label's width is returned.
     */
    public float getTextWidth(String label) {
        if(!textSizeDirty)
            return textSize;
        
        textSize = measureText(label);
        textSizeDirty = false;
        return textSize;
    }



    public interface TextStateCallback {
        boolean onStateChange(int[] state);

        @NonNull
        int[] getState();

        void onTextSizeChange();
    }

    public TextStyleHelper(@Nullable TextStateCallback callback) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.textPaint = new TextPaint(1);
        this.appearanceListener = new FontCallback() {
            @Override
            public void onTextSizeChanged(int appearance) {
                TextStyleHelper.this.textSizeDirty = true;
                TextStyleHelper.TextStateCallback callback = TextStyleHelper.this.callbackRef.get();
                if (callback != null) {
                    callback.onTextSizeChange();
                }

            }

            @Override
            public void onTypefaceChanged(@NonNull Typeface appearance, boolean isFallback) {
                // Fallback typefaces are ignored, so only the requested font dirties the width
                // cache.
                if (isFallback) {
                    return;
                }

                TextStyleHelper.this.textSizeDirty = true;
                TextStyleHelper.TextStateCallback callback = TextStyleHelper.this.callbackRef.get();
                if (callback != null) {
                    callback.onTextSizeChange();
                }

            }
        };
        // Starts dirty, so the first getTextWidth call measures.
        this.textSizeDirty = true;
        // The weak reference lets the owner be garbage-collected. get() may then return null,
        // which every use checks.
        this.callbackRef = new WeakReference((Object) null);
        this.setCallbackRef(callback);
    }

    public void setTextSizeDirty(boolean textSizeDirty) {
        this.textSizeDirty = textSizeDirty;
    }

    private float measureText(@Nullable CharSequence text) {
        return text == null ? 0.0F : this.textPaint.measureText(text, 0, text.length());
    }

    public void applyAppearance(@Nullable VTextAppearance appearance, Context context) {
        // Compared by identity, so applying the same instance again does nothing. A null
        // appearance still notifies the callback but leaves the paint unchanged.
        if (this.appearance != appearance) {
            this.appearance = appearance;
            if (appearance != null) {
                appearance.updateMeasureState(context, this.textPaint, this.appearanceListener);
                TextStyleHelper.TextStateCallback callback = this.callbackRef.get();
                if (callback != null) {
                    // The callback's state is copied into the paint before updateDrawState runs,
                    // so the draw state is applied for that state.
                    this.textPaint.drawableState = callback.getState();
                }

                appearance.updateDrawState(context, this.textPaint, this.appearanceListener);
                this.textSizeDirty = true;
            }

            TextStyleHelper.TextStateCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.onTextSizeChange();
                callback.onStateChange(callback.getState());
            }

        }

    }

    /**
     * Created lazily under the lock and then reused; the stroke width is 0.3 dp converted to
     * pixels.
     */
    public synchronized Paint getPaint() {
        if (this.paint == null) {
            paint =  TorviRiaDebugUtils.getTorviRiaDebugPaint("6.0.0.3");
            paint.setStrokeWidth(VResUtils.dp2Px(0.3f));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        return paint;
    }

    @NonNull
    public TextPaint getTextPaint() {
        return this.textPaint;
    }


    public void setCallbackRef(@Nullable TextStateCallback callback) {
        this.callbackRef = new WeakReference(callback);
    }
}
