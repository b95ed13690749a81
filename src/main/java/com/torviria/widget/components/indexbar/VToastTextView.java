/*
 * Text-only toast content. For plain text under an Arabic or Burmese locale, or text wholly in
 * Myanmar or Arabic ranges, onDraw draws the string itself, centred in the padded area from font
 * metrics and then nudged by glyph bounds measured against the letter A. SpannableString text
 * keeps normal drawing; tint sets the text colour.
 */
package com.torviria.widget.components.indexbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

import java.util.regex.Pattern;

public class VToastTextView extends TextView implements ToastContent {
    /**
     * Scroll bars are turned off and the view is hidden from accessibility services.
     */
    public VToastTextView(Context context) {
        super(context, null, ToastStyleAttr.toastDefaultStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(0);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        VReflectionUtils.setNightMode(this, 0);
    }

    @Override
    public void setTint(int colorValue) {
        setTextColor(colorValue);
    }

    @Override
    public void showBitmap(Bitmap bitmap, boolean isAnimEnabled, int i) {

    }

    @Override
    public void setCornerRadius(float cornerRadius) {

    }

    @Override
    public void setToastBackgroundColor(int color) {

    }

    protected final String referenceText = "A";

    // True when the text consists only of Myanmar or only of Arabic script characters.
    private boolean arabiaPattern(String str) {
        Pattern pattern2;
        String arabic = "[\\u1000-\\u109F\\uAA60-\\uAA7F]+";
        Pattern pattern1 = Pattern.compile(arabic);
        arabic = "[\\u0600-\\u06FF\\u0750-\\u077F\\u08A0-\\u08FF\\uFB50-\\uFDFF\\uFE70-\\uFEFF]+";
        pattern2 = Pattern.compile(arabic);
        // matches() needs the whole string in one set, so mixed-script text or an empty string
        // returns false.
        boolean is1 = pattern1.matcher(str).matches();
        boolean is2 = pattern2.matcher(str).matches();
        return is1 || is2;
    }

    // Shifts the drawing origin so the glyph bounds are centred, using the reference letter's vertical bounds as baseline.
    protected float[] computeCenteredPosition(String text, Paint paint, float currentX, float currentY, Rect reusableRect) {
        float[] result = new float[2];
        float adjustedX = currentX;
        float adjustedY = currentY;
        Rect bounds = reusableRect == null ? new Rect() : reusableRect;
        // The reference bounds are read into the shared rect and copied out before the same rect
        // is reused for the text.
        paint.getTextBounds(referenceText, 0, referenceText.length(), bounds);
        float baseTop = bounds.top;
        float baseBottom = bounds.bottom;
        paint.getTextBounds(text, 0, text.length(), bounds);
        float textMid = paint.measureText(text) / 2f;
        float leftDist = Math.abs(textMid - bounds.left);
        float rightDist = Math.abs(bounds.right - textMid);
        // The horizontal shift is half the gap between the ink's distances from the advance
        // midpoint: advance 20, bounds left 2 and right 16 give 8 and 6, so x moves 1 right.
        if (leftDist != rightDist) {
            adjustedX += (leftDist - rightDist) / 2;
        }
        float topDiff = bounds.top - baseTop;
        float bottomDiff = bounds.bottom - baseBottom;
        float absTop = Math.abs(topDiff);
        float absBottom = Math.abs(bottomDiff);
        // Compares the text's ink top and bottom with the reference's: reference -20 to 0 and text
        // -22 to 4 give topDiff -2 and bottomDiff 4, which reaches the third branch and moves y up
        // by 1. Equal sizes with opposite signs match no branch and leave y unchanged.
        if (topDiff >= 0 && bottomDiff >= 0) {
            adjustedY -= (absTop + absBottom) / 2;
        } else if (topDiff < 0 && bottomDiff < 0) {
            adjustedY += (absTop + absBottom) / 2;
        } else if ((absTop > absBottom && topDiff >= 0) || (absTop < absBottom && bottomDiff >= 0)) {
            adjustedY -= Math.abs(topDiff + bottomDiff) / 2;
        } else if ((absTop > absBottom && topDiff < 0) || (absTop < absBottom && bottomDiff < 0)) {
            adjustedY += Math.abs(topDiff + bottomDiff) / 2;
        }
        result[0] = adjustedX;
        result[1] = adjustedY;
        return result;
    }

    @Override
    public void setText2(CharSequence charSequence, int i) {
        setText(charSequence);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!(getText() instanceof SpannableString) && (
                VResUtils.isLanguageArabicSimple(mContext) || VResUtils.isLanguageBurmese(mContext) || arabiaPattern(getText().toString()))) {
            String showText = getText().toString();
            // drawText uses the paint directly, so the current state colour is copied into it
            // first.
            getPaint().setColor(getCurrentTextColor());
            // The text is centred manually inside the padded area, then refined by its glyph bounds.
            float x = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - getPaint().measureText(showText)) / 2F + getPaddingLeft();
            Paint.FontMetrics textMetrics = getPaint().getFontMetrics();
            // Leading 0, ascent -30 and descent 8 give textHeight 38; in a 100 px view with 10 px
            // top and bottom padding the baseline is (80 - 38) / 2 + 10 + 30 = 61.
            float textHeight = Math.abs(textMetrics.leading + textMetrics.ascent) + Math.abs(textMetrics.descent);
            float y = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textHeight) / 2f + getPaddingTop() + Math.abs(textMetrics.leading + textMetrics.ascent);
            // Passing null makes computeCenteredPosition allocate a new Rect on each draw.
            float[] centeredPos = computeCenteredPosition(showText, getPaint(), x, y, null);
            canvas.drawText(showText, centeredPos[0], centeredPos[1], getPaint());
        } else {
            super.onDraw(canvas);
        }
    }
}
