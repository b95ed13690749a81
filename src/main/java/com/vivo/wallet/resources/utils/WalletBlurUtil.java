/*
 * Ties scroll events to the blur of a top bar and reports the computed blur ratio to a
 * BlurRatioListener. The bind methods prepare the toolbar and then install listeners. applyBlur
 * creates one BlurScrollHelper per call and shares it between a NestedScrollView listener, which
 * calls calculateLegacy, and a NestedScrollLayout listener, which passes slide progress to
 * calculateSlideBlur. bindScrollViewBlur does the same for a plain ScrollView, using
 * ScrollViewScrollBlur through dispatchScrollChange. updateToolbarBlur applies a ratio to a
 * toolbar by setting blur alpha, divider alpha or an all-or-nothing divider.
 */
package com.vivo.wallet.resources.utils;

import app.blur.BlurRatioListener;
import app.blur.BlurScrollHelper;
import app.blur.ScrollViewScrollBlur;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;

import app.effect.ScrollEffectCallback;

public class WalletBlurUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Either scroll container may be null, and each non-null one gets its own listener; with both
     * null nothing is installed. view is the bar, view2 goes only to calculateLegacy, and i is
     * used only on the slide path.
     */
    private static void applyBlur(@NonNull final View view, final View view2, final NestedScrollView nestedScrollView, final NestedScrollLayout nestedScrollLayout, final int i, final BlurRatioListener blurRatioListener) {
        if (!PatchProxy.proxy(new Object[]{view, view2, nestedScrollView, nestedScrollLayout, Integer.valueOf(i), blurRatioListener}, null, changeQuickRedirect, true, 12485, new Class[]{View.class, View.class, NestedScrollView.class, NestedScrollLayout.class, Integer.TYPE, BlurRatioListener.class}, Void.TYPE).isSupported) {
            // One helper per call, captured by both listeners, so any state it keeps is shared by
            // the scroll and slide events of this binding but not with other bindings.
            final BlurScrollHelper blurScrollHelper = new BlurScrollHelper();
            if (nestedScrollView != null) {
                // setOnScrollChangeListener keeps a single listener, so this replaces any listener
                // already on the NestedScrollView.
                nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
                    public void onScrollChange(NestedScrollView nestedScrollView2, int i2, int i3, int i4, int i5) {
                        if (!PatchProxy.proxy(new Object[]{nestedScrollView2, Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5)}, this, changeQuickRedirect, false, 12497, new Class[]{NestedScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            // The four offset arguments and the event's own view are not passed
                            // on; the helper receives only the captured container and views.
                            BlurScrollHelper blurScrollHelper2 = blurScrollHelper;
                            NestedScrollView nestedScrollView3 = nestedScrollView;
                            View view3 = view;
                            View view4 = view2;
                            BlurRatioListener blurRatioListener2 = blurRatioListener;
                            blurScrollHelper2.calculateLegacy(nestedScrollView3, view3, view4, blurRatioListener2);
                        }
                    }
                });
            }
            if (nestedScrollLayout != null) {
                nestedScrollLayout.setNestedListener(new ScrollEffectCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Only onProgress reacts; onStart, onEnd, onCancel and onScrolled2 do nothing.
                    @Override // app.effect.ScrollEffectCallback
                    public void onCancel() {
                    }

                    @Override // app.effect.ScrollEffectCallback
                    public void onEnd() {
                    }

                    @Override // app.effect.ScrollEffectCallback
                    public void onScrolled2(View view3, int i2, int i3, int i4, int i5) {
                    }

                    @Override // app.effect.ScrollEffectCallback
                    public void onStart() {
                    }

                    @Override // app.effect.ScrollEffectCallback
                    public void onProgress(float f) {
                        if (!PatchProxy.proxy(new Object[]{Float.valueOf(f)}, this, changeQuickRedirect, false, 12498, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                            // The slide progress f is forwarded together with the i and listener
                            // given when binding.
                            blurScrollHelper.calculateSlideBlur(f, i, blurRatioListener);
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike bindToolbarBlur, this leaves the bar view itself untouched before binding.
     */
    public static void bindNestedScrollBlur(@NonNull View view, View view2, NestedScrollView nestedScrollView, NestedScrollLayout nestedScrollLayout, int i, BlurRatioListener blurRatioListener) {
        if (!PatchProxy.proxy(new Object[]{view, view2, nestedScrollView, nestedScrollLayout, Integer.valueOf(i), blurRatioListener}, null, changeQuickRedirect, true, 12482, new Class[]{View.class, View.class, NestedScrollView.class, NestedScrollLayout.class, Integer.TYPE, BlurRatioListener.class}, Void.TYPE).isSupported) {
            applyBlur(view, view2, nestedScrollView, nestedScrollLayout, i, blurRatioListener);
        }
    }

    public static void bindToolbarBlur(@NonNull VToolbar vToolbar, View view, NestedScrollView nestedScrollView, NestedScrollLayout nestedScrollLayout, int i, @NonNull BlurRatioListener blurRatioListener) {
        if (!PatchProxy.proxy(new Object[]{vToolbar, view, nestedScrollView, nestedScrollLayout, Integer.valueOf(i), blurRatioListener}, null, changeQuickRedirect, true, 12484, new Class[]{VToolbar.class, View.class, NestedScrollView.class, NestedScrollLayout.class, Integer.TYPE, BlurRatioListener.class}, Void.TYPE).isSupported) {
            // The divider starts hidden; updateToolbarBlur turns it back on once it is given a
            // ratio above zero.
            vToolbar.setTitleDividerVisibility(false);
            applyBlur(vToolbar, view, nestedScrollView, nestedScrollLayout, i, blurRatioListener);
        }
    }

    /**
     * For a plain ScrollView: a null scrollView attaches nothing, and view and view2 are later
     * handed to calculateScrollDeprecated.
     */
    public static void bindScrollViewBlur(ScrollView scrollView, final View view, final View view2, @NonNull final BlurRatioListener blurRatioListener) {
        if (!PatchProxy.proxy(new Object[]{scrollView, view, view2, blurRatioListener}, null, changeQuickRedirect, true, 12486, new Class[]{ScrollView.class, View.class, View.class, BlurRatioListener.class}, Void.TYPE).isSupported) {
            final ScrollViewScrollBlur scrollViewScrollBlur = new ScrollViewScrollBlur();
            if (scrollView != null) {
                // The lambda captures one new ScrollViewScrollBlur, which is reused for every
                // scroll event of this view; setting it replaces any earlier scroll listener on
                // the view.
                scrollView.setOnScrollChangeListener((view3, i, i2, i3, i4) -> dispatchScrollChange(scrollViewScrollBlur, scrollView, view, view2, blurRatioListener, view3, i, i2, i3, i4));
            }
        }
    }

    public static void bindToolbarNestedBlur(@NonNull VToolbar vToolbar, NestedScrollView nestedScrollView, NestedScrollLayout nestedScrollLayout, @NonNull BlurRatioListener blurRatioListener) {
        if (!PatchProxy.proxy(new Object[]{vToolbar, nestedScrollView, nestedScrollLayout, blurRatioListener}, null, changeQuickRedirect, true, 12483, new Class[]{VToolbar.class, NestedScrollView.class, NestedScrollLayout.class, BlurRatioListener.class}, Void.TYPE).isSupported) {
            vToolbar.setTitleDividerVisibility(false);
            // Passes no second view and fixes i at 1 for the slide calculation.
            applyBlur(vToolbar, null, nestedScrollView, nestedScrollLayout, 1, blurRatioListener);
        }
    }

    /**
     * Only the captured scrollView, views and listener reach calculateScrollDeprecated; view3 and
     * the four offsets are ignored.
     */
    private static void dispatchScrollChange(ScrollViewScrollBlur scrollViewScrollBlur, ScrollView scrollView, View view, View view2, BlurRatioListener blurRatioListener, View view3, int i, int i2, int i3, int i4) {
        if (!PatchProxy.proxy(new Object[]{scrollViewScrollBlur, scrollView, view, view2, blurRatioListener, view3, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)}, null, changeQuickRedirect, true, 12489, new Class[]{ScrollViewScrollBlur.class, ScrollView.class, View.class, View.class, BlurRatioListener.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            scrollViewScrollBlur.calculateScrollDeprecated(scrollView, view, view2, blurRatioListener);
        }
    }

    /**
     * f is the blur ratio; a null context or toolbar makes the call do nothing. The divider is
     * visible only while f is above zero.
     */
    public static void updateToolbarBlur(Context context, VToolbar vToolbar, float f) {
        if (!PatchProxy.proxy(new Object[]{context, vToolbar, Float.valueOf(f)}, null, changeQuickRedirect, true, 12487, new Class[]{Context.class, VToolbar.class, Float.TYPE}, Void.TYPE).isSupported && vToolbar != null && context != null) {
            vToolbar.setTitleDividerVisibility(f > 0.0f);
            boolean z = false;
            // When the toolbar's blur worked, f drives the blur alpha directly. Otherwise, when
            // isRomLessThanOS5_0 is false, f becomes the divider alpha, and in the remaining case
            // the divider alpha is snapped to full or none.
            if (vToolbar.isBlurSuccess()) {
                vToolbar.setVToolbarBlureAlpha(f);
            } else if (!VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getMergedRomVersion(context))) {
                vToolbar.setTitleDividerAlpha(f);
            } else {
                if (f > 0.0f) {
                    z = true;
                }
                // e.g. f = 0.3 gives 255 and f = 0 gives 0, so any ratio above zero shows the
                // divider fully.
                vToolbar.setTitleDividerAlpha(z ? 255 : 0);
            }
        }
    }
}
