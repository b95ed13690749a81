/*
 * A TextView that implements ExposeReportConfig by returning its own private fields. No method
 * here assigns those fields after construction, so every instance reports no data providers, a
 * null report type and a false promptly flag, and its promptly option is null.
 */
package com.vivo.expose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.expose.model.ExposeSettings;
import com.vivo.expose.model.ExposeItem;

import app.expose.config.ExposeReportConfig;

public class ExposableTextView extends TextView implements ExposeReportConfig {

    /**
     * Initialized to an empty array so getItemsToDoExpose never returns null.
     */
    @NonNull
    private ExposeDataProvider[] itemsToExpose = new ExposeDataProvider[0];
    /**
     * Keeps its initial false, because setPromptlyEnabled does not write it.
     */
    private boolean exposed = false;
    private ExposeItem reportType;



    public ExposableTextView(Context context) {
        super(context);
    }

    public ExposableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isPromptlyEnabled() {
        return exposed;
    }

    /**
     * Has no effect; the promptly flag stays false.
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
