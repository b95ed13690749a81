/*
 * Animates the scrollbar's thumb, track and popup pair with alpha and translation changes through
 * ViewPropertyAnimator, using three boolean flags so that each show or hide acts only on a change
 * of state and repeated calls do nothing. The thumb fades and slides out by its width when it
 * touches the container's trailing edge, the left edge in RTL, and returns to zero offset on show.
 * Auto-fade is always reported as enabled, with a fixed delay of 2000.
 */
package com.torviria.widget.scrollbar;

import android.view.View;
import android.view.animation.Interpolator;

import com.torviria.core.utils.VPathInterpolatorCompat;

public class ScrollbarFadeAnimator implements FastScroller.FadeCallbacks {
	private final View anchorView;
	/**
	 * Never changed in this class, so isAutoFadeEnabled always returns true.
	 */
	private boolean fadeEnabled = true;
	/**
	 * Set by showTrack and cleared by fadeOutTrack, so the track fades out at most once per show.
	 */
	private boolean fadingIn = false;
	/**
	 * Starts true; fadeOutThumb runs only while it is true and clears it, and showThumb runs only
	 * while it is false and sets it, so a showThumb before any fade does nothing.
	 */
	private boolean hidden = true;
	/**
	 * Starts false, so hidePopup does nothing until showPopup has run.
	 */
	private boolean pairShown;

	/**
	 * Curve with control points (0.25, 0.1) and (0.25, 1.0), used for the track.
	 */
	private static final Interpolator standardInterpolator = VPathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f);
	/**
	 * Curve with control points (0.33, 0.0) and (0.67, 1.0), used for the indicator and bubble.
	 */
	private static final Interpolator emphasizedInterpolator = VPathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f);
	/**
	 * Same control points as standardInterpolator, applied to the thumb.
	 */
	private static final Interpolator standardOutInterpolator = VPathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f);

	public ScrollbarFadeAnimator(View container) {
		this.anchorView = container;
	}

	@Override
	public void fadeOutThumb(View thumb) {
		if (!hidden) return;
		hidden = false;
		boolean isRtl = anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		int slideDistance = Math.max(thumb.getWidth(), thumb.getWidth());
		// Stays 0 unless the thumb is flush with the edge, so a thumb inset from the edge only
		// fades.
		float targetTranslation = 0f;

		if (isRtl) {
			// E.g. a thumb 12 wide with left 0 gets a translation of -12 and slides fully off the
			// left edge.
			if (thumb.getLeft() == 0) {
				targetTranslation = -slideDistance;
			}
		} else {
			// E.g. container width 1080 and thumb right 1080 with width 12 gives +12, sliding it
			// off the right edge.
			if (thumb.getRight() == anchorView.getWidth()) {
				targetTranslation = slideDistance;
			}
		}

		thumb.animate()
				.alpha(0f)
				.translationX(targetTranslation)
				.setDuration(150)
				.setInterpolator(standardOutInterpolator)
				.start();
	}

	@Override
	public void hidePopup(View indicator, View bubble) {
		if (!pairShown) return;
		pairShown = false;
		indicator.animate()
				.alpha(0f)
				.setDuration(150)
				.setInterpolator(emphasizedInterpolator)
				.start();
		bubble.animate()
				.alpha(0f)
				.setDuration(150)
				.setInterpolator(emphasizedInterpolator)
				.start();
	}

	@Override
	public void fadeOutTrack(View trackView) {
		if (!fadingIn)
			return;
		fadingIn = false;
		// Translation is reset to 0 along with the fade, so the track is not left offset.
		trackView.animate()
				.alpha(0f)
				.translationX(0f)
				.setDuration(200)
				.setInterpolator(standardInterpolator)
				.start();
	}

	@Override
	public void showThumb(View thumb) {
		if (hidden)
			return;
		hidden = true;
		// Translation returns to 0, undoing any edge slide made by fadeOutThumb.
		thumb.animate()
				.alpha(1f)
				.translationX(0f)
				.setDuration(150)
				.setInterpolator(standardOutInterpolator)
				.start();
	}

	@Override
	public void showTrack(View trackView) {
		if (fadingIn)
			return;
		fadingIn = true;
		trackView.animate()
				.alpha(1f)
				.translationX(0f)
				.setDuration(200)
				.setInterpolator(standardInterpolator)
				.start();
	}

	@Override
	public void showPopup(View indicator, View bubble) {
		if (pairShown)
			return;
		pairShown = true;
		indicator.animate()
				.alpha(1f)
				.setDuration(150)
				.setInterpolator(emphasizedInterpolator)
				.start();
		bubble.animate()
				.alpha(1f)
				.setDuration(150)
				.setInterpolator(emphasizedInterpolator)
				.start();
	}

	@Override
	public boolean isAutoFadeEnabled() {
		return fadeEnabled;
	}

	@Override
	public int getAutoFadeDelay() {
		return 2000;
	}
}
