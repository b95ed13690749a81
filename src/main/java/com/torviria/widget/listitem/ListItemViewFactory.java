package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.vclickdrawable.CardColorResIds;

/**
 * 列表项视图工厂类，用于创建列表项中的各种视图组件，包括按钮、加载开关和进度条。
 */
public class ListItemViewFactory {
    //region 创建视图方法

    /**
     * 创建按钮组件
     * 配置按钮的绘制类型、文本大小、字体粗细和文本颜色
     *
     * @param context 上下文对象
     * @return 创建的按钮视图
     */
    protected static View createButton(Context context) {
        // 创建按钮实例
        VButton button = new VButton(context);
        // 设置绘制类型
        button.setDrawType(1);
        // 设置按钮文本大小
        button.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        // 设置文本粗细
        button.setFontWeight(65);
        // 设置默认文本颜色
        button.setTextColor(VThemeIconUtils.getThemeColor(context,"torviria.button.text_color",
                VThemeIconUtils.getThemeMainColor(context)));
        // The fallback text color is the theme's main color, as VButton's own, when the theme key
        // has no value.
        return button;
    }

    /**
     * 创建加载开关组件
     *
     * @param mContext 上下文对象
     * @return 创建的加载开关视图
     */
    protected static View createLoadingSwitch(Context mContext) {
        return new VLoadingMoveBoolButton(mContext);
    }

    /**
     * 创建进度条组件
     *
     * @param context 上下文对象
     * @return 创建的进度条视图
     */
    protected static ProgressBar createProgressBar(Context context) {
        return new VProgressBar(context);
    }
    //endregion

    //region 资源获取方法

    /**
     * 获取点击效果使用的资源ID
     *
     * @return 资源ID
     */
    public static int getBeldeDexNormalRes() {
        // Returns a card color resource ID that list items use for the normal click state.
        return CardColorResIds.cardColorVariant5;
    }

    /**
     * 获取点击效果使用的另一个资源ID
     *
     * @return 资源ID
     */
    public static int getBeldeDexRippleRes() {
        return CardColorResIds.cardColorVariant8;
    }
    //endregion

    //region 辅助方法

    /**
     * 设置加载状态
     *
     * @param view 目标视图
     * @param isLoading 是否处于加载状态
     */
    protected static void setLoadingState(View view, boolean isLoading) {
        // Views that are not a VLoadingMoveBoolButton are ignored silently.
        if (view instanceof VLoadingMoveBoolButton) {
            ((VLoadingMoveBoolButton) view).setLoadingStatus(isLoading);
        }
    }

    /**
     * 设置按钮文本
     *
     * @param view 目标视图
     * @param text 要设置的文本
     */
    protected static void setButtonText(View view, String text) {
        // Views that are not a VButton are ignored silently.
        if (view instanceof VButton) {
            ((VButton) view).setText(text);
        }
    }

    /**
     * 设置按钮文本颜色
     *
     * @param view 目标视图
     * @param color 颜色值
     */
    protected static void setButtonTextColor(View view, ColorStateList color) {
        if (view instanceof VButton) {
            ((VButton) view).setTextColor(color);
        }
    }
    //endregion
}
