/*
 * Static helpers that let search code drive a VToolbar or a VAppBarLayout, and in places blur
 * layouts, through one set of calls. Each method checks the view's runtime type and delegates to
 * the matching widget method. Other views get a neutral result such as 0, false, a measured height
 * or no change. For an app bar, several helpers work on its inner VToolbar. Search state also
 * travels as view tags under two id keys. The menu item id 3873 is the one the search methods pass
 * and compare.
 */
package resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VMenuItemView;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayout;

// VToolbarProxy：桥接 VToolbar / VAppBarLayout 的差异，提供统一 API
public class ToolbarProxy {

    // 判断 ToolbarLike
    public static boolean isToolbarLike(View view) {
        // Only the two toolbar widgets count; blur layouts return false even though some setters
        // below handle them.
        return view instanceof VToolbar || view instanceof VAppBarLayout;
    }

    // 获取折叠距离
    public static int getCollapsedDistance(View toolbar) {
        if (toolbar instanceof VToolbar) {
            return ((VToolbar) toolbar).getCollaspedDistanceForVSearchView();
        }
        if (toolbar instanceof VAppBarLayout) {
            return ((VAppBarLayout) toolbar).getCollaspedDistanceForVSearchView();
        }
        // Any other view uses its full measured height, which is 0 before its first measure pass.
        return toolbar.getMeasuredHeight();
    }

    // 获取 AppBar 滚动范围
    public static int getAppBarScrollRange(View toolbar) {
        // The scroll range is returned only while the app bar is expanded, as an absolute value; a
        // collapsed bar or any other view gives 0.
        if (toolbar instanceof VAppBarLayout) {
            VAppBarLayout appBarLayout = (VAppBarLayout) toolbar;
            if (appBarLayout.isExpanded()) {
                return Math.abs(appBarLayout.getTotalScrollRange());
            }
        }
        return 0;
    }

    // 计算 Search 偏移
    public static int calcSearchOffset(View toolbar, int statusBarHeight) {
        VToolbar vToolbar = null;
        if (toolbar instanceof VAppBarLayout) {
            vToolbar = ((VAppBarLayout) toolbar).getVToolbar();
        } else if (toolbar instanceof VToolbar) {
            vToolbar = (VToolbar) toolbar;
        }

        // If the app bar has no inner toolbar, or the view is neither widget, the offset is 0.
        if (vToolbar != null) {
            Context context = toolbar.getContext();
            Rect rect = new Rect();
            VToolbarInternal toolbarInternal = vToolbar.getVToolbarInternal();
            // Reads the inner toolbar's visible rect in screen terms, so the result is only
            // meaningful once the toolbar is laid out and shown.
            toolbarInternal.getGlobalVisibleRect(rect);
            int titleInsert = VToolbarUtils.romMergeNoNavigationInsert_TitleView(VRomVersionUtils.getMergedRomVersion(context), context, toolbarInternal.canUseLandStyle());
            // The title inset depends on the ROM version and whether landscape style is usable.
            // For statusBarHeight 80, rect.left 0 and inset 48, the offset is 80 - 48 = 32.
            return statusBarHeight - (rect.left + titleInsert);
        }

        return 0;
    }

    // 获取搜索按钮透明度
    public static float getSearchAlpha(Context context, View toolbar) {
        if (toolbar instanceof VAppBarLayout) {
            // An app bar reports the current alpha of item 3873.
            return ((VAppBarLayout) toolbar).getMenuItemAlphaByIndex(3873);
        }
        // Every other view, VToolbar included, gets the fixed alpha of the menu icon colour, e.g.
        // alpha channel 204 gives 204 / 255 = 0.8.
        return Color.alpha(VResUtils.getColor(context, R.color.torviria_vtoolbar_menu_icon_color_rom13_5)) / 255.0f;
    }

    // 工具栏高度
    public static int getToolbarMeasureHeight(View toolbar) {
        if (toolbar instanceof VToolbar) {
            return ((VToolbar) toolbar).getVToolbarMeasureHeight();
        }
        return 0;
    }

    // 搜索按钮图标大小
    public static int getSearchIconSize(View toolbar) {
        if (toolbar instanceof VAppBarLayout) {
            // Only element 1 of the returned array is used, for both widget types.
            return ((VAppBarLayout) toolbar).getVToolBarSearchIconWidthHeight()[1];
        }
        if (toolbar instanceof VToolbar) {
            return ((VToolbar) toolbar).getVToolBarSearchIconWidthHeight()[1];
        }
        return 0;
    }

    // 搜索图标起始距离
    public static int getSearchIconStartDistance(View toolbar) {
        // Any exception from these lookups is logged and the method falls back to 0, as it does
        // for an app bar without an inner toolbar.
        try {
            if (toolbar instanceof VAppBarLayout) {
                VToolbar vToolbar = ((VAppBarLayout) toolbar).getVToolbar();
                if (vToolbar != null) {
                    return vToolbar.getVToolbarSearchIconStartDistance();
                }
            } else if (toolbar instanceof VToolbar) {
                return ((VToolbar) toolbar).getVToolbarSearchIconStartDistance();
            }
        } catch (Exception e) {
            VLogUtils.e("VToolbarProxy", "getVToolbarSearchIconStartDistance error", e);
        }
        return 0;
    }

