/*
 * Centres the left compound drawable and the text as one group across the view's width by shifting
 * the canvas right before TextView draws normally.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class DrawableTextView extends TextView {

	public DrawableTextView(Context context) {
		super(context);
	}

	public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Index 0 is the left drawable. Example: width 300, drawable 24, padding 8 and trimmed
		// text width 100 give textX 132 and a shift of 84 pixels.
		Drawable drawable = getCompoundDrawables()[0];
		int drawableWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;

		int textX = drawableWidth + getCompoundDrawablePadding() + (int) getPaint().measureText(getText().toString().trim());
		canvas.save();

		// x向右偏移使图标与文字整体居中，y不偏移
		canvas.translate((getWidth() - textX) / 2, 0);
		super.onDraw(canvas);
	}
}
