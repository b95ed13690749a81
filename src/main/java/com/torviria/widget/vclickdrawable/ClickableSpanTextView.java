/*
 * A TextView that colours every ClickableSpan range with a theme or system colour and animates a
 * press fade on the touched link. On ACTION_DOWN, onTouchEvent finds the span under the finger and
 * animatePress fades its colour alpha to 30%. On UP or CANCEL, animateRelease fades it back to
 * full. dispatchTouchEvent sends one synthetic CANCEL when the finger leaves the view, so the
 * release still runs. currentColor, colorSpan, animatedSpan and clickableSpans are shared between
 * the touch handling and the animator listeners. getSystemColor recomputes the colour on each
 * visibility change.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * 可设置点击效果（颜色变浅）的文本
 */
public abstract class ClickableSpanTextView extends TextView {

	/**
	 * 上下文
	 */
	protected Context context;

	/**
	 * 默认绘制颜色
	 */
	private int defaultColor;

	/**
	 * 当前颜色，按压会改为透明度30%
	 */
	private int currentColor;

	/**
	 * 是否需要跟随系统主色
	 */
	private boolean followSystemColor = true;

	/**
	 * True once a synthetic CANCEL has been sent for the current stretch of events outside the
	 * view. It is reset by the next event inside, so at most one CANCEL is sent per exit.
	 */
	private boolean cancelSent;
	private boolean pressed;

	/**
	 * Most recent colour span created. Animator frames overwrite it, and it is never attached
	 * except through animatedSpan.
	 */
	private ForegroundColorSpan colorSpan;
	/**
	 * The span currently attached by an animator frame. It is kept so the next frame can remove
	 * it, leaving one animated span on the range.
	 */
	private ForegroundColorSpan animatedSpan;
	/**
	 * Both animators are created lazily and reused across presses.
	 */
	private ValueAnimator pressAnimator;
	private ValueAnimator releaseAnimator;
	/**
	 * Captured on ACTION_DOWN and reused on the later UP or CANCEL, which do not recompute the
	 * touch position.
	 */
	private ClickableSpan[] clickableSpans;

	final Interpolator pressInterpolator = new PathInterpolator(0.25f,0.45f,0.30f,1f);
	final Interpolator releaseInterpolator = new PathInterpolator(0.25f,0.45f,0.30f,1f);

	public ClickableSpanTextView(Context context) {
		// Both shorter constructors chain into the three-argument one, so initView runs once for
		// every construction path.
		this(context, null);
	}

