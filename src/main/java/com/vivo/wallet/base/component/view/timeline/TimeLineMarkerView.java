/*
 * Draws a timeline marker: a marker drawable at the top-left of the content area, a begin line
 * from the view's top down to the marker, and an end line from the marker down to the view's
 * bottom. Both lines are centered on the marker horizontally. Sizes and drawables come from XML in
 * loadAttributes and can be replaced through the setters. layoutDrawables computes all bounds from
 * the current size, so it runs in onSizeChanged and after every setter that changes geometry,
 * while onDraw only paints at those bounds. Each method returns early when PatchProxy reports
 * isSupported.
 */
package com.vivo.wallet.base.component.view.timeline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import app.res3.StyleableIds;

public class TimeLineMarkerView extends View {
    // Robust 热修复补丁重定向入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel defaults that loadAttributes keeps when the XML does not set the marker size or line
     * size.
     */
    private int markerSize = 21;
    private int lineSize = 12;
    /**
     * Any of the three drawables may be null, and a null drawable is neither laid out nor drawn.
     */
    private Drawable beginLineDrawable;
    private Drawable endLineDrawable;
    private Drawable markerDrawable;

    public TimeLineMarkerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        loadAttributes(attributeSet);
    }

    public TimeLineMarkerView(Context context, AttributeSet attributeSet, int defaultStyleAttr) {
        super(context, attributeSet, defaultStyleAttr);
        loadAttributes(attributeSet);
    }

    private void loadAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 4063, new Class[]{AttributeSet.class},
                void.class).isSupported) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.markerAttrs);
        markerSize = typedArray.getDimensionPixelSize(StyleableIds.markerSizeAttr, markerSize);
        lineSize = typedArray.getDimensionPixelSize(StyleableIds.lineSizeAttr, lineSize);
        beginLineDrawable = typedArray.getDrawable(StyleableIds.beginLineAttr);
        endLineDrawable = typedArray.getDrawable(StyleableIds.endLineAttr);
        markerDrawable = typedArray.getDrawable(StyleableIds.markerAttr);
        typedArray.recycle();
        if(beginLineDrawable != null) {
            // setCallback lets each drawable ask this view to redraw, for example when its state
            // or animation changes.
            beginLineDrawable.setCallback(this);
        }

        if(endLineDrawable != null) {
            endLineDrawable.setCallback(this);
        }

        if(markerDrawable != null) {
            markerDrawable.setCallback(this);
        }
    }

    private void layoutDrawables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4067, new Class[0], void.class).isSupported) {
            return;
        }
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int width = getWidth();
        final int height = getHeight();
        final int contentWidth = width - paddingLeft - paddingRight;
        final int contentHeight = height - paddingTop - paddingBottom;
        Rect markerRect = null;
        if(markerDrawable != null) {
            // The marker is square and shrinks to fit the content area. With markerSize 21 and a
            // 40x15 content area, size becomes 15.
            final int size = Math.min(markerSize, Math.min(contentWidth, contentHeight));
            markerDrawable.setBounds(paddingLeft, paddingTop, paddingLeft+size, paddingTop+size);
            markerRect = markerDrawable.getBounds();
        }else {
            // Without a marker the whole content area stands in for it. The begin line then ends
            // at the top padding edge and the end line starts at the bottom padding edge.
            markerRect = new Rect(paddingLeft, paddingTop, paddingLeft+contentWidth, paddingTop+contentHeight);
        }

        // Half the line width centers the line on the marker. For a marker from x 10 to 31
        // (centerX 20) and lineSize 12, offset 6 gives the line x 14 to 26.
        int offset = lineSize >> 1;
        int startX = markerRect.centerX() - offset;
        if(beginLineDrawable != null) {
            // Starts at y 0 and ignores the top padding, so the line touches the view's top edge.
            beginLineDrawable.setBounds(startX, 0, startX+lineSize, markerRect.top);
        }

        if(endLineDrawable != null) {
            // Runs to the full view height and ignores the bottom padding.
            endLineDrawable.setBounds(startX, markerRect.bottom, startX+lineSize, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4066, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // Lines are drawn first and the marker last, so the marker covers any line ends that
        // overlap it.
        if(beginLineDrawable != null) {
            beginLineDrawable.draw(canvas);
        }

        if(endLineDrawable != null) {
            endLineDrawable.draw(canvas);
        }

        if(markerDrawable != null) {
            markerDrawable.draw(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 4064, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        int desiredWidth = getPaddingLeft()+getPaddingRight();
        int desiredHeight = getPaddingTop()+getPaddingBottom();

        // Without a marker, only the padding is requested in each direction.
        if(markerDrawable != null) {
            desiredWidth += markerSize;
            desiredHeight += markerSize;
        }

        // Never asks for less than the size measured in an earlier pass.
        desiredWidth = Math.max(desiredWidth, getMeasuredWidth());
        desiredHeight = Math.max(desiredHeight, getMeasuredHeight());
        // resolveSizeAndState caps the desired size at an AT_MOST limit and takes the spec size
        // for EXACTLY. For example, a desired 21 under EXACTLY 48 resolves to 48.
        int widthResolved = resolveSizeAndState(desiredWidth, widthMeasureSpec, 0);
        int heightResolved = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0);
        setMeasuredDimension(widthResolved, heightResolved);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this,
                changeQuickRedirect, false, 4065, new Class[]{int.class, int.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds depend on getWidth and getHeight, so they are recomputed whenever the size
        // changes.
        layoutDrawables();
    }

    public void setBeginLine(Drawable beginLineDrawable) {
        if (PatchProxy.proxy(new Object[]{beginLineDrawable}, this, changeQuickRedirect, false, 4070,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // Passing the same instance does nothing. Passing null removes the line, so it is no
        // longer drawn.
        if(this.beginLineDrawable != beginLineDrawable) {
            this.beginLineDrawable = beginLineDrawable;
            if(this.beginLineDrawable != null) {
                beginLineDrawable.setCallback(this);
            }

            layoutDrawables();
            invalidate();
        }
    }

    public void setBeginLineColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 4073,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if(beginLineDrawable != null) {
            // The color goes through a SRC_OVER color filter. Without a begin line the call does
            // nothing, and the color is not kept for a line set later.
            beginLineDrawable.setColorFilter(color, PorterDuff.Mode.SRC_OVER);
            invalidate();
        }
    }

    public void setEndLine(Drawable endLineDrawable) {
        if (PatchProxy.proxy(new Object[]{endLineDrawable}, this, changeQuickRedirect, false, 4071,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        if(this.endLineDrawable != endLineDrawable) {
            this.endLineDrawable = endLineDrawable;

            if(this.endLineDrawable != null) {
                endLineDrawable.setCallback(this);
            }

            layoutDrawables();
            invalidate();
        }
    }

    public void setEndLineColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 4074,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Same rule as setBeginLineColor: with no end line the color is dropped.
        if(endLineDrawable != null) {
            endLineDrawable.setColorFilter(color, PorterDuff.Mode.SRC_OVER);
            invalidate();
        }
    }

    public void setLineSize(int lineSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(lineSize)}, this, changeQuickRedirect, false, 4068,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Only a real change triggers a new layout and a redraw.
        if(this.lineSize != lineSize) {
            this.lineSize = lineSize;
            layoutDrawables();
            invalidate();
        }
    }

    public void setMarkerDrawable(Drawable markerDrawable) {
        if (PatchProxy.proxy(new Object[]{markerDrawable}, this, changeQuickRedirect, false, 4072,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // A null argument is ignored, so the current marker stays.
        if(markerDrawable == null) {
            return;
        }

        if(this.markerDrawable != markerDrawable) {
            this.markerDrawable = markerDrawable;
            markerDrawable.setCallback(this);
            layoutDrawables();
            invalidate();
        }
    }

    public void setMarkerSize(int markerSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(markerSize)}, this, changeQuickRedirect, false, 4069,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if(this.markerSize != markerSize) {
            this.markerSize = markerSize;
            // Bounds are recomputed with the new size, which layoutDrawables still caps by the
            // content area.
            layoutDrawables();
            invalidate();
        }
    }
}
