/*
 * A list row layout whose theme depends on the system version. It shrinks the list's selection
 * highlight so that it starts below a visible anchor view. It reports configuration changes by
 * posting message 100 to a handler that its owner supplies through setHandler.
 */
package com.torviria.widget.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VRomVersionUtils;

import popupres.PopupIds;
import popupres.PopupStyles;

/**
 * 内部使用
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VListItemView extends RelativeLayout implements AbsListView.SelectionBoundsAdjuster {

    private Handler handler;
    private View anchorView;

    public VListItemView(Context context) {
        this(context, null);
    }

    //根据系统版本选择主题
    private static Context wrapContext(Context context) {
        // Static because it must run before the superclass constructor; the newer-system theme
        // replaces the default only when the version check passes.
        int themeId = PopupStyles.listItemTheme;
        if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
            themeId = PopupStyles.listItemThemeVos6;
        }
        return new ContextThemeWrapper(context, themeId);
    }

    public VListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListItemView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public VListItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(wrapContext(context), attrs, defStyle, defStyleRes);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.8");
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posts message what 100 after 100 ms, replacing any pending one; nothing is sent if no
        // handler was set.
        sendDelayedMessage(100, true, 100);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If the inflated layout has no view with this id, anchorView stays null and selection
        // bounds are left unchanged.
        anchorView = findViewById(PopupIds.anchorView);
    }

    @Override
    public void adjustListItemSelectionBounds(Rect rect) {
        if (anchorView != null && anchorView.getVisibility() == View.VISIBLE) {
            LayoutParams anchorParams = (LayoutParams) anchorView.getLayoutParams();

            // Moves the selection top down by the anchor's height plus both vertical margins; for
            // example, a height of 40 with margins of 8 and 8 gives top += 56.
            rect.top += anchorView.getHeight() + anchorParams.topMargin + anchorParams.bottomMargin;
        }
    }

    public void sendDelayedMessage(int whatP, boolean hasMessage, long delay) {

        if (handler == null) {
            //未设置handler时不发送
            return;
        }
        Message msg = handler.obtainMessage(whatP);
        if (hasMessage) {
            // Pending messages with the same what are removed first, so rapid repeated calls
            // collapse into one delivery timed from the last call.
            handler.removeMessages(msg.what);
        }
        handler.sendMessageDelayed(msg, delay);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
