/*
 * Builds and styles the clear icon of a search box as an ImageView placed in a LinearLayout
 * parent. Settings passed through initConfig, setIcon, setTint or setIconResId before getView are
 * held in fields. Once the base class creates the view, onViewCreated replays them: it uses the
 * supplied icon or falls back to the default-icon path, then applies any stored tint. After
 * creation the same setters act on the widget at once. The useCustomTint flag, fixed in the
 * constructor from the ROM version, decides whether tinting and default styling go through
 * DrawableTintHelper and OooO_2 or through plain drawable tinting.
 */
package app.search.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import resources.DimenIds;
import resources.IntegerIds;
import resources.StringIds;
import resources.ViewIds;

import app.tint.DrawableTintHelper;

import com.torviria.widget.search.OooO_2;

/**
 * 功能：搜索框清空图标辅助管理类。
 */
public class SearchClearHelper extends SearchViewHelper<ImageView> {
    private final String logTag = "vsearchview_6.0.1.13_VSearchViewClearHelper";
    /**
     * Stored tint list and mode; onViewCreated reapplies them only when both are non-null.
     */
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;
    private int iconResId;
    private Drawable icon;
    /**
     * Computed once in the constructor, so the initializer value is always overwritten.
     */
    private boolean useCustomTint = false;
    private boolean withEndMargin = false;

    public SearchClearHelper(Context context, ViewGroup parent, boolean isDarkMode, View.OnClickListener clickListener) {
        super(context, parent, isDarkMode, clickListener);
        // True for a non-overseas build at merged ROM version 16.0 or above, or for an overseas
        // build at 7.0 or above. For example, a non-overseas ROM reporting 15.0 gives false, while
        // an overseas ROM reporting 7.0 gives true.
        useCustomTint = !VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(this.context) >= 16.0f || VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(this.context) >= 7.0f;
    }

    /**
     * 创建清空按钮。
     *
     * @return 清空按钮
     */
    private ImageView createClearButton() {
        ImageView iv = new ImageView(context);
        iv.setId(ViewIds.viewId6);
        iv.setOnClickListener(clickListener);
        // Starts hidden; callers show it through setVisibility.
        iv.setVisibility(View.GONE);
        //添加无障碍文案
        String clearDes = context.getString(IntegerIds.integerId1);
        iv.setContentDescription(clearDes);
        LinearLayout.LayoutParams clearInWidgetLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // withEndMargin is read only here, so changing it after the button exists does not alter
        // the layout.
        if (withEndMargin) {
            clearInWidgetLayout.setMarginEnd(VResUtils.getDimensionPixelOffset(context, DimenIds.dimenId2));
        }
        clearInWidgetLayout.gravity = Gravity.CENTER_VERTICAL;
        VViewUtils.setClickAnimByTouchListener(iv);
        parent.addView(iv, clearInWidgetLayout);
        return iv;
    }

    @Override
    protected ImageView createView() {
        return createClearButton();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (widget == null) {
            return;
        }
        // An icon set before creation wins over the default; the literal passed is the
        // accessibility id used for vector recolouring.
        if (icon != null) {
            setIcon(icon, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
        } else {
            applyIconStyle("ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
        }
        if (tintList != null && tintMode != null) {
            setTint(tintList, tintMode);
        }
    }

    public void setTint(ColorStateList tintList, PorterDuff.Mode tintMode) {
        this.tintList = tintList;
        this.tintMode = tintMode;
        if (widget == null) {
            return;
        }
        // With custom tint, a drawable that DrawableTintHelper accepts gets the tint list applied
        // at index 0 and the mode is not used. In every other case the widget receives the
        // drawable returned by VViewUtils.tintDrawableColor.
        if (useCustomTint) {
            if (DrawableTintHelper.getInstance().isValid(icon)) {
                if (tintList != null) {
                    DrawableTintHelper.getInstance().setColorStateLists(icon, 0, tintList);
                }
            } else {
                widget.setImageDrawable(VViewUtils.tintDrawableColor(icon, tintList, tintMode));
            }
        } else {
            widget.setImageDrawable(VViewUtils.tintDrawableColor(icon, tintList, tintMode));
        }
    }

    //-----------------------------------------------------------------------------
    // 配置方法 方便代码可读和批量设置。
    //-----------------------------------------------------------------------------

    /**
     * 初始化清空按钮的配置参数。
     *
     * @param withEndMargin    按钮的末尾是否留出间距
     * @param defaultIconResId 图标
     */
    public void initConfig(boolean withEndMargin, int defaultIconResId) {
        // Takes effect only before getView creates the button, because margin and resource id are
        // consumed at creation. Afterwards it only logs, when debug logging is on, and returns.
        if (widget != null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(logTag, "当前按钮已完成初始化，请调用setXXX()设置");
            }
            return;
        }
        setWithEndMargin(withEndMargin);
        setIconResId(defaultIconResId);
    }

    //-----------------------------------------------------------------------------
    // setter方法
    //-----------------------------------------------------------------------------
    public void setIcon(Drawable icon, String accessibilityId) {
        // A null drawable is ignored, leaving both the field and the widget image as they were.
        if (icon != null) {
            this.icon = icon;
            tintVectorDrawable(icon, accessibilityId);
            if (widget != null) {
                widget.setImageDrawable(icon);
            }
        }
    }

    /**
     * Dark mode looks up a named drawable from the global theme and ignores iconResId. Light mode
     * loads iconResId, so that value must be set first through initConfig or setIconResId.
     */
    public void loadDefaultIcon(String accessibilityId) {
        Drawable deleteDrawable;
        if (isDarkMode) {
            deleteDrawable = VResUtils.getDrawable(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_list_search_delete_light", "drawable", "vivo"));
        } else {
            deleteDrawable = VResUtils.getDrawable(context, iconResId);
        }
        // The field is assigned even when the lookup returned null, while setIcon below does
        // nothing for null.
        icon = deleteDrawable;
        setIcon(icon, accessibilityId);
    }

    public void applyIconStyle(String accessibilityId) {
        loadDefaultIcon(accessibilityId);
        if (useCustomTint) {
            // Accessibility colouring requires OS above 6.0, accessibility enabled and a non-empty
            // id, the same checks tintVectorDrawable makes.
            boolean isAccessibilityEnable = VRomVersionUtils.isGreaterThanVos6_0(context) && VAccessibilityUtils.isAccessibilityEnabled(context) && !TextUtils.isEmpty(accessibilityId);
            //获取无障碍模式下图标颜色
            int highTextColor = VResUtils.getColor(context, StringIds.stringId5);
            if (widget != null) {
                // The callback routes whatever drawable OooO_2 delivers back through setIcon, so
                // it replaces icon and gets the same vector recolouring. Nothing is requested
                // while the widget is not yet created.
                OooO_2.OooO0O0().OooO0o0(context, widget, iconResId, isAccessibilityEnable, highTextColor, isDarkMode, new OooO_2.OooO0O0_2() {
                    @Override
                    public void OooO00o(Drawable drawable) {
                        setIcon(drawable, accessibilityId);
                    }
                });
            }

        }
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setVisibility(int visibility) {
        // Skips the call when the visibility is already the requested one.
        if (widget != null && widget.getVisibility() != visibility) {
            widget.setVisibility(visibility);
        }
    }

    public void setWithEndMargin(boolean withEndMargin) {
        this.withEndMargin = withEndMargin;
    }

}
