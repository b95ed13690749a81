/*
 * Reports the on-screen keyboard height to a HeightListener while a window is being watched. On
 * API 30 and above, startListening installs a window insets animation callback on the decor view
 * that forwards the IME bottom inset on every animation frame. Below API 30, it listens for global
 * layout passes of the content view and derives the keyboard height from the gap between the decor
 * view's bottom and the visible display frame. When that height changes, it plays a 160 ms
 * ValueAnimator that feeds intermediate heights to the listener. keyboardHeight carries the last
 * measured height between layout passes, and stopListening removes the layout listener and drops
 * both animators.
 */
package com.vivo.wallet.base.account.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.NavigationUtils;

import java.util.List;

public class SystemKeyboardUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ValueAnimator hideAnimator;
    /**
     * Last height from computeKeyboardHeight on the legacy path, where 0 means no keyboard. It is
     * updated only after animateInsetChange has read it, so the hide animation can start from it.
     */
    private int keyboardHeight;
    private View contentView;
    /**
     * Kept so that stopListening can remove the same listener instance that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private ValueAnimator showAnimator;
    // 初始化标记为-1，表示未获取
    private int statusBarHeight = -1;
    /**
     * This holds the last small bottom offset seen.
     */
    private int lastOffset = 0;

    /**
     * API 30 and above takes the insets-animation path; older versions fall back to measuring
     * layout on every layout pass.
     */
    public void startListening(Window window, HeightListener listener) {
        if (PatchProxy.proxy(new Object[]{window, listener}, this, changeQuickRedirect, false, 2232, new Class[]{Window.class, HeightListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            setupInsetsAnimation(window, listener);
        } else {
            setupLegacyListener(window, listener);
        }
    }

    @RequiresApi(api = 30)
    private void setupInsetsAnimation(Window window, HeightListener listener) {
        if (PatchProxy.proxy(new Object[]{window, listener}, this, changeQuickRedirect, false, 2233, new Class[]{Window.class, HeightListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (window == null || listener == null) {
            return;
        }

        // With DISPATCH_MODE_STOP, the animation callbacks are not passed on to the decor view's
        // children. Only onProgress is overridden, so heights are reported while the keyboard
        // animates.
        ViewCompat.setWindowInsetsAnimationCallback(window.getDecorView(), new WindowInsetsAnimationCompat.Callback(
                WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
        ) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat windowInsets, @NonNull List<WindowInsetsAnimationCompat> list) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{windowInsets, list}, this, changeQuickRedirect, false, 2240, new Class[]{WindowInsetsCompat.class, List.class}, WindowInsetsCompat.class);
                if (proxyResult.isSupported) {
                    return (WindowInsetsCompat) proxyResult.result;
                }
                // 获取顶层为 Ime 的 Insets，即键盘
                int height = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                // Reported as is on every frame, so the listener sees 0 once the keyboard is gone.
                // The insets are returned unchanged, so they still reach the views.
                listener.onHeightChanged(height);
                return windowInsets;
            }
        });
    }

    private void setupLegacyListener(Window window, HeightListener listener) {
        if (PatchProxy.proxy(new Object[]{window, listener}, this, changeQuickRedirect, false, 2234, new Class[]{Window.class, HeightListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (window == null || listener == null) {
            return;
        }
        // The content view supplies the ViewTreeObserver. Without it there is nothing to listen
        // to, and stopListening later has nothing to remove.
        contentView = window.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        // The lambda is stored so that stopListening can pass the same instance to
        // removeOnGlobalLayoutListener.
        globalLayoutListener = () -> onLayoutChanged(window, listener);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void onLayoutChanged(Window window, HeightListener listener) {
        if (PatchProxy.proxy(new Object[]{window, listener}, this, changeQuickRedirect, false, 2239, new Class[]{Window.class, HeightListener.class}, Void.TYPE).isSupported) {
            return;
        }
        int newHeight = computeKeyboardHeight(window);
        // Global layout fires on many passes, so only a real height change starts an animation.
        // animateInsetChange runs before keyboardHeight is updated, so on a change from 800 to 0
        // the hide animator still reads 800 as its start.
        if (keyboardHeight != newHeight) {
            animateInsetChange(newHeight, listener);
            keyboardHeight = newHeight;
        }
    }

    private int computeKeyboardHeight(Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 2231, new Class[]{Window.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        View decorView = window.getDecorView();
        Rect visibleFrame = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        // Worked case: a decor bottom of 2400 and a visible frame bottom of 1600 give an offset of
        // 800. That offset is returned as the keyboard height when it is above the threshold
        // below.
        int offset = Math.abs(decorView.getBottom() - visibleFrame.bottom);
        // Small offsets are system bars, not the keyboard; remember them and report no keyboard
        if (offset <= getStatusBarHeight(window.getContext())) {
            lastOffset = offset;
            return 0;
        }
        return offset;
    }

    private int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2230, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The threshold is read once from NavigationUtils.getNavigationBarHeight and then cached.
        // While context is null it stays -1, and since offset is never negative, any nonzero
        // offset is then reported as keyboard height.
        if (statusBarHeight == -1 && context != null) {
            statusBarHeight = NavigationUtils.getNavigationBarHeight(context);
        }
        return statusBarHeight;
    }

    private void animateInsetChange(int newHeight, HeightListener listener) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(newHeight), listener}, this, changeQuickRedirect, false, 2235, new Class[]{Integer.TYPE, HeightListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A show always animates from 0 to the new height, so a change from 800 to 900 replays
        // 0..900 rather than 800..900.
        if (newHeight > 0) {
            if (showAnimator == null) {
                // The animator is built once. Its range is set to 0..newHeight before each start.
                showAnimator = ValueAnimator.ofInt(0, newHeight);
                showAnimator.setDuration(160);
                showAnimator.setInterpolator(new DecelerateInterpolator());
                // The update lambda captures the listener passed on the first show. Later calls
                // reuse it until stopListening nulls the animator.
                showAnimator.addUpdateListener((ValueAnimator animation) -> applyAnimatedInset(listener, animation));
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2241, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                    }
                });
            }
            // Cancelling first lets the animation restart from the new range if the height changes
            // while a show is still playing.
            if (showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            showAnimator.setIntValues(0, newHeight);
            showAnimator.start();
        } else {
            // There is no hide animation until a nonzero height has been recorded. Its range is
            // set to keyboardHeight..0 before each start.
            if (hideAnimator == null && keyboardHeight != 0) {
                hideAnimator = ValueAnimator.ofInt(keyboardHeight, 0);
                hideAnimator.setDuration(160);
                hideAnimator.addUpdateListener((ValueAnimator animation) -> applyHideAnimatedInset(listener, animation));
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2242, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                    }
                });
            }
            // onLayoutChanged calls this only on a height change, so for a newHeight of 0
            // keyboardHeight is still the nonzero old height, and the range runs from it down to
            // 0.
            if (hideAnimator != null) {
                if (hideAnimator.isRunning()) {
                    hideAnimator.cancel();
                }
                hideAnimator.setIntValues(keyboardHeight, 0);
                hideAnimator.start();
            }
        }
    }

    private static void applyAnimatedInset(HeightListener listener, ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{listener, animation}, null, changeQuickRedirect, true, 2238, new Class[]{HeightListener.class, ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast works because both animators are built with ofInt, so the animated value is an
        // Integer.
        int value = (int) animation.getAnimatedValue();
        listener.onHeightChanged(value);
    }

    private static void applyHideAnimatedInset(HeightListener listener, ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{listener, animation}, null, changeQuickRedirect, true, 2237, new Class[]{HeightListener.class, ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        int value = (int) animation.getAnimatedValue();
        listener.onHeightChanged(value);
    }

    /**
     * Cancelling the animators stops any further listener calls from them. Nulling them makes the
     * next show or hide build new animators bound to the listener current at that time.
     */
    public void stopListening() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    /**
     * Receives a keyboard height in pixels, with 0 meaning no keyboard. While an animation runs,
     * it is called once per frame.
     */
    public interface HeightListener {
        void onHeightChanged(int i);
    }
}
