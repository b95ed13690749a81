/*
 * Adapts GridDelegate to the ScrollIndent interface so the scrollbar can read and change grid
 * indent settings. Each ScrollIndent method either returns the wrapped GridDelegate or forwards to
 * a single GridDelegate call, passing arguments and results through unchanged. One GridDelegate is
 * created in the constructor and kept for the instance's lifetime, so every getter and setter here
 * acts on that one shared state.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.grid.GridDelegate;

/**
 * <p> 将网格缩进相关调用转交给 GridDelegate 的滚动条代理</p >
 */
public class VGridScrollbarDelegate implements ScrollIndent {

    /**
     * Assigned only in the constructor. getVGridDelegate hands out this same instance, so changes
     * made through it by other code are also seen by the forwarding methods here.
     */
    private GridDelegate gridDelegate;

    public VGridScrollbarDelegate(View mView, Context mContext) {
        // refreshGridLayout runs once here, before any getter can be called. After that, this
        // class only passes configuration changes on through onConfigurationChanged2.
        gridDelegate = new GridDelegate(mView, mContext, null, 0, DimenIds.scrollbarGridStyle);
        gridDelegate.refreshGridLayout();
    }

    @Override
    public boolean isIndentEnabled() {
        // Indent counts as enabled exactly when the grid delegate reports a full column.
        return gridDelegate.isFullColumn();
    }

    @Override
    public GridDelegate getVGridDelegate() {
        return gridDelegate;
    }

    @Override
    public void onConfigurationChanged2(Configuration newConfig) {
        gridDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public int getCustomDefaultIndent() {
        return gridDelegate.getCustomDefaultIndent();
    }

    @Override
    public int getFoldPageMargin() {
        return gridDelegate.getFoldPageMargin();
    }

    @Override
    public int getGridIndent() {
        return gridDelegate.getGridIndent();
    }

    @Override
    public int getIndentType() {
        return gridDelegate.getIndentType();
    }

    @Override
    public int getOffset() {
        return gridDelegate.getOffset();
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        gridDelegate.setCardStyle(cardStyle);
    }

    @Override
    public void setCustomDefaultIndent(int customDefaultIndent) {
        gridDelegate.setCustomDefaultIndent(customDefaultIndent);
    }

    @Override
    public void setFoldPageMargin(int maxMargin) {
        gridDelegate.setFoldPageMargin(maxMargin);
    }

    @Override
    public void setGridIndent(boolean indent) {
        gridDelegate.setGridIndent(indent);
    }

    @Override
    public void setIndentType(int indentType) {
        gridDelegate.setIndentType(indentType);
    }

    @Override
    public void setLeftSplitScreen(boolean leftSplitScreen) {
        gridDelegate.setLeftSplitScreen(leftSplitScreen);
    }

    @Override
    public void setOffset(int offset) {
        gridDelegate.setOffset(offset);
    }

    @Override
    public void setSplitScreen(boolean splitScreen) {
        gridDelegate.setSplitScreen(splitScreen);
    }

}
