/*
 * Wraps one of three title bar implementations, chosen from the merged ROM version, behind a
 * single toolbar API. The constructor reads the version and fixes mOSTitleType, and
 * onFinishInflate then builds the matching inner view: a BbkTitleView, a VHoldingLayout whose
 * header supplies the BbkTitleView, or a VToolbar. Until onFinishInflate has run, mBbkTitleView
 * and mVToolbar stay null, so the forwarding methods rely on it having run first. Each forwarding
 * method sends the BbkTitleView and holding-layout types down the mBbkTitleView path and every
 * other type to mVToolbar. Menu slots are named by fixed item ids that the add methods return and
 * the isMenu* helpers test, and clicks from either path reach the user listener through
 * onMenuItemClick.
 */
package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VMenuItemImpl;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.common.BbkTitleView;
import com.vivo.common.animation.HoldingLayout;
import com.vivo.common.widget.TitleView;

/**
 * 容纳OS版本内部的一些整合后的组件
 * 1.toolbar组件 包括三个版本，systemToolbar,老的BBKTitleview，新的Holdinglayout
 */
@Deprecated
@RestrictTo(RestrictTo.Scope.TESTS)
public class VToolBarMergeOSTitleLayout extends LinearLayout implements VToolbarInternal.OnMenuItemClickListener {
    private static final String TAG = "VToolBarMergeOSTitleLayout";
    /**
     * Possible values of mOSTitleType, assigned once in initOsTitleType and only ever compared for
     * equality.
     */
    public static final int OS_TITLE_TYPE_BBKTITLEVIEW = 0xff0;
    public static final int OS_TITLE_TYPE_HOLDINGLAYOUT = 0xff1;
    public static final int OS_TITLE_TYPE_VTOOLBAR = 0xff2;
    protected int mOSTitleType;
    /**
     * Merged ROM version read once in initOsTitleType; it is also passed to the default-icon
     * lookup and to the title-centre rule in setEditMode.
     */
    protected float mRomVersion;
    /**
     * Context and attributes are kept so that onFinishInflate can build the inner title view with
     * the same attributes as this layout.
     */
    private Context mContext;
    private AttributeSet mAttributeSet;
    /**
     * The first and second icon ids come from BbkTitleView's own constants, so the same ids
     * address its icon slots directly; the container and zero ids are fixed values used for
     * VToolbar items and for the MenuItems built on clicks.
     */
    public static final int RIGHT_ICON_FIRST = BbkTitleView.OooO0o0;
    public static final int RIGHT_ICON_SEC = BbkTitleView.OooO0o;
    public static final int RIGHT_ICON_CONTAINER = 65362;
    public static final int RIGHT_ICON_ZERO = 65361;
    //true:正在编辑模式；
    private boolean isEditMode = false;
    /**
     * Icons are fitted into a square box whose side is the menu item minimum width; the minimum
     * height plays no part in that box.
     */
    private int mMaxIconSize;
    private VHoldingLayout mHoldingLayout;
    private BbkTitleView mBbkTitleView;
    private VToolbar mVToolbar;
    /**
     * Receives every menu click from both paths through onMenuItemClick; it stays null until
     * setMenuItemClickListener is called.
     */
    private VToolbarInternal.OnMenuItemClickListener userMenuItemClickListener;
    private VToolbarInternal.OnMenuItemClickListener userMenuItemClickListenerNew;
    /**
     * Minimum sizes read from dimension resources and applied to icon-only buttons on the
     * BbkTitleView path.
     */
    private int menuViteMinimumWidth, menuViteMinimunHeight;
    /**
     * Last text passed to setSubtitle, kept so that the VToolbar path can show the subtitle again
     * after hiding it with null.
     */
    private CharSequence subtitleText;


    public VToolBarMergeOSTitleLayout(Context context) {
        this(context, null);
    }

