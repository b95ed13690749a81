/*
 * Contract an exposed view provides: its root margin option, whether exposure is on, and the
 * report types to send; ExposeController casts it to View.
 */
package app.expose.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeItem;

import java.util.List;

/**
 * 曝光配置
 */
public interface ExposeOption {

    /**
     * 返回根View的曝光边距配置
     */
    @Nullable
    public ViewOption getRootViewOption();

    boolean isExposeEnabled();


    /**
     * 返回需要上报的类型的列表
     */
    @NonNull
    public List<ExposeItem> getReportTypesToReport();
}
