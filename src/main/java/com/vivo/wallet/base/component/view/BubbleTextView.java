/*
 * Draws text on top of a speech-bubble background built by BubbleDrawable. At construction, styled
 * attributes fill the size, colour, arrow-side and shadow fields, and the padding on the arrow's
 * side is then widened so the text clears the arrow. The drawable is rebuilt to cover the full
 * bounds of the view after each layout and on each positive size change, and onDraw paints it
 * before the text.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.drawable.BubbleDrawable;

import app.res3.StyleableIds;

/**
 * @Description: 气泡控件
 */
public class BubbleTextView extends TextView {


    /**
     * 小三角在控件左右两边时的padding
     */
    private float arrowWidth;
    /**
     * 小三角在控件上下两边时的padding
     */
    private float arrowHeight;
    /**
     * Corner radius, arrow offset and colour are passed unchanged to BubbleDrawable.Builder each
     * time the drawable is rebuilt.
     */
    private float cornerRadius;
    private float arrowPosition;
    private int bubbleColor;
    private BubbleDrawable.ArrowLocation arrowLocation = BubbleDrawable.ArrowLocation.LEFT;
    private boolean hasShadow;
    /**
     * Stays null until the first layout or positive size change, so until then onDraw draws only
     * the text.
     */
    private BubbleDrawable bubbleDrawable;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
    }

    public BubbleTextView(Context context) {
        super(context);
        parseAttributes(null);
    }

    /**
     * With a null AttributeSet, every field keeps its default: zero sizes, colour 0 and a LEFT
     * arrowLocation, as BubbleDrawable's builder has.
     */
    private void parseAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2826, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.BubbleTextView);
            // 可从XML读取参数
            arrowWidth = ta.getDimension(StyleableIds.arrowWidth, 25);
            // When an attribute is absent, the defaults are raw pixel values, not density-scaled:
            // 25 for both arrow sizes, 20 for the radius and 50 for the position.
            arrowHeight = ta.getDimension(StyleableIds.arrowHeight, 25);
            cornerRadius = ta.getDimension(StyleableIds.cornerRadius, 20);
            arrowPosition = ta.getDimension(StyleableIds.arrowPosition, 50);
            bubbleColor = ta.getColor(StyleableIds.bubbleColor, Color.RED);

            int location = ta.getInt(StyleableIds.arrowLocation, 0);
            arrowLocation = BubbleDrawable.ArrowLocation.mapIntToValue(location);
            hasShadow = ta.getBoolean(StyleableIds.hasShadow, false);
            ta.recycle();
        }
        // Runs from every constructor, with or without attributes, so padding already set from XML
        // gets the arrow size added on one side.
        applyArrowPadding();
    }

    @Override
    public void layout(int l, int t, int r, int b) {

        if (PatchProxy.proxy(new Object[]{l, t, r, b}, this, changeQuickRedirect, false, 2829, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super.layout calls onSizeChanged when the size has changed, so on such a pass the
        // drawable is built there and again here; when the size is unchanged, this is the only
        // rebuild.
        super.layout(l, t, r, b);
        updateBubbleBounds();
    }

    private void updateBubbleBounds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateBubble(getWidth(), getHeight());
    }

    private void updateBubble(int w, int h) {
        if (PatchProxy.proxy(new Object[]{w, h}, this, changeQuickRedirect, false, 2831, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument order is left, right, top, bottom, so (0, w, 0, h) becomes RectF(0, 0, w,
        // h): a 300 by 120 view gets a bubble covering 0..300 across and 0..120 down.
        buildBubbleDrawable(0, w, 0, h);
    }

    private void buildBubbleDrawable(int left, int right, int top, int bottom) {
        if (PatchProxy.proxy(new Object[]{left, right, top, bottom}, this, changeQuickRedirect, false, 2833, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RectF bounds = new RectF(left, top, right, bottom);
        // Each call builds a new drawable from the current fields, so a field changed later shows
        // only after the next rebuild.
        bubbleDrawable = new BubbleDrawable.Builder().setRect(bounds)
                .setArrowLocation(arrowLocation)
                .setBubbleType(BubbleDrawable.BubbleType.COLOR).setCornerRadius(cornerRadius).setArrowHeight(arrowHeight)
                .setArrowWidth(arrowWidth).setBubbleColor(bubbleColor).setArrowPosition(arrowPosition)
                .setHasShadow(hasShadow).build();
    }

    private void applyArrowPadding() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds to the padding already present rather than replacing it, so a second call would add
        // the arrow size again.
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // arrowLocation is never null: it starts at LEFT, and mapIntToValue maps any unknown value
        // to LEFT.
        switch (arrowLocation) {
            case LEFT:
                // The float arrow size goes through +=, which casts back to int and drops the
                // fraction: padding 10 plus arrowWidth 25.7 gives 35.
                paddingLeft += arrowWidth;
                break;
            case TOP:
                paddingTop += arrowHeight;
                break;
            case RIGHT:
                paddingRight += arrowWidth;
                break;
            case BOTTOM:
                paddingBottom += arrowHeight;
                break;
            default:
                break;
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2830, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bubble is drawn before super.onDraw so the text appears on top of it.
        if (bubbleDrawable != null) {
            bubbleDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 2827, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Plain delegation: the measured size includes the arrow padding added at construction.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 2828, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height skips the rebuild and leaves the previous drawable, if any, in
        // place.
        if (w > 0 && h > 0) {
            updateBubble(w, h);
        }
    }
}
