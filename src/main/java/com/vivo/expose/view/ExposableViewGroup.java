/*
 * An abstract ViewGroup that also implements ExposeReportConfig, so subclasses only have to supply
 * ViewGroup's abstract onLayout. The reporting getters read private fields that subclasses cannot
 * reach and that keep their initial values: an empty provider array, a null report type and a
 * false promptly flag, with a null promptly option.
 */
package com.vivo.expose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.expose.model.ExposeSettings;
import com.vivo.expose.model.ExposeItem;

import app.expose.config.ExposeReportConfig;

public abstract class ExposableViewGroup extends ViewGroup implements ExposeReportConfig {

    /**
     * An empty array rather than null, so callers can loop over getItemsToDoExpose safely.
     */
    @NonNull
    private ExposeDataProvider[] itemsToExpose = new ExposeDataProvider[0];
    /**
     * Private and never assigned after its initializer, so subclasses cannot change what
     * isPromptlyEnabled reports.
     */
    private boolean exposed = false;
    private ExposeItem reportType;

    public ExposableViewGroup(Context context) {
        super(context);
    }

    public ExposableViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposableViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isPromptlyEnabled() {
        return exposed;
    }

    /**
     * Ignores its argument; the flag stays false.
     */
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
