package com.torviria.widget.vpoppush.popbaselayout.baselayout;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The pop push title. The end text that VInternal.addEndText appends stays whole on the last line:
 * when the text needs more lines than the view may show, the title before it is shortened and
 * ends with an ellipsis instead.
 */
public class EndTextInOneLineTextView extends TextView {

    private String endText;
    private boolean fitting;

    public EndTextInOneLineTextView(Context context) {
        this(context, null);
    }

    public EndTextInOneLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEndText(String endText) {
        this.endText = endText;
        requestLayout();
    }

    public String getEndText() {
        return endText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        CharSequence text = getText();
        // Nothing is cut when the text already fits, has no end text, is only the end text, or
        // does not end with it. The fitting flag keeps the second measure below from cutting
        // again.
        if (fitting || TextUtils.isEmpty(endText) || layout == null || layout.getLineCount() <= getMaxLines()
                || text.length() <= endText.length() || !text.toString().endsWith(endText)) {
            return;
        }
        int titleEnd = text.length() - endText.length();
        // The offset just past the last character that the allowed lines can show.
        int lastVisibleEnd = layout.getLineEnd(getMaxLines() - 1);
        // Room for the end text and the ellipsis is taken from the end of the visible title.
        int cut = Math.max(0, Math.min(titleEnd, lastVisibleEnd - endText.length() - 1));
        SpannableStringBuilder fitted = new SpannableStringBuilder(text, 0, cut)
                .append('\u2026').append(text, titleEnd, text.length());
        fitting = true;
        setText(fitted);
        // Measured again so that the size matches the shortened text, not the one measured first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fitting = false;
    }
}
