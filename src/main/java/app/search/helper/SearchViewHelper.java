/*
 * Base for helpers that each create one search-box child view lazily. The first getView call asks
 * the subclass for the view through createView, stores it in widget, then runs onViewCreated so
 * stored settings can be applied. The class also offers shared tools: measuring a view's
 * unconstrained width, checking a text view's last line for ellipsis, and recolouring vector
 * drawables for accessibility.
 */
package app.search.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;

import java.util.HashMap;

import resources.StringIds;

/**
 * 功能：搜索框辅助管理类；View在首次获取时才创建
 */
public abstract class SearchViewHelper<T extends View> {

    protected Context context;

    protected ViewGroup parent;

    protected boolean isDarkMode;
    /**
     * Null until getView is first called; subclass setters check it to decide between storing a
     * value and applying it.
     */
    protected T widget;

    protected View.OnClickListener clickListener;

    public SearchViewHelper(Context context, ViewGroup parent, boolean isDarkMode, View.OnClickListener clickListener) {
        this.context = context;
        this.parent = parent;
        this.isDarkMode = isDarkMode;
        this.clickListener = clickListener;
    }

    protected abstract T createView();

    /**
     * Gives the view wrap-content layout params when it has none, then measures with unspecified
     * specs so the result is its natural width. The params set here stay on the view.
     */
    protected int measureWidth(T widget) {
        ViewGroup.LayoutParams layoutParams = widget.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        widget.setLayoutParams(layoutParams);
        widget.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return widget.getMeasuredWidth();
    }

    public T getView() {
        // Creation happens once, and onViewCreated runs right after it within the same call.
        if (widget == null) {
            widget = createView();
            onViewCreated();
        }
        return widget;
    }

    /**
     * 以下各类View设置都需在创建之后，方可进行
     */
    protected void onViewCreated() {

    }

    /**
     * 无障碍模式下为矢量图片染色。
     *
     * @param drawable        图片
     * @param accessibilityId 无障碍图片染色的色值标识
     */
    protected void tintVectorDrawable(Drawable drawable, String accessibilityId) {
        //OS6以下的版本不做处理
        if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
            // All four conditions are needed: OS above 6.0, accessibility on, a VectorDrawable and
            // a non-empty id. The id becomes the key mapped to the accessibility colour.
            if (VAccessibilityUtils.isAccessibilityEnabled(context) && (drawable instanceof VectorDrawable) && !TextUtils.isEmpty(accessibilityId)) {
                HashMap<String, Integer> colorsMaps = new HashMap<String, Integer>();
                //无障碍搜索按钮颜色
                colorsMaps.put(accessibilityId, VResUtils.getColor(context, StringIds.stringId5));
                VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, colorsMaps);
            }
        }
    }

    protected boolean isEllipsized(TextView view) {
        Layout layout = view.getLayout();
        // A missing layout, as before the first layout pass, or zero lines counts as not
        // ellipsized; only the last line is checked.
        if (layout == null || layout.getLineCount() <= 0) {
            return false;
        }
        return layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

}
