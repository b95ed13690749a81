/*
 * Contract for an expose report source: the data providers to report, the report type, a promptly
 * flag with its setter, and an optional promptly config.
 */
package app.expose.config;

import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeConfig;
import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.expose.model.ExposeItem;

public interface ExposeReportConfig {
    /**
     * 用于上报
     */
    ExposeDataProvider[] getItemsToDoExpose();

    /**
     * 曝光上报类型
     */
    ExposeItem getReportType();

    boolean isPromptlyEnabled();

    void setPromptlyEnabled(boolean enable);

    @Nullable
    ExposeConfig getPromptlyOption();
}
