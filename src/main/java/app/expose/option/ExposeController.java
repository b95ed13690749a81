/*
 * Holds the expose state of one exposed view. reset flushes any pending reports for each stored
 * report type and marks the state unexposed. start stores the root margins, marks the state
 * exposed and refreshes the reporter config.
 */
package app.expose.option;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeItem;

import java.util.ArrayList;
import java.util.List;

import app.expose.core.ExposeReporter;
import app.expose.core.IdRes2;

/**
 * 用来存储曝光配置和状态
 */
public class ExposeController {
    private @NonNull
    ExposeOption option;
    private @Nullable
    ViewOption rootViewOption;   //Expose View对应的config
    private List<ExposeItem> reportTypes = new ArrayList<>();
    private boolean exposed = false;

    public ExposeController(@NonNull ExposeOption option) {
        this.option = option;
    }

    @Nullable
    public ViewOption getRootViewOption() {
        return rootViewOption;
    }

    public List<ExposeItem> getReportTypes() {
        return reportTypes;
    }


    public boolean isExposed() {
        return exposed;
    }

    public void reset() {
        // The option is cast to View, so reset requires the option object to be a View.
        IdRes2.markView((View) option);

        if (reportTypes.size() != 0) {
            //立即上报之前的各个上报类型
            for (ExposeItem reportType : reportTypes) {
                // A null data with now true sends a queued batch at once if one is pending, and
                // does nothing otherwise.
                ExposeReporter.reportExpose(null, reportType, true);
            }
        }
        ExposeDebugUtils.registerExposeView(option);
        exposed = false;
    }

    public void start(@Nullable ViewOption rootViewOption, boolean renew) {
        this.rootViewOption = rootViewOption;

        //标记为已start
        exposed = true;

        ExposeDebugUtils.unregisterExposeView(option);

        //刷新token和extraParams
        ExposeReporter.refreshConfig();

        // With renew false, only the root option and the flag change and no child is traced again.
        if (renew) {
            //重新trace children
            IdRes2.traceChildren(option);
        }
    }
}
