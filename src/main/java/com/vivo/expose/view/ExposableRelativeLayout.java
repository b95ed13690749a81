/*
 * A RelativeLayout that answers the ExposeReportConfig queries from three private fields. Because
 * the fields are private and no method here assigns them, reporting code gets an empty provider
 * array, a null report type, a false promptly flag and a null promptly option for every instance.
 */
package com.vivo.expose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.expose.model.ExposeSettings;
import com.vivo.expose.model.ExposeItem;

import app.expose.config.ExposeReportConfig;

public class ExposableRelativeLayout extends RelativeLayout implements ExposeReportConfig {

    /**
     * Empty rather than null, so reporting code can loop over it without a null check.
     */
    @NonNull
    private ExposeDataProvider[] itemsToExpose = new ExposeDataProvider[0];
    private boolean exposed = false;
    private ExposeItem reportType;

    public ExposableRelativeLayout(Context context) {
        super(context);
    }

    public ExposableRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposableRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isPromptlyEnabled() {
        return exposed;
    }

    /**
     * The argument is dropped, so isPromptlyEnabled keeps returning the field's initial false.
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
