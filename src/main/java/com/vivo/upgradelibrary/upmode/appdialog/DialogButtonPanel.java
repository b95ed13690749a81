/*
 * Button panel that, at layout time, turns a horizontal button row into a stacked column when the
 * base class reports that the buttons do not fit. onLayout lets LinearLayout lay out first and
 * then calls collectVisibleButtons. If that call set needsRemeasure, the visible buttons are
 * re-added in reverse order, each made full width and centered.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.util.ArrayList;

/*
 * 非VOS系统：当出现超长时，处理button的布局逻辑，显示上下button布局
 */
public class DialogButtonPanel extends BaseDialogButtonPanel {

    public static final String TAG = "DialogButtonPanel";

    public DialogButtonPanel(Context context) {
        super(context);
    }

    public DialogButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogButtonPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    final protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    final protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        UpgradeLog.debug(TAG, "onLayout");
        // An already vertical panel skips the check; this also ends the cycle after stacking,
        // since collectVisibleButtons switched the orientation and re-adding children requests
        // another layout.
        if (getOrientation() == VERTICAL) {
            return;
        }
        final ArrayList visibleButtons = collectVisibleButtons();
        if (needsRemeasure) {
            // Removing and re-adding reverses the order: a row of A then B becomes a column with B
            // above A. Hidden or non-RelativeLayout children are dropped for good, because they
            // were never collected.
            removeAllViews();
            for (int i = visibleButtons.size() - 1; i >= 0; --i) {
                addView((View) visibleButtons.get(i));
            }
            for (int i = 0; i < getChildCount(); ++i) {
                final View child = getChildAt(i);
                if (child != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // -1 is MATCH_PARENT, so each stacked button spans the full width and is
                    // centered.
                    layoutParams.width = -1;
                    layoutParams.gravity = Gravity.CENTER;
                    child.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