    // 是否存在搜索菜单项
    public static boolean hasSearchMenuItem(View toolbar) {
        VToolbar vToolbar = null;
        if (toolbar instanceof VAppBarLayout) {
            // Unlike calcSearchOffset, the inner toolbar is reached through the collapsing layout,
            // so a missing collapsing layout gives false.
            VCollapsingToolbarLayout collapsingToolbarLayout = ((VAppBarLayout) toolbar).getCollapsingToolbarLayout();
            if (collapsingToolbarLayout != null) {
                vToolbar = collapsingToolbarLayout.getVToolbar();
            }
        } else if (toolbar instanceof VToolbar) {
            vToolbar = (VToolbar) toolbar;
        }

        if (vToolbar != null) {
            View menuView = vToolbar.getMenuLayout();
            if (menuView instanceof ViewGroup) {
                ViewGroup menuGroup = (ViewGroup) menuView;
                // Children are scanned from last to first, and only the first visible
                // VMenuItemView found decides the result; items before it are never checked, and
                // other visible child types are skipped.
                for (int i = menuGroup.getChildCount() - 1; i >= 0; i--) {
                    View child = menuGroup.getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE && child instanceof VMenuItemView) {
                        VMenuItemView menuView1 = (VMenuItemView) child;
                        return menuView1.getItemData().getItemId() == 3873;
                    }
                }
            }
        }
        return false;
    }

    // 设置 SearchTag
    public static void setSearchTag(View toolbar, boolean visible, int resId) {
        try {
            // Showing stores resId under the viewIdRes06 tag key; hiding clears that key with
            // null. Any throwable from setTag is swallowed.
            if (visible) {
                toolbar.setTag(com.torviria.widget.vcoordinatorlayout.IdResIds.viewIdRes06, resId);
            } else {
                toolbar.setTag(com.torviria.widget.vcoordinatorlayout.IdResIds.viewIdRes06, null);
            }
        } catch (Throwable ignored) {
        }
    }

    // 设置 SearchTag alpha
    public static void setSearchTagAlpha(View toolbar, float alpha) {
        try {
            // The alpha is stored as a Float tag under viewIdRes05; any throwable is swallowed.
            toolbar.setTag(com.torviria.widget.vcoordinatorlayout.IdResIds.viewIdRes05, alpha);
        } catch (Throwable ignored) {
        }
    }

    // 设置内容 alpha/translation
    public static void setContentTranslationAlpha(View toolbar, float factor) {
        // Both widgets take the same factor; other views are left as they are.
        if (toolbar instanceof VToolbar) {
            ((VToolbar) toolbar).setContentLayoutTranslationAlpha(factor);
        } else if (toolbar instanceof VAppBarLayout) {
            ((VAppBarLayout) toolbar).setContentLayoutTranslationAlpha(factor);
        }
    }

    // 设置分割线 alpha
    public static void setDividerAlpha2(View toolbar, float alpha) {
        // Only the two blur layout types accept a divider alpha; any other view is ignored.
        if (toolbar instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) toolbar).setDividerAlpha(alpha);
        } else if (toolbar instanceof VBlurRelativeLayout) {
            ((VBlurRelativeLayout) toolbar).setDividerAlpha(alpha);
        }
    }

    // 应用模糊 alpha
    public static void applyBlurAlpha(View toolbar, float percent) {
        // Both blur layouts get the percent with a false flag through differently named methods;
        // every other view goes through VBlurUtils.setMaterialAlpha.
        if (toolbar instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) toolbar).setBlurAlphaWithDivider(percent, false);
        } else if (toolbar instanceof VBlurRelativeLayout) {
            ((VBlurRelativeLayout) toolbar).updateBlurAlpha(percent, false);
        } else {
            VBlurUtils.setMaterialAlpha(toolbar, percent);
        }
    }

    // 设置菜单 alpha
    public static void setMenuAlpha(View toolbar, float alpha) {
        // An app bar's menu comes from getVToolbarMenuLayout, a toolbar's from getMenuLayout; a
        // null menu is skipped.
        if (toolbar instanceof VAppBarLayout) {
            View actionMenu = ((VAppBarLayout) toolbar).getVToolbarMenuLayout();
            if (actionMenu != null) {
                actionMenu.setAlpha(alpha);
            }
        } else if (toolbar instanceof VToolbar) {
            View actionMenu = ((VToolbar) toolbar).getMenuLayout();
            if (actionMenu != null) {
                actionMenu.setAlpha(alpha);
            }
        }
    }

    // 设置菜单 visibility
    public static void setMenuVisibility(View toolbar, int visibility) {
        // Same menu lookup as setMenuAlpha, passing the visibility value through unchanged.
        if (toolbar instanceof VAppBarLayout) {
            View actionMenu = ((VAppBarLayout) toolbar).getVToolbarMenuLayout();
            if (actionMenu != null) {
                actionMenu.setVisibility(visibility);
            }
        } else if (toolbar instanceof VToolbar) {
            View actionMenu = ((VToolbar) toolbar).getMenuLayout();
            if (actionMenu != null) {
                actionMenu.setVisibility(visibility);
            }
        }
    }

    // 设置 Search 菜单项可见性
    public static void setSearchMenuItemVisibility(View toolbar, int visibility) {
        // The two widgets expose differently named setters for the same item id.
        if (toolbar instanceof VAppBarLayout) {
            ((VAppBarLayout) toolbar).setMenuItemVisibility2(3873, visibility);
        } else if (toolbar instanceof VToolbar) {
            ((VToolbar) toolbar).setMenuItemVisibility(3873, visibility);
        }
    }
}
