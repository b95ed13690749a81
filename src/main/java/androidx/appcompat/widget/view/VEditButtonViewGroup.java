/*
 * Hosts a single VEditLayoutButton as a toolbar edit button and forwards text, icon, style and
 * loading calls to it. createChildView builds that child and sets mChildView. Most setters use
 * mChildView without a null check, so they depend on it having been set. The edit padding rect is
 * read once from VToolbarUtils, cached, and used as the child's start and end margins in UI modes
 * 1 and 2. Loading runs through startRightButtonLoading, which swaps in or restarts an animated
 * drawable, and is ended by stopButtonLoading or finishButtonLoading.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VEditLayoutButton;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

public class VEditButtonViewGroup extends VToolbarFrameLayoutMergVCheckBox<VEditLayoutButton> {
    /**
     * Computed on the first call to getCurChildPaddingRelative and then reused for every later
     * call.
     */
    private Rect originPaddingRect = null;

    public VEditButtonViewGroup(Context context, VToolbar vToolbar) {
        super(context, vToolbar, R.attr.vToolBarEditButtonStyle, 0);
    }

    @Override
    public VEditLayoutButton createChildView() {
        // The child takes the same style attribute as the group, so both resolve the same
        // edit-button style.
        mChildView = new VEditLayoutButton(mContext, null, R.attr.vToolBarEditButtonStyle, 0, mVToolbar);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The child is centred vertically, and its width and height come from its own content.
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(mChildView, params);
        return mChildView;
    }

    public Drawable getImageDrawable() {
        return mChildView == null ? null : mChildView.getImageDrawable();
    }

    public void setBtnIcon(int resId) {
        // The id is mapped through the toolbar ROM version, falling back to resId. Both this group
        // and the child become GONE when the mapped id is unavailable.
        int resid = VToolBarDefaultIcon.getInternalResource(resId, mContext, mVToolbar.getRomVersion(), resId);
        VViewUtils.setVisibility(this, VResUtils.isAvailableResId(resid) ? VISIBLE : GONE);
        VViewUtils.setVisibility(mChildView, VResUtils.isAvailableResId(resid) ? VISIBLE : GONE);
        mChildView.setImageDrawable(resId);
    }

    public void setFontLimitedLevel(int fontLimitedLevel) {
        if (mChildView == null) {
            return;
        }
        mChildView.setFontLimitedLevel(fontLimitedLevel);
    }

    public void setChildViewMaxWidth(int maxWidth) {
        // The instanceof test is also false when mChildView is null, so this setter does nothing
        // before the child exists.
        if (!(mChildView instanceof VEditLayoutButton)) {
            return;
        }
        VViewUtils.setMaxWidth(mChildView, maxWidth);
    }

    public void setButtonLoadingDrawableWidth(int width) {
        mChildView.setImageDrawableWidth(width);
    }

    public void setButtonAppearance(int fontAppearance) {
        mChildView.setButtonAppearance(fontAppearance);
    }

    public void setButtonTextColor(ColorStateList textColor, boolean isDark) {
        mChildView.setButtonTextColor(textColor, isDark);
    }


    public void setRightButtonLoadingDrawableHeight(int height) {
        mChildView.setImageDrawableHeight(height);
    }

    public void setButtonText(CharSequence text, boolean changeNodEffect) {
        // String.valueOf(null) gives "null", so a null text counts as non-empty and leaves the
        // child visible, while "" hides it.
        VViewUtils.setVisibility(mChildView, VStringUtils.isEmpty(String.valueOf(text)) ? GONE : VISIBLE);
        mChildView.setButtonText(text, changeNodEffect);
    }

    public CharSequence getButtonText() {
        return mChildView.getText();
    }

    public void setButtonBackground(int id) {
        mChildView.setButtonBackground(id);
    }

    public void setEditButtonMarqueeCount(int marqueeCount) {
        mChildView.setEditButtonMarqueeCount(marqueeCount);
    }

    public void setButtonIconColor(ColorStateList iconColor) {
        mChildView.setButtonIconColor(iconColor);
    }

    public void stopButtonLoading() {
        mChildView.stopDrawableLoading();
    }

    public boolean isButtonLoading() {
        return mChildView.isDrawableAnimationRunning();
    }

    public void restartButtonLoading() {
        mChildView.restartDrawableAnimationRunning();
    }

    public void finishButtonLoading(CharSequence text) {
        mChildView.setTextByAnim(text);
    }

    public void startRightButtonLoading(Drawable drawable) {
        // The loading flag is set first, on every path, including the early return.
        mChildView.setIsStartLoading(true);
        // When the same drawable is already shown: a null drawable does nothing more, and
        // otherwise the text is cleared and the existing animation restarted. A different drawable
        // is animated in instead.
        if (mChildView.getImageDrawable() == drawable) {
            if (drawable == null) {
                return;
            }
            mChildView.setButtonText("", true);
            restartButtonLoading();
        } else {
            mChildView.setImageDrawableByAnim(drawable);
        }
    }

    /**
     * @param startOffsetDp dp
     * @param endOffsetDp   dp
     * @param widthDp       dp
     * @param heightDp      dp
     */
    public void setButtonStyle(int color, int widthDp, int heightDp, int startOffsetDp, int endOffsetDp) {
        // The background is set and padding cleared so the child's fixed size centres its content.
        // Any dimension or offset below 0 leaves that setting untouched.
        mChildView.setButtonBackground(color);
        mChildView.setGravity(Gravity.CENTER);
        mChildView.setPaddingRelative(0, 0, 0, 0);
        if (widthDp > -1) {
            // The minimum is lowered first so it cannot override the fixed size. For example, with
            // widthDp 40 the minimum width is capped at dp2Px(40) before setWidth.
            VViewUtils.setMinimumWidth(mChildView, Math.min(mChildView.getMinimumWidth(), VPixelUtils.dp2Px((float) widthDp)));
            mChildView.setWidth(VPixelUtils.dp2Px((float) widthDp));
        }

        if (heightDp > -1) {
            VViewUtils.setMinimumHeight(mChildView, Math.min(mChildView.getMinimumHeight(), VPixelUtils.dp2Px((float) heightDp)));
            mChildView.setHeight(VPixelUtils.dp2Px((float) heightDp));
        }
        if (startOffsetDp > -1) {
            // The group's start padding is dropped and the child shifted by a positive screen-x
            // translation. If an end offset is also given, its translation replaces this one.
            setPaddingRelative(0, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
            mChildView.setTranslationX(VPixelUtils.dp2Px(startOffsetDp));
        }
        if (endOffsetDp > -1) {
            setPaddingRelative(getPaddingStart(), getPaddingTop(), 0, getPaddingBottom());
            // The end padding is dropped and the child shifted left by dp2Px(endOffsetDp).
            mChildView.setTranslationX(-VPixelUtils.dp2Px(endOffsetDp));
        }
    }

    public Rect getCurChildPaddingRelative() {
        if (originPaddingRect != null) {
            return originPaddingRect;
        }
        // The rect is copied once and the cached instance is returned, so anything a caller
        // changes in the returned rect persists in the cache.
        originPaddingRect = new Rect(VToolbarUtils.romMergeMenuView_PaddingPx_edit(mVToolbar));
        return originPaddingRect;
    }

    public int getCurChildPaddingStartEndCount() {
        Rect childPaddingRect = getCurChildPaddingRelative();

        // Adds the start and end values; for example, left 12 and right 16 give 28 px.
        return childPaddingRect.left + childPaddingRect.right;
    }

    @Override
    public int getPaddingLeft() {
        return super.getPaddingLeft();
    }

    @Override
    public FrameLayout.LayoutParams getChildViewLayoutPrams(View childView) {
        // The child's size copies the group's own layout params, so this group must already have
        // layout params or this call fails.
        ViewGroup.LayoutParams originRootLp = getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(originRootLp.width, originRootLp.height);
        lp.gravity = Gravity.CENTER;
        // Modes 1 and 2 apply the same cached margins, and any other mode leaves the child centred
        // with no margins.
        if (mViewGroupUIMode == 1) {
            Rect paddingRect = getCurChildPaddingRelative();
            lp.setMarginStart(paddingRect.left);
            lp.setMarginEnd(paddingRect.right);
        } else if (mViewGroupUIMode == 2) {
            Rect paddingRect = getCurChildPaddingRelative();
            lp.setMarginStart(paddingRect.left);
            lp.setMarginEnd(paddingRect.right);
        }
        return lp;
    }

    public void setCurMenuViewUIMode(@MenuViewUIMode int curViewMode) {
        // Both this method and getEditBtnViewUIMode pass straight through to the child, which
        // holds the UI mode.
        mChildView.setCurMenuViewUIMode(curViewMode);
    }

    @MenuViewUIMode
    public int getEditBtnViewUIMode() {
        return mChildView.getCurMenuViewUIMode();
    }
}
