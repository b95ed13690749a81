/*
 * Pairs a view with the expose parameters collected for it, for the debug overlay; fromView builds
 * one only while strict thread checking is on.
 */
package app.expose.report;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.expose.debug.ExposeDebugHelper;
import com.vivo.expose.model.ExposeItem;

import java.util.ArrayList;
import java.util.List;

import app.expose.core.ExposeLog;
import app.expose.option.ExposeOption;

/**
 * 一个View对应的曝光参数列表
 */
public class ExposeView {
    private View view;
    private List<ExposeParams> reportItems = new ArrayList<>();

    private ExposeView(View view) {
        this.view = view;
    }

    @Nullable
    public static ExposeView fromView(Object view) {
        // Null is returned with strict checking off, for a null argument and for any object that
        // is not a View, so callers must check the result.
        if (!ExposeLog.strictThreadCheck) {
            return null;
        }
        if (view == null) {
            return null;
        }
        ExposeView exposeView = null;
        if (view instanceof View) {
            exposeView = new ExposeView((View) view);
        }
        return exposeView;
    }


    public void addItem(ExposeParams item) {
        this.reportItems.add(item);
    }

    public void report(@Nullable ExposeOption option, @Nullable Rect exposeRect) {
        ExposeItem.getReport();
        ExposeDebugHelper.updateOverlay(reportItems, view, option, exposeRect);
    }

}