	public ClickableSpanTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Kept for the dynamic colour lookup in getSystemColor.
		this.context = context;
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// Must come before setSpanColor. Setting a movement method makes TextView store its text
		// as a Spannable, which the SpannableString cast in setSpanColor relies on.
		setMovementMethod(LinkMovementMethod.getInstance());
		// Hides LinkMovementMethod's selection highlight, since the alpha animation gives the
		// press feedback instead.
		setHighlightColor(Color.TRANSPARENT);
		// The theme main colour is both the first span colour and the fallback used by
		// setViewDefaultColor.
		defaultColor = VThemeIconUtils.getThemeMainColor(getContext());
		currentColor = defaultColor;
		// 设置单色
		setSpanColor(defaultColor);
	}

	/**
	 * 刷新颜色
	 */
	@Override
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// 设置单色
		setSpanColor(getSystemColor());
	}

	/**
	 * 设置默认绘制颜色
	 *
	 * @param color 颜色
	 */
	public void setDefaultColor(int color) {
		// Only stored. It takes effect the next time getSystemColor falls back to the default,
		// such as on the next visibility change.
		this.defaultColor = color;
	}

	/**
	 * 设置是否需要跟随系统主色，默认跟随
	 *
	 * @param followSystemColor true跟随，false不跟随
	 */
	public void setFollowSystemColor(boolean followSystemColor) {
		// Combined with the global follow flag in getSystemColor, and applied on the next
		// visibility change.
		this.followSystemColor = followSystemColor;
	}

	/**
	 * 判断当前按压位置是否在{@link TextView}的绘制范围内
	 *
	 * @param event 点击事件
	 * @return true-在范围内，false-不在
	 */
	private boolean isEventInside(MotionEvent event) {
		// 当前绘制区域的宽高
		int boxLeft = getWidth();
		// Coordinates are view-local. The strict comparisons treat an event exactly at 0 or at the
		// width or height as outside.
		int boxBottom = getHeight();
		return event.getX() > 0 && event.getX() < boxLeft
				&& event.getY() > 0 && event.getY() < boxBottom;
	}

	/**
	 * 设置单色
	 *
	 * @param color 颜色
	 */
	public void setSpanColor(int color) {
		// Adds a new ForegroundColorSpan over each ClickableSpan range in the whole text. Earlier
		// colour spans on those ranges are not removed by this method.
		this.currentColor = color;
		colorSpan = new ForegroundColorSpan(currentColor);
		// Requires the text to be a SpannableString; initView's movement method ensures that at
		// construction.
		final SpannableString spannableString = (SpannableString) getText();
		int end = spannableString.length();
		ClickableSpan[] spanArray = spannableString.getSpans(0, end,
				ClickableSpan.class);
		for (ClickableSpan span : spanArray) {
			spannableString.setSpan(new ForegroundColorSpan(currentColor),
					spannableString.getSpanStart(span), spannableString.getSpanEnd(span),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
	}

	/**
	 * Scales the colour's existing alpha instead of replacing it. Example: 0xFF2080FF at 0.3 gives
	 * 255 * 0.3 = 76.5, truncated to 76 (0x4C), so the result is 0x4C2080FF.
	 */
	private int withAlpha(int color, float alpha) {
		int colorAlpha = (int) (Color.alpha(color) * alpha);
		return (color & 0x00FFFFFF) | (colorAlpha << 24);
	}

	public void animatePress(@NonNull final Spannable text, final int start, final int end){
		// The update listener is replaced on every call because it captures this press's text,
		// start and end.
		if (pressAnimator == null){
			pressAnimator = new ValueAnimator();
			pressAnimator.setDuration(200L);
			pressAnimator.setInterpolator(pressInterpolator);
			pressAnimator.removeAllUpdateListeners();
			pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(@NonNull ValueAnimator animation) {
					// Each frame swaps the previous animated span for a new one at the
					// interpolated alpha on the same range.
					text.removeSpan(animatedSpan);
					colorSpan = new ForegroundColorSpan(withAlpha(currentColor, ((Float) animation.getAnimatedValue("alpha"))));
					animatedSpan = colorSpan;
					text.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			});
		}
		else{
			pressAnimator.removeAllUpdateListeners();
			pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(@NonNull ValueAnimator animation) {
					text.removeSpan(animatedSpan);
					colorSpan = new ForegroundColorSpan(withAlpha(currentColor, ((Float) animation.getAnimatedValue("alpha"))));
					animatedSpan = colorSpan;
					text.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			});
		}

		// If a release is still running, the press starts from its current alpha so the colour
		// does not jump. Example: a release at 0.6 makes the press run from 0.6 to 0.3.
		float current = 1f;
		if (releaseAnimator != null && releaseAnimator.isRunning()){
			current = (float) releaseAnimator.getAnimatedValue("alpha");
			releaseAnimator.cancel();
		}
		pressAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", current, 0.3f));
		pressAnimator.start();
	}

	public void animateRelease(@NonNull final Spannable text, final int start, final int end){
		if (releaseAnimator == null){
			releaseAnimator = new ValueAnimator();
			releaseAnimator.setDuration(250L);
			releaseAnimator.setInterpolator(releaseInterpolator);
			releaseAnimator.removeAllUpdateListeners();
			releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(@NonNull ValueAnimator animation) {
					text.removeSpan(animatedSpan);
					colorSpan = new ForegroundColorSpan(withAlpha(currentColor, ((Float) animation.getAnimatedValue("alpha"))));
					animatedSpan = colorSpan;
					text.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			});
		}
		else{
			releaseAnimator.removeAllUpdateListeners();
			releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(@NonNull ValueAnimator animation) {
					text.removeSpan(animatedSpan);
					colorSpan = new ForegroundColorSpan(withAlpha(currentColor, ((Float) animation.getAnimatedValue("alpha"))));
					animatedSpan = colorSpan;
					text.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			});
		}

		// This mirrors the press: an interrupted press hands its current alpha to the release,
		// which then runs up to 1.0.
		float current = 0.3f;
		if (pressAnimator != null && pressAnimator.isRunning()){
			current = (float) pressAnimator.getAnimatedValue("alpha");
			pressAnimator.cancel();
		}
		releaseAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", current, 1.0f));
		releaseAnimator.start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Events inside pass through normally and re-arm the synthetic cancel.
		if (isEventInside(event)) {
			cancelSent = false;
			return super.dispatchTouchEvent(event);
		} else if (!cancelSent){
			// A copy is used so the caller's event is not altered. The CANCEL makes onTouchEvent
			// run the release animation and ends the press in the movement method.
			final MotionEvent cancelEvent = MotionEvent.obtain(event);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancelEvent);
			cancelSent = true;
		}
		// Events outside the view are not consumed, whether or not a cancel was just sent.
		return false;
	}

	/**
	 * 获取系统动态色
	 */
	protected int getSystemColor() {
		// The colour is read back from currentColor after this call. That relies on one of the
		// callbacks setting it during the call; otherwise the previous currentColor is returned.
		VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
			@Override
			public void setMyDynamicColor() {
				currentColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
			}

			@Override
			public void setSystemColorByDayModeRom14(int[] arrayOfColor) {
				currentColor = arrayOfColor[2];
			}

			@Override
			public void setSystemColorNightModeRom14(int[] arrayOfColor) {
				// Night mode takes index 3 when isBlackSystemColor holds for the array, otherwise
				// index 2, the same index day mode uses.
				currentColor = VThemeIconUtils.isBlackSystemColor(arrayOfColor) ? arrayOfColor[3] : arrayOfColor[2];
			}

			@Override
			public void setSystemColorRom13AndLess(float value) {
				currentColor = VThemeIconUtils.getSystemPrimaryColor();
			}

			@Override
			public void setViewDefaultColor() {
				currentColor = defaultColor;
			}
		});
		return currentColor;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super runs first so the movement method can handle the link click; its result is what
		// the early exits return.
		boolean ret = super.onTouchEvent(event);

		int action = event.getAction();
		CharSequence csp = getText();
		Spannable buffer;

		// Text that is not Spannable gets no press effect.
		if (csp instanceof Spannable) {
			buffer = (Spannable) csp;
		} else {
			return ret;
		}

		if (action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Converts view coordinates to layout coordinates. Example: a touch at x = 120 with 20
			// px total left padding and scrollX 0 becomes layout x 100.
			x -= getTotalPaddingLeft();
			y -= getTotalPaddingTop();

			x += getScrollX();
			y += getScrollY();

			Layout layout = getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			// 按在文本末尾之后的空白处
			if (off >= getText().length() &&
					off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
				return ret;
			}
			// A zero-length query at off returns every ClickableSpan that covers or touches that
			// offset.
			clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
			VLogUtils.d("vclickdrawable_6.0.0.5","OffsetForHorizontal off=" + off);
		} else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent
				.ACTION_CANCEL) {
			return ret;
		}

		if (clickableSpans != null && clickableSpans.length > 0) {
			// When spans overlap, only the first one returned is animated.
			ClickableSpan link = clickableSpans[0];
			int start = buffer.getSpanStart(link);
			int end = buffer.getSpanEnd(link);
			// A span no longer in the text reports -1, so nothing is animated.
			if (start < 0 || end < 0 || end < start) {
				return ret;
			}
			if (action == MotionEvent.ACTION_DOWN) {
				colorSpan = new ForegroundColorSpan(withAlpha(currentColor, 0.3f));
				animatePress(buffer, start, end);
				pressed = true;
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				colorSpan = new ForegroundColorSpan(currentColor);
				animateRelease(buffer, start, end);
				pressed = false;
			}
		}

		// Returns true whenever a link span was found, even if super returned false, so the view
		// keeps receiving the gesture. Otherwise it returns false, even if super consumed the
		// event.
		return (clickableSpans == null || clickableSpans.length == 0) ? false : true;
	}

	/**
	 * Abstract hook that every concrete subclass must implement. It is separate from
	 * getSystemColor.
	 */
	protected abstract int getsystemcolor();
}