    public VToolBarMergeOSTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mAttributeSet = attrs;
        // The dimensions are read before initOsTitleType runs; initOsTitleType needs only the
        // context and the ROM version.
        menuViteMinimumWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
        menuViteMinimunHeight = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_menu_item_height_rom13_5);
        mMaxIconSize = menuViteMinimumWidth;
        // The type must be fixed here, before inflation ends, because onFinishInflate chooses
        // which inner view to create from it.
        this.initOsTitleType();
        this.setOrientation(VERTICAL);
    }

    /**
     * 3859 <-> OooO0oO
     * 3857 <-> OooO0oo
     * 3874 <-> OooO
     * 0    <-> OooOO0
     * 其他正常资源；
     *
     * @param menuIconResId
     * @return
     */
    private int decodeDefaultResId(int menuIconResId) {
        // Lets a caller pass either form of a default icon to any type. On the BbkTitleView types,
        // the fixed default ids listed above become the BbkTitleView constants; on VToolbar the
        // mapping runs the other way. For example, on VToolbar, BbkTitleView.OooO0oO becomes 3859,
        // while 3859 itself falls through and is returned unchanged.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            if (menuIconResId == 3859) {
                return BbkTitleView.OooO0oO;
            } else if (menuIconResId == 3857) {
                return BbkTitleView.OooO0oo;
            } else if (menuIconResId == 3874) {
                return BbkTitleView.OooO;
            } else if (menuIconResId == 0) {
                return BbkTitleView.OooOO0;
            } else if (menuIconResId != BbkTitleView.OooO0oO && menuIconResId != BbkTitleView.OooO0oo
                    && menuIconResId != BbkTitleView.OooO && menuIconResId != BbkTitleView.OooOO0) {
                //兼容旧的icon，方便混用
                int releaseResId = VToolBarDefaultIcon.getInternalResourceStatic(menuIconResId, mContext, mRomVersion);
                if (VResUtils.isAvailableResId(releaseResId)) {
                    return releaseResId;
                }
            }
        } else {
            if (menuIconResId == BbkTitleView.OooO0oO) {
                return 3859;
            } else if (menuIconResId == BbkTitleView.OooO0oo) {
                return 3857;
            } else if (menuIconResId == BbkTitleView.OooO) {
                return 3874;
            } else if (menuIconResId == BbkTitleView.OooOO0) {
                return 0;
            }
        }
        // Ids that match no rule are returned as they are, including BbkTitleView constants on the
        // old types and ordinary drawable ids on VToolbar.
        return menuIconResId;
    }

    /**
     * Null-safe check for the RIGHT_ICON_ZERO slot; a null item yields false rather than an
     * exception.
     */
    public static boolean isMenuIndex0(MenuItem item) {
        if (item == null) {
            return false;
        }
        return (item.getItemId() == VToolBarMergeOSTitleLayout.RIGHT_ICON_ZERO);
    }

    /**
     * Null-safe check for the slot that addMenuView reports, RIGHT_ICON_CONTAINER.
     */
    public static boolean isMenuAddView(MenuItem item) {
        if (item == null) {
            return false;
        }
        return (item.getItemId() == VToolBarMergeOSTitleLayout.RIGHT_ICON_CONTAINER);
    }

    /**
     * Null-safe check for the first icon slot, which both paths report as RIGHT_ICON_FIRST.
     */
    public static boolean isMenuIndex1(MenuItem item) {
        if (item == null) {
            return false;
        }
        return (item.getItemId() == VToolBarMergeOSTitleLayout.RIGHT_ICON_FIRST);
    }

    public static boolean isMenuPopView(MenuItem item) {
        if (item == null) {
            return false;
        }
        // The popup is matched by two ids because the VToolbar path reports 65521 while the
        // BbkTitleView path reports RIGHT_ICON_SEC, so one check covers both types.
        return (item.getItemId() == 65521 || item.getItemId() == VToolBarMergeOSTitleLayout.RIGHT_ICON_SEC);
    }

    /**
     * 同步之前图片的大小重设minwidth，并将图标居中
     */
    private void resetMenuViewMiniWidthHeight_IconOffset(View view) {
        // Moves the button's background drawable into its left compound drawable, scaled into the
        // mMaxIconSize box with its aspect ratio kept and centred across it. Example with a box of
        // 48: a 96x72 icon scales by 0.5 to 48x36 with offset 0; a 24x60 icon passes the width
        // test, then scales by 0.8 to 19x48 and is offset (48-19)/2 = 14.
        if (view == null) {
            return;
        }
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        //必须无标题，才会重新设置
        if (!TextUtils.isEmpty(textView.getText())) {
            return;
        }
        VViewUtils.setMinimumWidth(textView, menuViteMinimumWidth);
        VViewUtils.setMinimumHeight(textView, menuViteMinimunHeight);
        Drawable leftRighttBtn_iconDrawable = textView.getBackground();
        // The background is cleared so the drawable is shown only as the compound drawable, using
        // the bounds set below.
        textView.setBackground(null);
        //先放缩到最大的锚点，在让里面自己适配
        int imgHeight = leftRighttBtn_iconDrawable.getIntrinsicHeight();
        int imgWidth_poriginal = leftRighttBtn_iconDrawable.getIntrinsicWidth();
        //根据比例
        int imgWidth = imgWidth_poriginal;
        // The width pass scales by the minimum width but writes mMaxIconSize; the two are equal
        // because the constructor copies one into the other.
        if (imgWidth_poriginal > menuViteMinimumWidth) {
            float scale = 1.0f * menuViteMinimumWidth / imgWidth_poriginal;
            imgWidth = mMaxIconSize;
            imgHeight = (int) (imgHeight * scale);
        }
        // The height pass runs on the already width-scaled size, so an icon too large in both
        // directions ends up inside the box.
        if (imgHeight > mMaxIconSize) {
            float scale = 1.0f * mMaxIconSize / imgHeight;
            imgWidth = (int) (imgWidth * scale);
            imgHeight = mMaxIconSize;
        }
        Rect bounds = new Rect(0, 0, imgWidth, imgHeight);
        // Only the horizontal offset is applied; vertical placement is left to the TextView's
        // handling of compound drawables.
        bounds.offset((mMaxIconSize - imgWidth) / 2, 0);
        leftRighttBtn_iconDrawable.setBounds(bounds);
        textView.setCompoundDrawables(leftRighttBtn_iconDrawable, null, null, null);
    }

    protected void initOsTitleType() {
        // Versions 14 and above use VToolbar, versions from 11.0 to 11.5 inclusive use the holding
        // layout, and every other version uses BbkTitleView. For example, 13.5 falls to
        // BbkTitleView, while 11.5 uses the holding layout.
        mRomVersion = VRomVersionUtils.getMergedRomVersion(mContext);
        if (mRomVersion >= 14.0f) {
            mOSTitleType = OS_TITLE_TYPE_VTOOLBAR;
        } else if ((mRomVersion >= 11.0f && mRomVersion <= 11.5f)) {
            mOSTitleType = OS_TITLE_TYPE_HOLDINGLAYOUT;
        } else {
            mOSTitleType = OS_TITLE_TYPE_BBKTITLEVIEW;
        }
    }

    public int getOSTitleType() {
        return mOSTitleType;
    }

    public float getRomVersion() {
        return mRomVersion;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public VToolbar getVToolbar() {
        return mVToolbar;
    }

    public HoldingLayout getHoldingLayout() {
        return mHoldingLayout;
    }

    public BbkTitleView getBbkTitleView() {
        return mBbkTitleView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW) {
            mBbkTitleView = new BbkTitleView(mContext, mAttributeSet);
            // Inserted at index 0 so the title bar sits above any children inflated into this
            // layout.
            addView(mBbkTitleView, 0, params);
        } else if (this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mHoldingLayout = new VHoldingLayout(mContext, mAttributeSet);
            // The holding layout fills this layout's height because it takes over all the inflated
            // children.
            params.height = -1;
            //将孩子组件转移到头部中
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                //过滤掉HoldingLayout自身
                if (childAt != null && childAt != mHoldingLayout) {
                    if (childAt.getParent() != null) {
                        ((ViewGroup) childAt.getParent()).removeView(childAt);
                    }
                    ((ViewGroup) mHoldingLayout).addView(childAt);
                    // Removing the child shifts the next child into index i, so the index steps
                    // back to visit that child as well.
                    i--;
                }
            }
            // Added only after the loop has moved the children out, so it ends up as this layout's
            // only child.
            addView(mHoldingLayout, params);
            // 更新HoldingLayout实例成员变量
            mHoldingLayout.onFinishInflate();
            // The title view used by every BbkTitleView-path method is taken from the header map
            // under the key "BbkTitleView".
            mBbkTitleView = ((BbkTitleView) ((HoldingLayout) mHoldingLayout).getHeaderSubViews().get("BbkTitleView"));
        } else {
            mVToolbar = new VToolbar(mContext, mAttributeSet);
            // Inserted at index 0 above the inflated children, which remain siblings of the
            // toolbar; its onFinishInflate is again called by hand because it was not inflated.
            addView(mVToolbar, 0, params);
            ((VToolbar) mVToolbar).onFinishInflate();
        }
    }

    public void setTitle(CharSequence text) {
        // Both BbkTitleView-based types show the title as the centre text.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.setCenterText(text);
        } else {
            mVToolbar.setTitle(text);
        }
    }

    /**
     * 非编辑模式下通过VToolbarUtils.romMergeTitleCenter判定标题是否居中
     *
     * @param editTitleCenter
     */
    public void setEditMode(boolean editTitleCenter) {
        // The flag is stored before branching, so isEditMode reflects the last call on every type.
        // Edit mode forces a centred title on the old path; otherwise
        // VToolbarUtils.romMergeTitleCenter decides from the ROM version.
        this.isEditMode = editTitleCenter;
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            if (editTitleCenter) {
                VReflectionUtils.invokeMethod(mBbkTitleView, "setMainTitleViewCenter", new Class[]{boolean.class}, new Object[]{true});
            } else {
                boolean titleCenter = VToolbarUtils.romMergeTitleCenter(mContext, mRomVersion, 2, false, null);
                VReflectionUtils.invokeMethod(mBbkTitleView, "setMainTitleViewCenter", new Class[]{boolean.class}, new Object[]{titleCenter});
            }
        } else {
            mVToolbar.setEditMode(editTitleCenter);
        }
    }

    public void setCenterTitleText(CharSequence titleView) {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.setCenterText(titleView);
        } else {
            mVToolbar.setCenterTitleText(titleView);
        }
    }

    @SuppressLint("RestrictedApi")
    public TextView getCenterTitleView() {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getCenterView();
        } else {
            return mVToolbar.getCenterTitleView();
        }
    }

    /**
     * @param level 1为页标题级别
     * @param isPage_Sed
     */
    public void setHeadingLevel(int level, boolean isPage_Sed) {
        // The old path accepts only a boolean, so the level is reduced to level == 1 and
        // isPage_Sed is ignored there; level 2, for example, sends false.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            VReflectionUtils.invokeMethod(mBbkTitleView,
                "setHeadingLevel", new Class[]{boolean.class}, new Object[]{level == 1});
        } else {
            mVToolbar.setHeadingLevel(level, isPage_Sed);
        }
    }

    public void setHighLightColor(boolean isVertical, int verColor) {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // A vertical highlight maps to setHighlightColor and a horizontal one to
            // setTextLineColor on the BbkTitleView.
            if (isVertical) {
                VReflectionUtils.invokeMethod(mBbkTitleView, "setHighlightColor", new Class[]{int.class}, new Object[]{verColor});
            } else {
                VReflectionUtils.invokeMethod(mBbkTitleView, "setTextLineColor", new Class[]{int.class}, new Object[]{verColor});
            }
        } else {
            mVToolbar.setHighlightColor(isVertical, verColor);
        }
    }

    public void setVerHighLightVisiable(boolean isVertical, boolean visibility) {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // On the old path only the horizontal text line can be toggled, so a vertical request
            // does nothing; the VToolbar path ignores isVertical.
            if (!isVertical) {
                VReflectionUtils.invokeMethod(mBbkTitleView, "setTextLineVisibility", new Class[]{boolean.class}, new Object[]{visibility});
            }
        } else {
            mVToolbar.setHighlightVisibility(visibility);
        }
    }

    public void setHoldingLayoutInterceptEnabled(boolean enabled) {
        // A no-op for every type except the holding layout, whose instance is only created for
        // that type.
        if (getOSTitleType() != OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return;
        }
        getHoldingLayout().setInterceptEnabled(enabled);
    }

    public int addMenuIndex0Icon(@DrawableRes int menuIconResId) {
        int indexMenu0 = VToolBarMergeOSTitleLayout.RIGHT_ICON_ZERO;
        // Both paths return RIGHT_ICON_ZERO. On the old path the text is cleared after the icon is
        // set, because resetMenuViewMiniWidthHeight_IconOffset returns early while the button
        // still has text.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0oo();
            mBbkTitleView.setRightButtonIcon(decodeDefaultResId(menuIconResId));
            mBbkTitleView.setRightButtonText("");

            //根据icon大小重设最小宽高和偏移
            resetMenuViewMiniWidthHeight_IconOffset(mBbkTitleView.getRightButton());
        } else {
            //指定itemId，存在则更新
            if (mVToolbar.containsMenuItem(indexMenu0)) {
                mVToolbar.updateMenuItem(indexMenu0, decodeDefaultResId(menuIconResId));
            } else {
                mVToolbar.addMenuItem(decodeDefaultResId(menuIconResId), indexMenu0);
            }
        }
        return indexMenu0;
    }

    public int addMenuIndex0Text(CharSequence menuText) {
        int indexMenu0 = VToolBarMergeOSTitleLayout.RIGHT_ICON_ZERO;
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // The icon left by addMenuIndex0Icon is removed so the button shows only the text.
            mBbkTitleView.OooO0oo();
            mBbkTitleView.setRightButtonText(menuText);
            mBbkTitleView.getRightButton().setCompoundDrawables(null, null, null, null);
        } else {
            // On VToolbar the returned id is whatever addMenuTextItem reports, which may differ
            // from RIGHT_ICON_ZERO.
            indexMenu0 = mVToolbar.addMenuTextItem(menuText, indexMenu0, 0);
        }
        return indexMenu0;
    }

    public int addMenuView(View addView) {
        int indexMenu0 = VToolBarMergeOSTitleLayout.RIGHT_ICON_CONTAINER;
        // The old path reports RIGHT_ICON_CONTAINER whatever the reflective call does, and writes
        // the error log on each call.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            //反射调用，低版本可能没有该方法
            VReflectionUtils.invokeMethod(mBbkTitleView, "addContainerView", new Class[]{View.class}, new Object[]{addView});
            VLogUtils.e(TAG, "addMenuView: you romversion is low; not support mBbkTitleView.addContainerView(view)");
        } else {
            indexMenu0 = mVToolbar.addMenuView(addView, indexMenu0, 3);
        }
        return indexMenu0;
    }

    public int addMenuIndex1Icon(@DrawableRes int menuIconResId) {
        int indexMenu = VToolBarMergeOSTitleLayout.RIGHT_ICON_FIRST;
        // The text slot is set to null, as addMenuIndex1Text sets it to the text, so the icon-only
        // resize below is not skipped.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0OO();
            ((TitleView) mBbkTitleView).OooO00o(indexMenu, decodeDefaultResId(menuIconResId));
            mBbkTitleView.OooO0o0(indexMenu, null);

            //根据icon大小重设最小宽高和偏移
            resetMenuViewMiniWidthHeight_IconOffset(getBBKIconViewById(indexMenu));
        } else {
            // As with the zero slot, an existing item is updated rather than added again.
            if (mVToolbar.containsMenuItem(indexMenu)) {
                mVToolbar.updateMenuItem(indexMenu, decodeDefaultResId(menuIconResId));
            } else {
                mVToolbar.addMenuItem(decodeDefaultResId(menuIconResId), indexMenu, 1);
            }
        }
        return indexMenu;
    }

    public int addMenuIndex1Text(CharSequence menuText) {
        int indexMenu = VToolBarMergeOSTitleLayout.RIGHT_ICON_FIRST;
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0OO();
            mBbkTitleView.OooO0o0(indexMenu, menuText);
            View iconViewById = getBBKIconViewById(indexMenu);
            // The icon is removed only when the slot view comes back as a TextView; a missing view
            // is skipped.
            if (iconViewById instanceof TextView) {
                ((TextView) iconViewById).setCompoundDrawables(null, null, null, null);
            }
        } else {
            indexMenu = mVToolbar.addMenuTextItem(menuText, indexMenu, 1);
        }
        return indexMenu;
    }

    public int setPopupViewVisibility(boolean visibility) {
        int indexMenu = VToolBarMergeOSTitleLayout.RIGHT_ICON_SEC;
        // The id returned differs by path: RIGHT_ICON_SEC on the old path and 65521 on VToolbar,
        // matching the two ids accepted by isMenuPopView.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0OO();
            mBbkTitleView.OooO0o(indexMenu, visibility);
        } else {
            indexMenu = 65521;
            mVToolbar.setPopupViewVisibility(visibility);
        }
        return indexMenu;
    }

    public int setPopupViewDrawable(@DrawableRes int menuIconResId) {
        int indexMenu = VToolBarMergeOSTitleLayout.RIGHT_ICON_SEC;
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0OO();
            ((TitleView) mBbkTitleView).OooO00o(indexMenu, decodeDefaultResId(menuIconResId));
            //根据icon大小重设最小宽高和偏移
            resetMenuViewMiniWidthHeight_IconOffset(getBBKIconViewById(indexMenu));
        } else {
            // Setting a drawable also makes the VToolbar popup visible, so the icon shows without
            // a separate setPopupViewVisibility call.
            mVToolbar.setPopupViewVisibility(true);
            mVToolbar.setPopupViewDrawable(decodeDefaultResId(menuIconResId));
            indexMenu = 65521;
        }
        return indexMenu;
    }

    /**
     * 适配暴露方法getRightButton
     */
    @SuppressLint("RestrictedApi")
    public View getRightButton() {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getRightButton();
        } else {
            return mVToolbar.getRightButton();
        }
    }

    public void setRightButtonText(CharSequence text) {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0oo();
            mBbkTitleView.getRightButton().setCompoundDrawables(null, null, null, null);
            mBbkTitleView.setRightButtonText(text);
        } else {
            mVToolbar.setRightButtonText(text);
        }
    }

    @SuppressLint("RestrictedApi")
    public View getMenuIndex0View() {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // On the old path the zero slot is the right button itself, the same view that
            // getRightButton returns.
            return mBbkTitleView.getRightButton();//直接操作右边按钮
        } else {
            return mVToolbar.getMenuItemView(VToolBarMergeOSTitleLayout.RIGHT_ICON_ZERO);
        }
    }

    public View getMenuIndex1View() {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return getBBKIconViewById(VToolBarMergeOSTitleLayout.RIGHT_ICON_FIRST);
        } else {
            return mVToolbar.getMenuItemView(VToolBarMergeOSTitleLayout.RIGHT_ICON_FIRST);
        }
    }

    private View getBBKIconViewById(int id) {
        // The slot view is fetched by reflection; any result that is not a View, including null,
        // is returned as null.
        Object localView = VReflectionUtils.invokeMethod(mBbkTitleView,
            "getIconViewById", new Class[]{int.class}, new Object[]{id});
        if (localView instanceof View) {
            return (View) localView;
        }
        return null;
    }

    public View getMenuPopupView() {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return getBBKIconViewById(VToolBarMergeOSTitleLayout.RIGHT_ICON_SEC);
        } else {
            return mVToolbar.getMenuItemView(65521);
        }
    }

    /**
     * 取BbkTitleView的最后一个子View，若它是容器则取其最后一个子View
     *
     * @return --
     */
    public View getPopupView() {
        // Goes at most one level deep: the last child of the title view, or that child's own last
        // child if it is a ViewGroup. On an empty group, getChildAt(-1) returns null, so the
        // result is null.
        View action1View = null;
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            ViewGroup bbkTitleViewContentGroup = ((ViewGroup) mBbkTitleView);
            action1View = bbkTitleViewContentGroup.getChildAt(bbkTitleViewContentGroup.getChildCount() - 1);
            if (action1View instanceof ViewGroup) {
                ViewGroup bbkTitleViewContentGroup_parent = ((ViewGroup) action1View);
                action1View = bbkTitleViewContentGroup_parent.getChildAt(bbkTitleViewContentGroup_parent.getChildCount() - 1);
            }
        } else {
            action1View = mVToolbar.getMenuItemView(65521);
        }
        return action1View;
    }

    @SuppressLint("RestrictedApi")
    public TextView getTitleView() {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getCenterView();
        } else {
            return mVToolbar.getTitleTextView();
        }
    }

    private String getBBKTitleViewBtnStr(View menuView) {
        // Produces the MenuItem title for old-path clicks: null for a view that is not a TextView
        // or that has null text, otherwise the text converted to a String.
        String menuDescription = null;
        if (menuView instanceof TextView) {
            TextView menuItemButton = ((TextView) menuView);
            if (menuItemButton.getText() != null) {
                menuDescription = "" + menuItemButton.getText();
            }
        }
        return menuDescription;
    }

    @SuppressLint("RestrictedApi")
    public View getLeftButton() {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getLeftButton();
        } else {
            return mVToolbar.getLeftButton();
        }
    }

    public void setLeftButtonText(CharSequence text) {
        // As on the right button, any icon drawable is removed before the text is set, so the
        // button shows only the text.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0oO();
            mBbkTitleView.getLeftButton().setCompoundDrawables(null, null, null, null);
            mBbkTitleView.setLeftButtonText(text);
        } else {
            mVToolbar.setLeftButtonText(text);
        }
    }

    /**
     * getNavigationView就是getNavButtonView;
     * 事实上也是leftButton
     */
    @SuppressLint("RestrictedApi")
    public View getNavigationView() {
        // On the old path this is the same view that getLeftButton returns.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getLeftButton();
        } else {
            return mVToolbar.getNavButtonView();
        }
    }

    public void setNavigationIcon(@DrawableRes int navigationIcon) {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0oO();
            mBbkTitleView.setLeftButtonIcon(decodeDefaultResId(navigationIcon));
            // The text is cleared after the icon is set so the icon-only resize below is not
            // skipped.
            mBbkTitleView.setLeftButtonText("");
            //根据icon大小重设最小宽高和偏移
            resetMenuViewMiniWidthHeight_IconOffset(mBbkTitleView.getLeftButton());
        } else {
            mVToolbar.setNavigationIcon(decodeDefaultResId(navigationIcon));
        }
    }

    public void setSubtitle(CharSequence text) {
        // The text is stored on every path so that a later setSubTitleViewVisible(true) can
        // restore it on VToolbar. Empty or null text hides the old-path subtitle view instead of
        // showing an empty line.
        this.subtitleText = text;
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            boolean isEmpty = TextUtils.isEmpty(text);
            if (isEmpty) {
                mBbkTitleView.setCenterSubViewVisible(false);
            } else {
                mBbkTitleView.setCenterSubViewVisible(true);
                mBbkTitleView.setCenterSubText(text);
            }
        } else {
            mVToolbar.setSubtitle(text);
        }
    }

    public void setSubTitleViewVisible(boolean visible) {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.setCenterSubViewVisible(visible);
        } else {
            // VToolbar has no separate visibility call here, so hiding sends null and showing
            // sends the stored subtitle text.
            mVToolbar.setSubtitle(visible ? subtitleText : null);
        }
    }

    public void setTitleDividerVisibility(boolean visibility) {
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0O0(visibility);
        } else {
            mVToolbar.setTitleDividerVisibility(visibility);
        }
    }

    @SuppressLint("RestrictedApi")
    public void setMenuItemClickListener(VToolbarInternal.OnMenuItemClickListener listener) {
        // The listener is stored before branching, because both paths deliver clicks through
        // onMenuItemClick.
        userMenuItemClickListener = listener;
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // The old title view has no MenuItems, so each of its three buttons builds one on
            // click with the slot id and the button's text as its title.
            mBbkTitleView.setRightButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuItem menuItem = new VMenuItemImpl(mContext).initActionView(
                        VToolBarMergeOSTitleLayout.RIGHT_ICON_ZERO, 0, v, getBBKTitleViewBtnStr(v));
                    onMenuItemClick(menuItem);
                }
            });
            final BbkTitleView.OnClickListener listenerFinal = new BbkTitleView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuItem menuItem = new VMenuItemImpl(mContext).initActionView(VToolBarMergeOSTitleLayout.RIGHT_ICON_FIRST, 0, v, getBBKTitleViewBtnStr(v));
                    onMenuItemClick(menuItem);
                }
            };
            mBbkTitleView.OooO0Oo(VToolBarMergeOSTitleLayout.RIGHT_ICON_FIRST, listenerFinal);
            final BbkTitleView.OnClickListener listenerFinal2 = new BbkTitleView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuItem menuItem = new VMenuItemImpl(mContext).initActionView(VToolBarMergeOSTitleLayout.RIGHT_ICON_SEC, 0, v, getBBKTitleViewBtnStr(v));
                    onMenuItemClick(menuItem);
                }
            };
            mBbkTitleView.OooO0Oo(VToolBarMergeOSTitleLayout.RIGHT_ICON_SEC, listenerFinal2);
        } else {
            // On VToolbar this layout registers itself, so a later call only needs to replace the
            // stored field for the new listener to take effect.
            mVToolbar.setMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With no user listener set, every click is reported as not handled.
        if (userMenuItemClickListener == null) {
            return false;
        }
        return userMenuItemClickListener.onMenuItemClick(item);
    }

    public void setNavigationOnClickListener(final android.view.View.OnClickListener listener) {
        // The left-button call OooO0oO() comes first here, as it does in setLeftButtonText and
        // setNavigationIcon.
        if (this.mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || this.mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.OooO0oO();
            mBbkTitleView.setLeftButtonClickListener(listener);
        } else {
            mVToolbar.setNavigationOnClickListener(listener);
        }
    }
}
