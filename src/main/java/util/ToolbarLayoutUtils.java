/*
 * Checks whether a view sits in a VCollapsingToolbarLayoutBase with collapse mode 1. A null view,
 * null layout params, or params of any other type yield false instead of an exception.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayoutBase;

/**
 * VCollapsingToolbarLayoutBase 布局参数工具
 */
public class ToolbarLayoutUtils {
    /**
     * 判断视图的 VCollapsingToolbarLayoutBase.LayoutParams 模式值是否为 1
     */
    public static boolean isCollapsingMode(View view) {
        if (view == null) {
            return false;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof VCollapsingToolbarLayoutBase.LayoutParams)) {
            return false;
        }
        return ((VCollapsingToolbarLayoutBase.LayoutParams) params).getCollapseMode() == 1;
    }
}
