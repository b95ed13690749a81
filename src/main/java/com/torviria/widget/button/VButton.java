package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * The library's button: a text on a rounded shape that is filled, stroked, or both. Its corners
 * follow the system fillet unless setFollowFillet(false) is called.
 */
public class VButton extends FrameLayout {

    private final TextView buttonTextView;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shapeRect = new RectF();
    private int fillColor = Color.TRANSPARENT;
    private int strokeColor;
    private float strokeWidth;
    private boolean followFillet = true;
    private int drawType;
    private int maxWidth = Integer.MAX_VALUE;
    private int fillet = -1;
    private boolean enableAnim = true;

    public VButton(Context context) {
        this(context, null);
    }

    public VButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // FrameLayout, as a view group, skips onDraw by default. Without this the shape below
        // would never be drawn.
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
        int mainColor = VThemeIconUtils.getThemeMainColor(context);
        strokeColor = mainColor;
        // The stroke defaults to 1.5dp, e.g. 4.5px at density 3.
        strokeWidth = VPixelUtils.dp2Px(context, 1.5f);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        buttonTextView = new TextView(context);
        buttonTextView.setGravity(Gravity.CENTER);
        buttonTextView.setTextColor(mainColor);
        buttonTextView.setSingleLine(true);
        int padding = VPixelUtils.dp2Px(context, 12);
        // The padding is 12dp at the sides and half that at the top and bottom; at density 2 that
        // is 24px and 12px.
        buttonTextView.setPadding(padding, padding / 2, padding, padding / 2);
        // The text spans the full width, so Gravity.CENTER centres it across the whole shape
        // rather than inside a wrapped box.
        addView(buttonTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(VPixelUtils.dp2Px(context, 40));
        // the word that a layout gives the button (android:text)
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // A layout without android:text gives null here, which leaves the text empty.
        buttonTextView.setText(attributes.getText(0));
        attributes.recycle();
        // The first array is recycled before this one is obtained. drawType falls back to 0 when
        // the layout gives none.
        TypedArray styled = context.obtainStyledAttributes(attrs, com.vivo.pay.R.styleable.VButton, defStyleAttr, defStyleRes);
        drawType = styled.getInt(com.vivo.pay.R.styleable.VButton_vbuttonDrawType, 0);
        styled.recycle();
    }

    public TextView getButtonTextView() {
        return buttonTextView;
    }

    public void setFontWeight(int weight) {
        VTextWeightUtils.setTextWeightCustom(buttonTextView, weight);
    }

    public void setText(CharSequence text) {
        buttonTextView.setText(text);
        // The content description follows the text, so accessibility reads the same label that is
        // shown.
        setContentDescription(text);
    }

    public void setText(int resId) {
        setText(getContext().getText(resId));
    }

    public CharSequence getText() {
        return buttonTextView.getText();
    }

    public void setTextColor(int color) {
        buttonTextView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        buttonTextView.setTextColor(colors);
    }

    public int getCurrentTextColor() {
        return buttonTextView.getCurrentTextColor();
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    public void setFollowFillet(boolean followFillet) {
        this.followFillet = followFillet;
        invalidate();
    }

    /** The corner radius in pixels used while the button does not follow the system fillet. */
    public void setFillet(int fillet) {
        this.fillet = fillet;
        invalidate();
    }

    /** The icon shown before the text; null removes it. */
    public void setIcon(Drawable icon) {
        buttonTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    /** The gap in pixels between the icon and the text (the second value). */
    public void setIconPadding(int iconPosition, int padding) {
        buttonTextView.setCompoundDrawablePadding(padding);
    }

    public boolean isFollowFillet() {
        return followFillet;
    }

    public int getDrawType() {
        return drawType;
    }

    /**
     * 1 text only, 2 stroked (the text in the stroke's colour), 3 filled, as the app's callers set
     * them; 0, the default, draws the fill and the stroke that are set. A layout gives it with
     * vbuttonDrawType.
     */
    public void setDrawType(int drawType) {
        this.drawType = drawType;
        invalidate();
    }

    /** With true the stroke and text take the theme's main colour again. */
    public void setFollowColor(boolean followColor) {
        if (followColor) {
            int mainColor = VThemeIconUtils.getThemeMainColor(getContext());
            strokeColor = mainColor;
            buttonTextView.setTextColor(mainColor);
            invalidate();
        }
    }

    public void setMinHeight(int minHeight) {
        setMinimumHeight(minHeight);
    }

    public void setMinWidth(int minWidth) {
        setMinimumWidth(minWidth);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // An unbounded width, or one above maxWidth, becomes AT_MOST maxWidth. So an EXACTLY 500
        // with maxWidth 300 measures at most 300, and the button can end narrower than its layout
        // asked.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Draws again after a color or fillet was changed from outside. */
    public void refreshButton() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        buttonTextView.setEnabled(enabled);
        // The text view mirrors the state so that a colour state list on it picks its disabled
        // colour. The whole button fades to 30%.
        setAlpha(enabled ? 1f : 0.3f);
    }

    /** Turns the press animation (the button shrinks a little while pressed) on or off. */
    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Releasing always returns to full size, even if the animation was turned off while the
        // button was pressed.
        float scale = pressed && enableAnim ? 0.95f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs after the background and before the children, so the shape sits over the
        // background and under the text. The rect is inset by half the stroke, which is drawn
        // centred on the path, so the outline stays inside the view: a 3px stroke insets 1.5px on
        // each side.
        float half = strokeWidth / 2f;
        shapeRect.set(half, half, getWidth() - half, getHeight() - half);
        // A fillet below 0 (the default -1) means none was set. In that case the system fillet is
        // used even with followFillet off.
        float radius = !followFillet && fillet >= 0 ? fillet : VThemeIconUtils.getFilletByStyle(getContext(), 102, followFillet);
        // A filled type with a transparent fill takes the stroke colour instead, so it is never
        // drawn empty.
        int fill = drawType == 3 && Color.alpha(fillColor) == 0 ? strokeColor : fillColor;
        if ((drawType == 0 || drawType == 3) && Color.alpha(fill) != 0) {
            fillPaint.setColor(fill);
            canvas.drawRoundRect(shapeRect, radius, radius, fillPaint);
        }
        // Type 1 draws no shape at all. A zero-width or transparent stroke is skipped.
        if ((drawType == 0 || drawType == 2) && strokeWidth > 0 && Color.alpha(strokeColor) != 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(shapeRect, radius, radius, strokePaint);
        }
        super.onDraw(canvas);
    }
}
