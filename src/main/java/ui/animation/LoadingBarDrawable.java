/*
 * Draws an indeterminate progress bar: a full rounded background in endPaint, with a moving
 * rounded segment in startPaint between two x positions. Two value animators sweep from the start
 * edge to the end edge, with the trailing one delayed by 200 ms and eased differently so the
 * segment stretches and then closes up. An AnimatorSet end listener resets both positions and
 * replays the set until stopAnimation sets the stopped flag. Update listeners write the positions
 * and invalidate, and draw reads them. In RTL layouts the start and end edges are swapped.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.PathInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;

import resids.ResIdsGroup6;

public class LoadingBarDrawable extends Drawable {
  private static final String logTag = "OooO0OO";
  private final Context context;
  /**
   * Sentinel for "no position yet". With both positions at -1, the segment is a zero-width
   * rectangle just left of the bounds.
   */
  private final float unsetValue = -1F;
  private int startColor, endColor;
  private final Paint startPaint;
  private final Paint endPaint;
  private int startX,endX;
  private float leadX = unsetValue;
  private float trailX = unsetValue;
  private float cornerRadius = VResUtils.dp2Px(2);
  private int strokeWidth = VResUtils.dp2Px(1);
  private final RectF progressRect, backgroundRect;
  private final AnimatorSet animatorSet = new AnimatorSet();
  private  ValueAnimator leadAnimator;
  private  ValueAnimator trailAnimator;
  /**
   * RTL is read once at construction. A later change of layout direction does not affect this
   * instance.
   */
  private final boolean rtl = VDisplayUtils.isRtl();
  private  boolean stopped = false;
  private  boolean listenersDetached = false;

  public LoadingBarDrawable(Context context) {
    startPaint = new Paint();
    endPaint = new Paint();
    progressRect = new RectF();
    backgroundRect = new RectF();
    this.context = context;
    initPaints();
  }

  private void initPaints() {
    VLogUtils.d(logTag, " init");
    startColor = VResUtils.getColor(context, ResIdsGroup6.resId7);
    startPaint.setColor(startColor);
    startPaint.setStrokeWidth(strokeWidth);
    startPaint.setStyle(Paint.Style.FILL);
    endColor = VResUtils.getColor(context, ResIdsGroup6.resId4);
    endPaint.setColor(endColor);
    endPaint.setStrokeWidth(strokeWidth);
    endPaint.setStyle(Paint.Style.FILL);

  }

  /**
   * Example: bounds left 0, right 300 gives startX 0 and endX 300 in LTR, and 300 and 0 in RTL.
   * These values are only used when the animators are first created, so later bound changes do not
   * change the sweep range.
   */
  private void updateBounds(){
    Rect bounds = getBounds();
    startX = (rtl ? bounds.right : bounds.left);
    endX = (rtl ? bounds.left : bounds.right);
  }

  private final ValueAnimator.AnimatorUpdateListener leadUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
      leadX = (float) animation.getAnimatedValue();
      invalidateSelf();
    }
  };


  private final  ValueAnimator.AnimatorUpdateListener trailUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
      trailX = (float) animation.getAnimatedValue();
      invalidateSelf();
    }
  };

  private final Animator.AnimatorListener animatorEndListener = new AnimatorListenerAdapter() {

    @Override
    public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // Cancelling in stopAnimation fires end callbacks before the listeners are removed. This
      // early return keeps that cancel from restarting the loop.
      if (stopped) {
        return;
      }
      leadX = unsetValue;
      trailX = unsetValue;
      // Each completed cycle restarts the set. One cycle lasts about 1200 ms: the 200 ms trail
      // delay plus its 1000 ms run.
      resumeAnimation();
    }

    @Override
    public void onAnimationStart(Animator animation) {
      // Both positions are placed on the start edge when a cycle begins, so the segment starts
      // with zero width.
      super.onAnimationStart(animation);
      if (rtl) {
        leadX = getBounds().right;
        trailX = getBounds().right;
      } else {
        leadX = getBounds().left;
        trailX = getBounds().left;
      }
    }
  };

  /**
   * Each animator is created only once. Later calls reuse them, keeping the range computed from
   * the bounds at that time.
   */
  private void initAnimators() {
    VLogUtils.d(logTag, "initAnimation");
    updateBounds();
    if (leadAnimator == null) {
      leadAnimator = ValueAnimator.ofFloat(startX, endX);
      leadAnimator.setDuration(1000);
      // The lead curve rises early (control y 0.94), so the lead edge races ahead. The trail curve
      // (control y 0 and 0.06) stays slow until late, which widens the segment mid-cycle.
      leadAnimator.setInterpolator(new PathInterpolator(0.32f, 0.94f, 0.6f, 1f));
      leadAnimator.addUpdateListener(leadUpdateListener);
    }

    if (trailAnimator == null) {
      trailAnimator = ValueAnimator.ofFloat(startX, endX);
      trailAnimator.setDuration(1000);
      trailAnimator.setStartDelay(200);
      trailAnimator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.68f, 0.06f));
      trailAnimator.addUpdateListener(trailUpdateListener);
    }
  }



  /**
   * startAnimation uses this path; it clears the stopped flag, attaches the animators and the end
   * listener to the set, and starts it.
   */
  private void playAnimation() {
    stopped = false;
    initAnimators();
    animatorSet.playTogether(
            leadAnimator,
            trailAnimator
    );
    animatorSet.addListener(animatorEndListener);
    animatorSet.start();
  }

  public void setEndColor(@ColorInt int color) {
    endColor = color;
    endPaint.setColor(endColor);
    invalidateSelf();
  }

  public void setStartColor(@ColorInt int color) {
    startColor = color;
    startPaint.setColor(startColor);
    invalidateSelf();
  }

  public void startAnimation() {
    VLogUtils.d(logTag, " startAnimator");
    playAnimation();
  }

  /**
   * Only the two update listeners are re-attached here, when stopAnimation has detached them. The
   * set's end listener is added back only through startAnimation.
   */
  public void resumeAnimation() {
    stopped = false;

    if (leadAnimator != null && trailAnimator != null && listenersDetached) {
      leadAnimator.addUpdateListener(leadUpdateListener);
      trailAnimator.addUpdateListener(trailUpdateListener);
      listenersDetached = false;
    }

    // A running set is left alone, a paused set continues where it stopped, and otherwise the set
    // starts from the beginning.
    if (animatorSet.isRunning()) {
      return;
    }

    if (animatorSet.isPaused()) {
      animatorSet.resume();
      return;
    }

    animatorSet.start();
  }

  /**
   * stopped is set first so the cancel below does not loop. The update listeners are removed so no
   * further positions reach draw. listenersDetached lets resumeAnimation restore them.
   */
  public void stopAnimation() {
    VLogUtils.d(logTag, " stopAnimation");
    stopped = true;

    if (leadAnimator != null) {
      if (leadAnimator.isRunning()) {
        leadAnimator.pause();
        leadAnimator.cancel();

      }
      leadAnimator.removeAllUpdateListeners();
    }

    if (trailAnimator != null) {
      if (trailAnimator.isRunning()) {
        trailAnimator.pause();
        trailAnimator.cancel();
      }
      trailAnimator.removeAllUpdateListeners();
    }

    if (animatorSet.isRunning()) {
      animatorSet.pause();
      animatorSet.cancel();
    }


    animatorSet.removeAllListeners();
    listenersDetached = true;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // A stopped bar draws nothing at all, including its background.
    if (stopped) {
      return;
    }

    backgroundRect.set(getBounds());
    canvas.save();
    canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, endPaint);
    // The vertical extent runs from 0 to the bounds height, so the segment lines up with the
    // background only when bounds.top is 0.
    progressRect.set(rtl ? trailX : leadX, 0,rtl ? leadX : trailX, getBounds().height());
    canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, startPaint);
    canvas.restore();

  }

  @Override
  public void setAlpha(int alpha) {
    // Paint.setColor replaces the paint's alpha. A later setStartColor or setEndColor therefore
    // overrides the alpha set here.
    startPaint.setAlpha(alpha);
    endPaint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {

  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
  }
}
