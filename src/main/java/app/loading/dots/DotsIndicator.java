/*
 * Loading drawable that draws three pulsing dots. createAnimators gives each dot a repeating
 * animator whose listener stores the current scale in the shared scales array and calls refresh.
 * drawContent then reads that array to scale each circle about its own center. Growing start
 * delays make the pulse travel from left to right.
 */
package app.loading.dots;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.drawable.LoadingDrawable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;

public class DotsIndicator extends LoadingDrawable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scale per dot, leftmost first; all start at 1 so the dots draw at full size before
     * animating.
     */
    private float[] scales = new float[]{1, 1, 1};

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 3859, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value is passed as a radius: three circles take six of it plus two gaps of 4, hence
        // the minus 8 and the divide by 6. For 68×68 bounds it is 10, left is 34 − 24 = 10, and
        // the centers land at 10, 34 and 58.
        float diameter = (Math.min(getBoundsWidth(), getBoundsHeight()) - 8) / 6f;
        float left = getBoundsWidth() / 2 - (diameter * 2 + 4);
        float top = getBoundsHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(left + diameter * 2 * i + 4 * i, top);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, diameter, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3860, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            // Fixed copy of i for the listener.
            int index = i;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0.3f, 1);
            valueAnimator.setDuration(750);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setStartDelay(delays[i]);
            putUpdateListener(valueAnimator, new ValueAnimator.AnimatorUpdateListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3861, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    scales[index] = (float) animation.getAnimatedValue();
                    refresh();
                }
            });
            animators.add(valueAnimator);
        }
        return animators;
    }
}
