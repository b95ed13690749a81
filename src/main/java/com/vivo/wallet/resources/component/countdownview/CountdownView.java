package com.vivo.wallet.resources.component.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left as mm:ss, counting down once a second from start(millis), and tells its
 * listener each second and at the end.
 */
public class CountdownView extends AppCompatTextView {
    private CountDownTimer timer;
    private OnCountdownEndListener listener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        // A restart cancels the running timer, so two timers never write the text at once.
        if (timer != null) {
            timer.cancel();
        }
        // Shows the full time at once, before the timer's first callback.
        show(millis);
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                // Both names of each event are called, so a listener may implement either.
                if (listener != null) {
                    listener.onInterval(millisUntilFinished);
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // The last tick may still show a second, so the end sets 00:00 itself.
                show(0L);
                if (listener != null) {
                    listener.onEnd(CountdownView.this);
                    listener.onFinish(CountdownView.this);
                }
            }
        }.start();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the count and its callbacks; attaching again does not restart it.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void show(long millis) {
        // Rounds up: 59,001 ms shows 01:00, 1 ms shows 00:01. Minutes are not capped: 3,600,000 ms
        // shows 60:00.
        long seconds = (millis + 999L) / 1000L;
        setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60L, seconds % 60L));
    }

    /** Its callers name the same two events differently: each second, and at the end. */
    public interface OnCountdownEndListener {
        default void onInterval(long millisLeft) {
        }

        default void onTick(long millisLeft) {
        }

        default void onEnd(CountdownView view) {
        }

        default void onFinish(CountdownView view) {
        }
    }
}
