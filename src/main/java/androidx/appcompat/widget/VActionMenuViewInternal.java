/*
 * Horizontal row of toolbar menu item views, kept in ascending item order. creatMenuItem and
 * addCustomView each wrap a view in a new VMenuItemImpl and insert it through addMenuViewByOrder.
 * This container is the items' click listener: onClick maps the clicked view back to its
 * VMenuItemImpl and passes it to the registered OnMenuItemClickListener. startMenuAnimation
 * measures an item's view, deferring with post when the width is not yet known, and
 * startMenuAnimationInternal then fades and scales that item while sliding the items returned by
 * VToolbarUtils.getLeftMenuList. The owning VToolbar and VToolbarInternal are fixed at
 * construction.
 */
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.VMenuItemView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewAnimationMode;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;
import com.torviria.widget.toolbar.listener.onMenuAnimationListener;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VActionMenuViewInternal extends LinearLayout implements View.OnClickListener{
    private static final String TAG = "VActionMenuViewInternal";
    /**
     * Receives clicks forwarded by onClick; it is null until setOnMenuItemClickListener is called,
     * and clicks are dropped while it is null.
     */
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Passed into every VMenuItemImpl created here, both for toolbar menu items and for custom
     * action views.
     */
    private final VToolbarInternal mVToolbarInternal;
    /**
     * Queried on every drawChild call to decide whether each child is invalidated again.
     */
    private final VToolbar mVToolbar;
    public VActionMenuViewInternal(Context context, @NonNull VToolbar vToolbar, @NonNull VToolbarInternal vToolbarInternal) {
        this(context, null, -1, -1, vToolbar, vToolbarInternal);
        // The fixed id is assigned only on this constructor path; the attribute-based constructor
        // leaves the id unset.
        setId(R.id.torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0);
    }

    public VActionMenuViewInternal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, @NonNull VToolbar vToolbar, @NonNull VToolbarInternal vToolbarInternal) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mVToolbarInternal = vToolbarInternal;
        mVToolbar = vToolbar;
        init();
        // Children are not clipped to this layout's bounds or padding, so items scaled or
        // translated by startMenuAnimationInternal can draw past the edges.
        VViewUtils.setClipChildrenClipToPadding(this, false);
    }

    /**
     * Scans children from last to first and inserts the view just after the last child whose item
     * order is less than or equal to order. With child orders [1, 3, 5] and order 4, the child
     * with order 5 is skipped, the one with order 3 matches at i = 2, and the view goes to index
     * 2. An equal order lands after the existing item, so duplicates keep their insertion order.
     */
    private void addMenuViewByOrder(View menuView, int order, LinearLayout.LayoutParams layoutParams) {
        int index = 0;
        for (int i = getChildCount(); i >= 0; i--) {
            View childView = getChildAt(i - 1);
            // At i = 0, getChildAt(-1) returns null and the scan stops, so index stays 0 and the
            // view goes first when no child has a smaller or equal order.
            if (childView == null) {
                break;
            }
            VMenuItemImpl vMenuItem = VToolbarUtils.getMenuItemImpl(childView);
            // Children with no menu item attached are skipped and cannot decide the position.
            if (vMenuItem != null) {
                if (vMenuItem.getOrder() <= order) {
                    index = i;
                    break;
                }
            }
        }
        addView(menuView, index, layoutParams);
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
    }
    @Override
    protected boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        // While the toolbar reports this flag, each child is invalidated again after drawing, so
        // children keep redrawing on every frame until the flag clears.
        if(mVToolbar.isDrawableChildInvalidate()){
            child.invalidate();
        }
        return drawChild;
    }

    public void loadVToolbarColorFromAttrs(TypedArray attrs, boolean dayMode) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Only VMenuItemView children take the colours; custom action views are left
            // unchanged.
            if (child instanceof VMenuItemView) {
                ((VMenuItemView) child).loadVToolbarColorFromAttrs(attrs, dayMode);
            }
        }
    }
    @Override
    public void onClick(View v) {
        VMenuItemImpl vMenuItemImpl = VToolbarUtils.getMenuItemImpl(v);
        // A click is ignored when no listener is set or when the view has no menu item attached.
        if (mOnMenuItemClickListener != null && vMenuItemImpl != null) {
            mOnMenuItemClickListener.onMenuItemClick(vMenuItemImpl);
        }
    }

    public VMenuItemImpl addCustomView(int itemId, int order, View itemView) {
        VMenuItemImpl vMenuItem = new VMenuItemImpl(getContext());
        vMenuItem.initActionView(itemId, order, itemView , null, mVToolbarInternal);
        vMenuItem.setGravity(Gravity.CENTER);
        vMenuItem.setMenuViewUIMode(-1);
        // An existing listener on the custom view takes priority, so this container is registered
        // on the item only when the view has none.
        if (!itemView.hasOnClickListeners()) {
            vMenuItem.setOnClickListener(this);
        }
        VViewUtils.setClickAnimByTouchListener(itemView);
        // Custom views get a full-height, wrap-width slot, while creatMenuItem uses wrap content
        // for both dimensions.
        addMenuViewByOrder(itemView, order, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return vMenuItem;
    }

    public VMenuItemImpl creatMenuItem(int itemId, int order, CharSequence title, @MenuViewUIMode int uiMode) {
        VMenuItemImpl vMenuItem = new VMenuItemImpl(getContext());
        vMenuItem.initVMenuView(itemId, order, title, mVToolbarInternal);
        vMenuItem.setGravity(Gravity.CENTER);
        vMenuItem.setMenuViewUIMode(uiMode);
        vMenuItem.setOnClickListener(this);
        // The touch click animation is added only in the domestic style, and never for item id
        // 3873.
        if(VRomVersionUtils.isDomesticStyle(getContext()) && vMenuItem.getItemId() != 3873){
            VViewUtils.setClickAnimByTouchListener(vMenuItem.getVMenuView());
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addMenuViewByOrder(vMenuItem.getVMenuView(), order, lp);
        return vMenuItem;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener mOnMenuItemClickListener) {
        this.mOnMenuItemClickListener = mOnMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public boolean removeMenuItem(int itemId) {
        View menuItemView = VToolbarUtils.getMenuItemView(this, itemId);
        // Returns false and changes nothing when no child matches itemId; only the view is removed
        // here.
        if (menuItemView == null) {
            return false;
        }
        removeView(menuItemView);
        return true;
    }

    /**
     * 开始添加或者删除菜单的动画，VMenuItem
     */
    public void startMenuAnimation(final VMenuItemImpl menuItem, final boolean isAddView, final @MenuViewAnimationMode int animationType, final onMenuAnimationListener listener) {
        final View vMenuView = menuItem.getMenuViewMergeActionView();
        // When there is nothing to animate, the listener still gets onAnimationEnd, called
        // directly with a null animator, so callers can finish their add or remove work.
        if (vMenuView == null || animationType == -256) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        // The view is measured with zero specs, and any positive width lets the animation start at
        // once.
        int[] widthHeight = VViewUtils.getViewMeasureWidthHeight(vMenuView, 0, 0);
        if (widthHeight[0] > 0) {
            startMenuAnimationInternal(menuItem, isAddView, animationType, widthHeight, listener);
        } else {
            // A zero width means the view cannot be sized yet, so the start is queued on this
            // view's message queue. At that point it uses the view's current width and height,
            // even if they are still zero.
            post(new Runnable() {
                @Override
                public void run() {
                    int[] widthHeight = VViewUtils.getViewWidthHeight(vMenuView);
                    startMenuAnimationInternal(menuItem, isAddView, animationType, widthHeight, listener);
                }
            });
        }
    }

    private void startMenuAnimationInternal(final VMenuItemImpl menuItem, final boolean isAddView, final @MenuViewAnimationMode int animationType, int[] widthHeight, final onMenuAnimationListener listener) {
        // The view is fetched again because, after a post, the item may no longer have one.
        View vMenuView = menuItem.getMenuViewMergeActionView();
        if(vMenuView == null){
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        int realWidth;
        // Only mode 1 animates; every other mode ends at once through the listener with a null
        // animator.
        switch (animationType) {
            case 1:
            {
                realWidth = widthHeight[0];
                float fromX;
                float toX;
                // Adding slides the affected items from realWidth back to 0, and removing slides
                // them from 0 out to realWidth. With a 48 px item, an add starts the items 48 px
                // to the right and ends them at their laid-out position.
                if (isAddView) {
                    fromX = realWidth;
                    toX = 0;
                } else {
                    fromX = 0;
                    toX = realWidth;
                }
                float[] floatAlpha;
                if (isAddView) {
                    floatAlpha = new float[]{0f, 1f};
                } else {
                    floatAlpha = new float[]{1f, 0f};
                }
                // The same values drive alpha and both scales, so an added item grows from nothing
                // while fading in and a removed item shrinks while fading out.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(vMenuView, "alpha", floatAlpha);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(vMenuView, "scaleX", floatAlpha);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(vMenuView, "scaleY", floatAlpha);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                animatorSet.playTogether(alphaAnimator, scaleYAnimator, scaleXAnimator);
                // Each listed item gets its own translationX animator in the same set, so all the
                // slides start together with the fade and scale.
                final List<VMenuItemImpl> menuItemArrayList = VToolbarUtils.getLeftMenuList(VActionMenuViewInternal.this, menuItem);
                for (VMenuItemImpl vMenuItem : menuItemArrayList) {
                    View menuView = vMenuItem.getMenuViewMergeActionView();
                    Animator translationX = ObjectAnimator.ofFloat(menuView, "translationX", fromX, toX);
                    animatorSet.playTogether(translationX);
                }
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {
                        if (listener != null) {
                            listener.onAnimationStart(animation);
                        }
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        // Translation is reset to 0 on every shifted item before the caller hears
                        // of the end, so only layout positions remain. Items are re-read by index
                        // and null views are skipped.
                        for (int i = 0; i < menuItemArrayList.size(); i++) {
                            VMenuItemImpl vMenuItem = VCollectionUtils.getItem(menuItemArrayList, i);
                            if (vMenuItem != null) {
                                View menuView = vMenuItem.getMenuViewMergeActionView();
                                if (menuView != null) {
                                    VViewUtils.setTranslationX(menuView, 0);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onAnimationEnd(animation);
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {
                        // Cancellation is only forwarded to the caller.
                        if (listener != null) {
                            listener.onAnimationCancel(animation);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {
                        if (listener != null) {
                            listener.onAnimationRepeat(animation);
                        }
                    }
                });
                animatorSet.start();
            }
            break;
            default:
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                break;
        }
    }
}
