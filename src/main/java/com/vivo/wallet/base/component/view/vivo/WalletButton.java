/*
 * VButton subclass that, when its responsiveLayout attribute is true, sizes itself to a grid on
 * each window breakpoint change. Construction reads the styled attribute. applyResponsiveLayout
 * then builds a GridRule from three button-width dimensions, registers a BreakPointListener on it
 * and binds the view through GridManager. The listener turns the reported span, item width, gap
 * and offset into a width, a left margin and a visibility on the button's MarginLayoutParams.
 * listenerAttached limits the binding to one per instance, and construction ends by dropping font
 * padding and turning off follow-fillet.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.VButton;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import grid.GridManager;

import app.grid2.GridRule;

import app.breakpoint.BreakPointInfo;
import app.breakpoint.BreakPointListener;

import app.res3.DrawableRes2;
import app.res3.StyleableIds;

public class WalletButton extends VButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 40 dp in pixels, computed once when the class loads. It is added to a fixed span to decide
     * whether the window is too narrow for that span.
     */
    private static final int breakPointWidth = VPixelUtils.dp2Px(40.0f);
    /**
     * Set on the first call with true, so that later calls with true don't build and bind a second
     * rule; nothing shown clears it.
     */
    private boolean listenerAttached;

    public WalletButton(Context context) {
        this(context, null);
    }

    public WalletButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WalletButton(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    public WalletButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initAttributes(context, attributeSet, i, i2);
        initTextStyle();
    }

    private void initTextStyle() {
        // If the redirect hook reports the call as handled, the method returns before running its
        // own body. The same guard recurs throughout these files, returning the hook's result
        // where the method has a return value.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getButtonTextView() != null) {
            // Turning off font padding removes the extra space above and below the glyphs that
            // TextView adds by default.
            getButtonTextView().setIncludeFontPadding(false);
        }
        setFollowFillet(false);
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet, Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 4075, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.WalletButton, i, i2);
        // Responsive layout is off unless the attribute is present and true, so a missing
        // attribute and an explicit false behave the same.
        boolean z = obtainStyledAttributes.hasValue(StyleableIds.WalletButton_responsiveLayout) ? obtainStyledAttributes.getBoolean(StyleableIds.WalletButton_responsiveLayout, false) : false;
        // The TypedArray is recycled before applyResponsiveLayout runs, since only the boolean is
        // kept.
        obtainStyledAttributes.recycle();
        applyResponsiveLayout(context, z);
    }

    public void applyResponsiveLayout(Context context, boolean z) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4076, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null context leaves the button with its XML layout size, as does a false flag below.
        if (context == null) {
            return;
        }
        // Passing false after an earlier true does not unbind anything; the rule set up earlier
        // stays in effect.
        if (z && !this.listenerAttached) {
            this.listenerAttached = true;
            // Dimensions are resolved to pixels as floats and become the sizes the grid rule
            // assigns to each width class.
            float compactWidth = context.getResources().getDimension(DrawableRes2.button_compact_width);
            float mediumWidth = context.getResources().getDimension(DrawableRes2.button_medium_width);
            float expandedWidth = context.getResources().getDimension(DrawableRes2.button_expanded_width);
            // compact: ops 1 and 2 (up to 480 dp), medium: op 4, expanded: ops 8 and 16
            GridRule gridRule = new GridRule.GridAnimationBuilder().setOpOneSize(compactWidth).setOpTwoSize(compactWidth).setOpFourSize(mediumWidth).setOpEightSize(expandedWidth).setOpSixteenSize(expandedWidth).setAllFlags(true).build();
            gridRule.addAdapter(new BreakPointListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBreakPointChange(BreakPointInfo breakPointInfo) {
                    if (PatchProxy.proxy(new Object[]{breakPointInfo}, this, changeQuickRedirect, false, 4078, new Class[]{BreakPointInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // span is a pixel width when the pair is fixed width and a column count
                    // otherwise, as the two branches below use it.
                    float span = breakPointInfo.getGridPair().getSpan();
                    int i = breakPointInfo.getGridLayout().getEffectiveItemWidth();
                    int dp2Px = VPixelUtils.dp2Px(breakPointInfo.getGridLayout().getSpace());
                    boolean fixedWidth = breakPointInfo.getGridPair().isFixedWidth();
                    int offset = breakPointInfo.getGridPair().getOffset();
                    // offsets below the column count are given in columns
                    if (offset < breakPointInfo.getBreakPoint().getColumn()) {
                        // For example, offset 2 in a 4-column breakpoint with an item width of 150
                        // px becomes 300 px; offsets at or above the column count are used as
                        // pixels unchanged.
                        offset *= i;
                    }
                    // A negative order hides the button and a positive order shows it; order 0
                    // leaves the current visibility untouched. This happens before the try, so it
                    // applies even if the layout update fails.
                    if (breakPointInfo.getGridPair().getOrder() < 0) {
                        WalletButton.this.setVisibility(View.GONE);
                    } else if (breakPointInfo.getGridPair().getOrder() > 0) {
                        WalletButton.this.setVisibility(View.VISIBLE);
                    }
                    try {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) WalletButton.this.getLayoutParams();
                        if (fixedWidth) {
                            // too narrow for the fixed width: fill the parent with side margins
                            if (breakPointInfo.getGridLayout().getWindowWidth() < span + WalletButton.getBreakPointWidth()) {
                                // At a density of 3 the 40 dp allowance is 120 px, so a 900 px
                                // span needs a window of at least 1020 px. A 1000 px window
                                // instead gets match-parent width (-1) with 20 dp margins on both
                                // sides.
                                int dp2Px2 = VPixelUtils.dp2Px(20.0f);
                                marginLayoutParams.leftMargin = dp2Px2;
                                marginLayoutParams.rightMargin = dp2Px2;
                                marginLayoutParams.width = -1;
                            } else {
                                // Margins keep whatever values they had before this breakpoint.
                                marginLayoutParams.width = (int) span;
                            }
                        } else {
                            // The width covers span columns plus the gaps between them. For 3
                            // columns of 100 px with a gap already converted to 16 px, that is
                            // 3*100 + 16*2 = 332 px; the left margin becomes the offset computed
                            // above.
                            marginLayoutParams.width = (int) ((i * span) + (dp2Px * (span - 1.0f)));
                            marginLayoutParams.leftMargin = offset;
                        }
                        // Reassigning the params is what makes the view request a new layout with
                        // the changed width and margins.
                        WalletButton.this.setLayoutParams(marginLayoutParams);
                    } catch (Exception e) {
                        // A failed cast or null layout params lands here. The error is logged and
                        // the button keeps its previous size and margins.
                        VLogUtils.e("ViewBreakPointChangeListener", "onBreakPointChange  error：", new Exception());
                    }
                }
            });
            try {
                // A failure to bind is only logged. listenerAttached is already true, so later
                // calls do not retry.
                GridManager.getInstance().bindView(this, gridRule, false);
            } catch (Exception e) {
                LogUtils2.error("WalletButton", e.getMessage());
            }
        }
    }

    /**
     * Package-private accessor that the anonymous listener uses to read the static width.
     */
    static int getBreakPointWidth() {
        return breakPointWidth;
    }
}
