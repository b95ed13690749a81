/*
 * Draws the text line by line instead of through TextView, stretching every line except the last
 * to the view's width. onDraw walks the Layout's line breaks and advances the shared baseline
 * field. drawJustifiedLine reads that baseline and viewWidth as set by onDraw, so it only works
 * when called from there. The final line, and any line ending in a newline, are drawn at their
 * natural spacing.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifyTextView extends AppCompatTextView {

	private int viewWidth;
	private int baseline;

	public JustifyTextView(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		// 不调用super.onDraw，逐行自行绘制
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();

		viewWidth = getMeasuredWidth();
		String text = getText().toString();
		int sx = 0;
		int sy = 0;
		baseline = 0;
		// The first baseline sits one text size below the top; padding is not applied.
		baseline += (int) (sy + getTextSize());
		Layout layout = getLayout();
		if (layout == null) {
			return;
		}
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		// Line pitch follows the layout's spacing settings. Example: ascent -30 and descent 8 give
		// 38, and 38 × 1.2 + 4 = 49.6, which truncates to 49.
		textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

		for (int i = 0; i < layout.getLineCount(); i++) {
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);

			float width;
			// Natural width of this line at the current paint; drawJustifiedLine spreads the rest
			// of viewWidth across its gaps.
			width = Layout.getDesiredWidth(text, start, end, getPaint());

			String line = text.substring(start, end);
			if (i < layout.getLineCount() - 1) {
				if (isJustifiable(line)) {
					drawJustifiedLine(canvas, line, width);
				} else {
					canvas.drawText(line, sx, baseline, paint);
				}
			} else {
				canvas.drawText(line, sx, baseline, paint);
			}
			baseline += textHeight;
		}
	}

	/**
	 * Draws one character at a time and adds the same gap d after each one. d is the leftover
	 * width divided by one less than the character count. Example: viewWidth 300, textWidth 280
	 * and 11 characters give d = 2.
	 */
	private void drawJustifiedLine(Canvas canvas, String str, float textWidth) {
		float cur = 0;
		// A leading pair of ASCII spaces is drawn as one block and removed, so no gap is added
		// inside the indent.
		if (startsWithIndent(str)) {
			String space = "  ";
			float dw = Layout.getDesiredWidth(space, getPaint());
			canvas.drawText(space, cur, baseline, getPaint());
			cur += dw;
			str = str.substring(2);
		}
		int strLastIndex = str.length() - 1;
		int ImaginarySpaceIndex = 0;
		// A leading pair of ideographic spaces (U+3000) is likewise drawn unstretched and skipped
		// by the loop below.
		if (str.length() > 2
				&& str.charAt(0) == 12288
				&& str.charAt(1) == 12288) {
			String space = str.substring(0, 2);
			float dw = Layout.getDesiredWidth(space, getPaint());
			canvas.drawText(space, cur, baseline, getPaint());
			cur += dw;
			ImaginarySpaceIndex = 2;
		}
		float d;
		d = (viewWidth - textWidth) / strLastIndex;
		for (int i = ImaginarySpaceIndex; i < str.length(); i++) {
			String tempStr = String.valueOf(str.charAt(i));
			float dw = Layout.getDesiredWidth(tempStr, getPaint());
			canvas.drawText(
					String.valueOf(str.charAt(i)), cur, baseline, getPaint());
			cur += dw + d;
		}
	}

	/**
	 * True for strings longer than three characters that begin with two ASCII spaces.
	 */
	private boolean startsWithIndent(String str) {
		return str.length() > 3
				&& str.charAt(0) == 32
				&& str.charAt(1) == 32;
	}

	/**
	 * A line ending in '\n' ends a paragraph, so it keeps its natural spacing.
	 */
	private boolean isJustifiable(String str) {
		return str != null && str.length() != 0 && str.charAt(str.length() - 1) != 10;
	}
}
