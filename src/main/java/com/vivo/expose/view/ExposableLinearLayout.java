/*
 * A LinearLayout that doubles as an ExposeReportConfig, so exposure-reporting code can read the
 * providers and report type set on it through setExposeData. The getters hand back exactly what
 * that call stored. isPromptlyEnabled stays false because the setter does not store its value, and
 * getPromptlyOption gives null, so the promptly settings carry no information for this layout.
 */
package com.vivo.expose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.expose.model.ExposeSettings;
import com.vivo.expose.model.ExposeItem;

import app.expose.config.ExposeReportConfig;

public class ExposableLinearLayout extends LinearLayout implements ExposeReportConfig {

    /**
     * Never null: it starts empty, and setExposeData substitutes an empty array for null input.
     */
    @NonNull
    private ExposeDataProvider[] itemsToExpose = new ExposeDataProvider[0];
    /**
     * Only read by isPromptlyEnabled; nothing here writes it.
     */
    private boolean exposed = false;
    private ExposeItem reportType;

    public ExposableLinearLayout(Context context) {
        super(context);
    }

    public ExposableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExposeData(ExposeItem informationName, ExposeDataProvider... itemsToExpose) {
        reportType = informationName;
        // A call without providers yields a zero-length varargs array, while an explicit null
        // becomes an empty array. The caller's array is kept as is, not copied.
        this.itemsToExpose = itemsToExpose == null ? new ExposeDataProvider[0] : itemsToExpose;
    }

    @Override
    public boolean isPromptlyEnabled() {
        return exposed;
    }

    @Override
    public void setPromptlyEnabled(boolean exposed) {
    }

    @Override
    public ExposeDataProvider[] getItemsToDoExpose() {
        return itemsToExpose;
    }

    @Override
    public ExposeSettings getPromptlyOption() {
        return null;
    }

    @Override
    public ExposeItem getReportType() {
        return reportType;
    }
}
