/*
 * Button panel variant that stacks buttons when they do not fit, and that also always stacks when
 * exactly three buttons are visible. onLayout runs the base check first. When stacking applies,
 * the buttons are re-added in reverse order with their horizontal margins cleared, and each
 * visible inner TextView or ViewGroup is stretched to full width with side margins of marginDp. A
 * top gap between stacked buttons is added only when isVosVersion5OrAbove is true. A fixed button
 * height is set for non-portrait screens whose height is 320 to 330 dp.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;

import java.util.ArrayList;

/*
 * VOS系统：当出现超长时，处理button的布局逻辑，显示上下button布局
 */
public class DialogButtonVosPanel extends BaseDialogButtonPanel {

    public static final String TAG = "DialogButtonVosPanel";

    public DialogButtonVosPanel(Context context) {
        super(context);
    }

    public DialogButtonVosPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogButtonVosPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Side margin in dp for each stacked button's inner view, converted with the display density
     * and rounded; at density 3.0, 24 × 3 + 0.5 gives 72 px.
     */
    private final float marginDp = 24;

    @Override
    final protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        UpgradeLog.debug(TAG, "onMeasure");
    }

    @Override
    final protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        UpgradeLog.debug(TAG, "onLayout");
        if (getOrientation() == VERTICAL) {
            return;
        }

        // Orientation is checked before this, so a panel that is already stacked is not rebuilt on
        // every layout pass.
        final ArrayList visibleButtons = collectVisibleButtons();
        int visibleCount = visibleButtons.size();
        // Exactly three visible buttons always stack, even when they fit; any other count stacks
        // only if collectVisibleButtons set needsRemeasure.
        if (3 == visibleCount) {
            setOrientation(VERTICAL);
        }
        if (3 != visibleCount && !needsRemeasure) {
            UpgradeLog.debug(TAG, "no needsRemeasure");
        } else {
            UpgradeLog.debug(TAG, "needsRemeasure");
            // All children are removed, so only the collected buttons come back; the reversed loop
            // puts the last button of the row at the top.
            removeAllViews();
            if (visibleButtons.size() > 0) {
                for (int i = visibleButtons.size() - 1; i >= 0; --i) {
                    addView((View) visibleButtons.get(i));
                }
            }

            for (int i = 0; i < getChildCount(); ++i) {
                final View child = getChildAt(i);
                if (child != null) {
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    layoutParams.width = -1;
                    layoutParams.gravity = Gravity.CENTER;
                    // Horizontal margins from the row are cleared, both left/right and start/end,
                    // so every stacked button spans the same width.
                    layoutParams.rightMargin = 0;
                    layoutParams.leftMargin = 0;
                    if (VivoRomUtils.isVosVersion5OrAbove()) {
                        // The first stacked button keeps its top margin, and each later one gets
                        // the vivo_upgrade_7dp gap. On other ROMs the top margins are left
                        // unchanged.
                        if(i > 0) {
                            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.vivo_upgrade_7dp);
                        }
                    }
                    layoutParams.setMarginEnd(0);
                    layoutParams.setMarginStart(0);
                    child.setLayoutParams(layoutParams);

                    if (child instanceof RelativeLayout && child.getVisibility() == VISIBLE) {
                        RelativeLayout shandle = (RelativeLayout)child;
                        int button_count = shandle.getChildCount();
                        for (int j=0; j<button_count;j++) {
                            View buttonView = shandle.getChildAt(j);
                            if (buttonView != null && buttonView.getVisibility() == VISIBLE) {
                                if (buttonView instanceof TextView || buttonView instanceof ViewGroup) {
                                    // The cast relies on the inner view being a direct child of
                                    // the RelativeLayout, so its params are
                                    // RelativeLayout.LayoutParams.
                                    RelativeLayout.LayoutParams buttonViewLayoutParams = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
                                    buttonViewLayoutParams.width = -1;
                                    Context context = getContext();
                                    if ((context == null || context.getResources() == null ||
                                            context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
                                            && context.getResources() != null) {
                                        // heightPixels divided by density and rounded gives the
                                        // screen height in dp; for example, 975 px at density 3.0
                                        // gives 325 dp.
                                        float height = context.getResources().getDisplayMetrics().heightPixels;
                                        // screen height converted from pixels to dp
                                        Resources heightResources = context.getResources();
                                        int buttonHeight = heightResources == null ? 0
                                                : (int) (height / heightResources.getDisplayMetrics().density + 0.5F);
                                        UpgradeLog.debug(TAG, "button height " + buttonHeight);
                                        // Only a height of 320 to 330 dp inclusive forces the
                                        // button height to 31 dp, which is 31 × 3.0 + 0.5 = 93 px
                                        // at density 3.0. Outside that range the layout's own
                                        // height stays.
                                        if (buttonHeight >= 320 && buttonHeight <= 330) {
                                            UpgradeLog.debug(TAG, "button height code set");
                                            float h = 31;
                                            Resources buttonResources = context.getResources();
                                            int bh = buttonResources == null ? 0
                                                    : (int) (buttonResources.getDisplayMetrics().density * h + 0.5F);
                                            buttonViewLayoutParams.height = bh;
                                        }
                                    }
                                    // The right and end alignment rules are dropped so the
                                    // full-width view is placed by its side margins instead of
                                    // being pinned to the right edge.
                                    buttonViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                                    buttonViewLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    Resources marginResources;
                                    int margin;
                                    // Without a context or resources, the margin falls back to 0
                                    // px.
                                    if (context != null && (marginResources = context.getResources()) != null) {
                                        margin = (int) (marginDp * marginResources.getDisplayMetrics().density + 0.5F);
                                    } else {
                                        margin = 0;
                                    }
                                    buttonViewLayoutParams.rightMargin = margin;
                                    buttonViewLayoutParams.leftMargin = margin;
                                    buttonView.setLayoutParams(buttonViewLayoutParams);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
