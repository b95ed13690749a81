package com.vivo.wallet.base.component.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A speech bubble: a rounded rectangle in one colour with a triangular arrow on one side
 * (BubbleTextView draws it behind its text). The arrow sits arrowPosition from the start of its
 * side and takes arrowWidth of it and arrowHeight out of the rectangle.
 */
public class BubbleDrawable extends Drawable {

    public enum ArrowLocation {
        LEFT, RIGHT, TOP, BOTTOM;

        /** The attribute's value: 0 left, 1 right, 2 top, 3 bottom; anything else is left. */
        public static ArrowLocation mapIntToValue(int value) {
            for (ArrowLocation location : values()) {
                // Matches by ordinal, so the constants' order is the attribute's contract;
                // reordering them changes what every stored value means.
                if (location.ordinal() == value) {
                    return location;
                }
            }
            // Out-of-range values, e.g. 7 or -1, fall back to LEFT rather than failing.
            return LEFT;
        }
    }

    public enum BubbleType {
        COLOR
    }

    /**
     * Anti-aliasing keeps the corners and the arrow's slanted edges smooth.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect;
    private final float arrowWidth;
    private final float arrowHeight;
    private final float arrowPosition;
    private final float cornerRadius;
    private final ArrowLocation arrowLocation;

    private BubbleDrawable(Builder builder) {
        rect = builder.rect;
        arrowWidth = builder.arrowWidth;
        arrowHeight = builder.arrowHeight;
        arrowPosition = builder.arrowPosition;
        cornerRadius = builder.cornerRadius;
        arrowLocation = builder.arrowLocation;
        paint.setColor(builder.bubbleColor);
        if (builder.hasShadow) {
            paint.setShadowLayer(4, 0, 2, Color.argb(64, 0, 0, 0));
        }
        // The path is built once here, and onBoundsChange is not overridden, so the shape follows
        // rect, not the drawable's bounds.
        buildPath();
    }

    private void buildPath() {
        // A copy, so the arrow tip can still reach rect's outer edge after the body shrinks.
        RectF body = new RectF(rect);
        switch (arrowLocation) {
            case LEFT:
                // LEFT and RIGHT take arrowWidth off the side; TOP and BOTTOM take arrowHeight.
                // E.g. rect 0..200 wide with arrowWidth 10 and LEFT gives a body of 10..200 and
                // the tip at x 0.
                body.left += arrowWidth;
                break;
            case RIGHT:
                body.right -= arrowWidth;
                break;
            case TOP:
                body.top += arrowHeight;
                break;
            // BOTTOM lands here. A null arrowLocation throws NullPointerException at the switch.
            default:
                body.bottom -= arrowHeight;
                break;
        }
        // The arrow is added below as a separate closed path with the same paint, so both fill as
        // one shape.
        path.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);
        Path arrow = new Path();
        switch (arrowLocation) {
            case LEFT:
                // On side arrows, arrowPosition counts from body.top and arrowHeight runs along
                // the side, with the tip at its middle. E.g. position 20 and height 16 give a base
                // from 20 to 36 and the tip at 28.
                arrow.moveTo(body.left, body.top + arrowPosition);
                arrow.lineTo(rect.left, body.top + arrowPosition + arrowHeight / 2);
                arrow.lineTo(body.left, body.top + arrowPosition + arrowHeight);
                break;
            case RIGHT:
                arrow.moveTo(body.right, body.top + arrowPosition);
                arrow.lineTo(rect.right, body.top + arrowPosition + arrowHeight / 2);
                arrow.lineTo(body.right, body.top + arrowPosition + arrowHeight);
                break;
            case TOP:
                // On top and bottom arrows, arrowWidth runs along the side, arrowHeight is the
                // depth, and the position counts from body.left.
                arrow.moveTo(body.left + arrowPosition, body.top);
                arrow.lineTo(body.left + arrowPosition + arrowWidth / 2, rect.top);
                arrow.lineTo(body.left + arrowPosition + arrowWidth, body.top);
                break;
            default:
                arrow.moveTo(body.left + arrowPosition, body.bottom);
                arrow.lineTo(body.left + arrowPosition + arrowWidth / 2, rect.bottom);
                arrow.lineTo(body.left + arrowPosition + arrowWidth, body.bottom);
                break;
        }
        arrow.close();
        path.addPath(arrow);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the corners and the area around the arrow stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private RectF rect = new RectF();
        private float arrowWidth;
        private float arrowHeight;
        private float arrowPosition;
        private float cornerRadius;
        /**
         * Red unless setBubbleColor is called.
         */
        private int bubbleColor = Color.RED;
        private boolean hasShadow;
        private ArrowLocation arrowLocation = ArrowLocation.LEFT;

        public Builder setRect(RectF rect) {
            // Held, not copied, but the drawable reads it only while building, so later changes to
            // it have no effect.
            this.rect = rect;
            return this;
        }

        public Builder setArrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder setArrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder setArrowPosition(float arrowPosition) {
            this.arrowPosition = arrowPosition;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setBubbleColor(int bubbleColor) {
            this.bubbleColor = bubbleColor;
            return this;
        }

        public Builder setHasShadow(boolean hasShadow) {
            this.hasShadow = hasShadow;
            return this;
        }

        public Builder setArrowLocation(ArrowLocation arrowLocation) {
            this.arrowLocation = arrowLocation;
            return this;
        }

        /** Only the solid colour bubble is drawn. */
        public Builder setBubbleType(BubbleType bubbleType) {
            return this;
        }

        public BubbleDrawable build() {
            return new BubbleDrawable(this);
        }
    }
}
