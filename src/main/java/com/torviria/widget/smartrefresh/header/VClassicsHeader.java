package com.torviria.widget.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.smartrefresh.LayoutRes;
import com.torviria.widget.smartrefresh.circularprogress.VCircularProgress;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.internal.ClassicsAbstract;

import app.refresh.RefreshLayout;
import refreshapi.RefreshHeader;

/**
 * Pull-to-refresh header that shows the pulling, release, refreshing, finish and failed texts by
 * refresh state, the footer's counterpart at the top of the list.
 */
public class VClassicsHeader extends ClassicsAbstract<VClassicsHeader> implements RefreshHeader {
    /**
     * These are defaults until a setter replaces them. A setter only stores the text, so the title
     * keeps its old text until the next state change or finish.
     */
    private String pullingText = "Pull Down To Refresh";
    private String releaseText = "Release To Refresh";
    private String refreshingText = "Refreshing";
    private String loadingText = "Loading";
    private String finishText = "Refresh Finished";
    private String failedText = "Refresh Failed";
    private String noMoreDataText = "No More Data";

    public VClassicsHeader(Context context) {
        this(context, null);
    }

    public VClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, LayoutRes.classicsHeader, this);
        // Each view is looked up with a ClassicsAbstract style constant as its id. A view of
        // another type under that id throws ClassCastException here.
        circularProgress = (VCircularProgress) findViewById(STYLE_BEHIND);
        progressBar = (VProgressBar) findViewById(STYLE_FRONT);
        arrowView = (ImageView) findViewById(STYLE_TRANSLATE);
        titleText = (TextView) findViewById(STYLE_SCALE);
        subtitleText = (TextView) findViewById(STYLE_DEFAULT);
        contentLayout = (RelativeLayout) findViewById(STYLE_ALL);
        // The title starts on the pulling text, the same text the None state shows at rest.
        titleText.setText(pullingText);
        setClassicsStyle(classicsStyle);
    }

    @Override
    public void onStateChanged(@NonNull refreshapi.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None shares the pull-down branch, so at rest the progress bar is hidden, the arrow
            // shows at rotation 0 and the pulling text returns.
            case None:
            case PullDownToRefresh:
                progressBar.setVisibility(View.GONE);
                setArrowViewVisibility(View.VISIBLE);
                updateTextVisibility();
                titleText.setText(pullingText);
                setArrowViewRotation(0);
                return;
            case ReleaseToRefresh:
                // It vibrates only when passing the threshold from pulling, not when the release
                // state is entered from any other state.
                if (oldState == RefreshState.PullDownToRefresh) {
                    vibrate();
                }
                updateTextVisibility();
                titleText.setText(releaseText);
                // A 180-degree turn points the arrow the other way for as long as letting go would
                // start the refresh.
                setArrowViewRotation(180);
                return;
            case RefreshReleased:
            // RefreshReleased already shows the refreshing text and hides the arrow, so the
            // Refreshing state that follows changes nothing visible.
            case Refreshing:
                updateTextVisibility();
                setArrowViewVisibility(View.GONE);
                titleText.setText(refreshingText);
                return;
            case Loading:
                updateTextVisibility();
                setArrowViewVisibility(View.GONE);
                titleText.setText(loadingText);
                return;
            default:
                return;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success, boolean noMoreData) {
        // The base class's duration is returned unchanged. The title is forced visible whatever
        // updateTextVisibility last did. Its text depends only on success, since noMoreData
        // reaches only the base class.
        int duration = super.onFinish(refreshLayout, success, noMoreData);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(success ? finishText : failedText);
        return duration;
    }

    @Override
    public void setTextPulling(String text) {
        pullingText = text;
    }

    @Override
    public void setTextRelease(String text) {
        releaseText = text;
    }

    @Override
    public void setTextLoading(String text) {
        loadingText = text;
    }

    @Override
    public void setTextRefreshing(String text) {
        refreshingText = text;
    }

    @Override
    public void setTextFinish(String text) {
        finishText = text;
    }

    @Override
    public void setTextFailed(String text) {
        failedText = text;
    }

    @Override
    public void setNoMoreDataText(String text) {
        noMoreDataText = text;
    }
}
