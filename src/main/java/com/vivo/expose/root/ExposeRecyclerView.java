package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.expose.model.ExposeItem;

import java.util.List;

import app.expose.option.ExposeController;
import app.expose.option.ExposeOption;
import app.expose.option.ViewOption;

import app.expose.core.ExposeLog;
import app.expose.core.IdRes2;

/**
 * Root list that, like ExposeScrollView, reports its shown items once each time a scroll comes to
 * rest, while the controller says exposure is on.
 */
public class ExposeRecyclerView extends RecyclerView implements ExposeOption {

    /**
     * Created after the RecyclerView constructor has run, with this list as its root.
     */
    private ExposeController exposeHelper = new ExposeController(this);

    public ExposeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ExposeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isExposeEnabled() {
        return exposeHelper.isExposed();
    }

    @NonNull
    @Override
    public List<ExposeItem> getReportTypesToReport() {
        return exposeHelper.getReportTypes();
    }

    @Nullable
    @Override
    public ViewOption getRootViewOption() {
        return exposeHelper.getRootViewOption();
    }

    /**
     * Reports once per scroll that comes to rest. Dragging and settling report nothing, so a fling
     * reports only when it stops.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Nothing is reported while the controller has exposure off, even when scrolling stops.
        if (state == SCROLL_STATE_IDLE && exposeHelper.isExposed()) {
            ExposeLog.logDebug("ExposeRecyclerView", "onScrollStopped");
            IdRes2.reportShown(this);
        }
    }
}
