/*
 * Bridges the toolbar's menu views to the badge drawable library. It creates the important-mark
 * icon or badge, attaches, swaps or detaches a badge on a menu view, and places a badge's bounds
 * at the icon's top end. Attaching stores the badge as a tag on the menu view under a fixed key
 * and detaching clears that tag, so the tag shows whether a view currently carries a badge.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vbadgedrawable.DimenRes2;
import com.torviria.widget.vbadgedrawable.DrawableRes2;
import com.torviria.widget.vbadgedrawable.BadgeDescriptor;
import com.torviria.widget.vbadgedrawable.DisplayUtils;

/**
 *  vtoolbar独有的与vbadgedrawable相关的工具类
 * */
@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarBadgeUtils {

    VToolBarBadgeUtils() {
    }


    static Drawable getDrawableMarkImportant(Context context) {
        return VResUtils.getDrawable(context, DrawableRes2.markImportant);
    }

    static Drawable getBadgeMarkImportant(Context context) {
        final BadgeDescriptor badgeDrawable = DisplayUtils.createBadgeDrawable(context, 1);
        // Gravity.END is relative, so the badge sits at the top-right in left-to-right layouts and
        // at the top-left in right-to-left ones.
        badgeDrawable.setBadgeGravity(Gravity.TOP | Gravity.END);
        return badgeDrawable;
    }

    /**
     * Returns false for null and for any drawable that is not a BadgeDescriptor.
     */
    static boolean isVBadgeDrawable( Object mDrawable){
        return null != mDrawable && mDrawable instanceof BadgeDescriptor;
    }

    /**
     * 向vmenuview设置检测红点图标
     * @param originDrawable 原始的图标
     * @param replaceDrawable  替换的图标
     * @param parentView vmenuview
     * @param mMainFrameLayout vmenuview的子view：文本和图标
     * @param iconViewIndex 原始图标在vmenuview的index
     * */
    public static void replaceOrAttachBadgeDrawable(@Nullable Drawable originDrawable, Drawable replaceDrawable, View parentView, @Nullable FrameLayout mMainFrameLayout, int iconViewIndex){
        // Both drawables are cast to BadgeDescriptor, so any other drawable type fails here with
        // ClassCastException, while a null original passes the cast. The replacement's resources
        // are refreshed from the menu view before it is attached.
        DisplayUtils.updateBadgeResources((BadgeDescriptor) replaceDrawable, parentView.getResources());
        DisplayUtils.replaceOrAttachBadgeDrawable((BadgeDescriptor)originDrawable, (BadgeDescriptor)replaceDrawable, parentView, mMainFrameLayout, iconViewIndex);
        VViewUtils.setTag(parentView, R.id.torviria_vtoolbar_tagkey_menuview_mark_top_end_rom14_0, replaceDrawable);//存一份用于其他时候取出用
    }

    public static void detachVBadgeDrawableVToolBar(Drawable mDrawable, View parentView, int mActualIconViewIndex){
        // The drawable must be a BadgeDescriptor, for the same cast reason as when attaching.
        DisplayUtils.detachBadgeDrawable((BadgeDescriptor)mDrawable, parentView, mActualIconViewIndex);
        VViewUtils.setTag( parentView,  R.id.torviria_vtoolbar_tagkey_menuview_mark_top_end_rom14_0,null);//取消红点状态的变量
    }

    /**
     *  设置红点drawable的绘制区域
     *  @param iconViewWidth 图标view的宽度
     * */
    static void setVBadgeDrawableRect(Context context, Drawable badgeDaw, int iconViewWidth){
        // Example with assumed sizes radius 3, offset 4, horizontal 5 and vertical 8 px: markSize
        // is 6, ofs 2 and ofsy 5. In LTR with a 48 px icon the left edge is 48-5-3-2=38, giving
        // (38,5,44,11); in RTL it is 5-3+2=4, giving (4,5,10,11).
        final int markSize1 = VResUtils.getDimensionPixelSize(context, DimenRes2.badgeRadius);
        final int markSize = markSize1 * 2;
        final int ofs = VResUtils.getDimensionPixelSize(context, DimenRes2.badgeOffset) / 2;
        final int ofsx = VResUtils.getDimensionPixelSize(context, DimenRes2.badgeHorizontalOffset);
        // Subtracting the radius turns the vertical offset, which places the badge centre, into
        // the badge's top edge.
        final int ofsy = VResUtils.getDimensionPixelSize(context, DimenRes2.badgeVerticalOffset) - markSize1;
        final Rect markRect = new Rect(0, 0, markSize, markSize);
        if(VDisplayUtils.isRtl(context)){//布局会翻转
            markRect.offset(ofsx - markSize1 + ofs, ofsy);
        }else {
            markRect.offset(iconViewWidth + -ofsx - markSize1 - ofs, ofsy);
        }
        badgeDaw.setBounds(markRect);
    }




}
