/*
 * A plain ImageView that also acts as an ExposeReportConfig, so exposure-reporting code can ask it
 * which data providers to report and under which ExposeItem type. setExposeData stores both
 * values, and the interface getters return them as stored. The promptly flag reads false because
 * no method here sets it, and the promptly option is null.
 */
package com.vivo.expose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.expose.model.ExposeSettings;
import com.vivo.expose.model.ExposeItem;

import app.expose.config.ExposeReportConfig;

public class ExposableImageView extends ImageView implements ExposeReportConfig {

    /**
     * Starts as an empty array and is never set to null, so callers can iterate getItemsToDoExpose
     * without a null check.
     */
    @NonNull
    private ExposeDataProvider[] itemsToExpose = new ExposeDataProvider[0];
    /**
     * No method in this class assigns it; setPromptlyEnabled ignores its argument.
     */
    private boolean exposed = false;
    private ExposeItem reportType;

    public ExposableImageView(Context context) {
        super(context);
    }

    public ExposableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExposeData(ExposeItem informationName, ExposeDataProvider... itemsToExpose) {
        reportType = informationName;
        // Calling setExposeData(type) with no providers passes a zero-length array, and an
        // explicit null is replaced by an empty one. A passed array is stored by reference, so
        // later changes to it show through getItemsToDoExpose.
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
