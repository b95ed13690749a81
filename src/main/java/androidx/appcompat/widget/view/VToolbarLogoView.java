/*
 * An ImageView that supplies the toolbar logo as a collapsible item. Construction fills a
 * CollapseItem with icon and size data from the toolbar utilities, getCollapsingItem hands that
 * item out with the current flags, and collapsingOthers rescales the drawn image from it. The
 * scale-enable flag is pushed into the item at init, on every getCollapsingItem call, and by its
 * setter.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;

import app.marquee.CollapseProvider;
import app.marquee.CollapseItem;

/**
 * VToolbar logo类型item
 * @hide
 */
public class VToolbarLogoView extends ImageView implements CollapseProvider {
    private CollapseItem mCollapsingItem = new CollapseItem();
    /**
     * Allocated on the first rescale and reused after that, so no new Matrix is made per animation
     * step.
     */
    private Matrix mDrawMatrix = null;
    private VToolbar mVToolbar;
    private boolean isLogoCollapsingScaleEnable = true;

    public VToolbarLogoView(Context context, VToolbar vToolbar) {
        super(context);
        this.mVToolbar = vToolbar;
        initCollapsedItem();
    }

    private void initCollapsedItem() {
        mCollapsingItem.setView(this);
        VToolbarUtils.romMergeExpandedCollapsed_logoview_iconSize(mVToolbar, mCollapsingItem);
        VToolbarUtils.romMergeExpandedCollapsed_logoview_widthHeight(mVToolbar, mCollapsingItem);
        mCollapsingItem.setCollapsed(isLogoCollapsingScaleEnable);
        mCollapsingItem.setItemType(0);
    }

    private void updateIconWidthHeight() {
        float[] scales = {1f, 1f};
        if (mCollapsingItem != null && mCollapsingItem.getView() != null) {
            if (mDrawMatrix == null) {
                mDrawMatrix = new Matrix();
            }
            // Both axes get the item's default scale, pivoting on its first two text positions; a
            // default scale of 0.8, for example, shrinks the image to 80% around that point.
            scales[1] = scales[0] = mCollapsingItem.getDefaultScale();
            float[] textPositions = mCollapsingItem.getTextPositions();
            mDrawMatrix.setScale(scales[0], scales[1], textPositions[0], textPositions[1]);
            setImageMatrix(mDrawMatrix);
        }
    }

    @Override
    public void collapsingOthers(float animProgress, int flags) {
        updateIconWidthHeight();
    }

    @Override
    public CollapseItem getCollapsingItem(float collapsingState, int flags) {
        // collapsingState is ignored; only the flags become the collapse mode.
        mCollapsingItem.setCollapseMode(flags);
        mCollapsingItem.setCollapsed(isLogoCollapsingScaleEnable);
        return mCollapsingItem;
    }

    /**
     * 设置logo缩小效果
     */
    public void setLogoCollapsingScaleEnable(boolean enable) {
        isLogoCollapsingScaleEnable = enable;
        if (mCollapsingItem != null) {
            mCollapsingItem.setCollapsed(enable);
        } else {
            return;
        }
    }
}
