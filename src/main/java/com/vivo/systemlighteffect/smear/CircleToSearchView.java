/*
 * Stacks a hidden CircleSearchTransitionView under a SmearView set to circle-search mode and
 * switches between them. When the smear reports it has finished, the LOADING state fades the smear
 * out over 1000 ms, then hides it, shows the transition view with the smear's rectangle and starts
 * its animation. The CIRCLE state, set during construction, changes nothing.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圈选搜索转场容器视图
 */
@Deprecated
public class CircleToSearchView extends FrameLayout {
    /** 圈选转场 */
    private CircleSearchTransitionView circleView;
    /** 圈选跟手 */
    private SmearView smearView;
    private boolean isSearching = false;


    public enum State {
        CIRCLE, LOADING
    }

    public CircleToSearchView(Context context) {
        super(context);
        initViews(context);
    }

    public CircleToSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CircleToSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化子视图
     */
    private void initViews(Context context) {
        // 初始化CircleSearchTransitionView
        circleView = new CircleSearchTransitionView(context);
        circleView.setVisibility(GONE);
        LayoutParams circleParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        circleView.setLayoutParams(circleParams);
        // Added first, so the SmearView added next is drawn above it.
        addView(circleView);

        // 初始化SmearView
        smearView = new SmearView(context);
        smearView.setSmearType(SmearView.SmearType.CIRCLE_SEARCH);
        LayoutParams smearParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        smearView.setLayoutParams(smearParams);
        addView(smearView);

        // 设置SmearView监听
        smearView.setOnSmearStateListener(new SmearView.OnSmearStateListener() {
            @Override
            public void onSmearFinished(Path smearPath, RectF rectF) {
                // The path and rect arguments are ignored. showCircleResult reads the rect from
                // the smear view once the fade ends.
                setStatType(State.LOADING);
            }
            @Override
            public void onSmearStopped() {
            }
        });
        setStatType(State.CIRCLE);

    }

    /**
     * 显示圈选结果
     */
    private void showCircleResult() {
        smearView.setVisibility(GONE);
        circleView.setVisibility(VISIBLE);
        // The rect is set before the animation starts, so the shader has its geometry from the
        // first frame.
        circleView.setCircleResultRect(smearView.getSmearRectF());
        circleView.startAnimation();
    }

    /**
     * 淡出跟手
     */
    private void fadeOutSmear() {
        // The end action runs only after the fade completes. The smear stays at alpha 0 afterwards
        // and is also hidden by GONE.
        smearView.animate()
                .alpha(0f)
                .setDuration(1000)
                .withEndAction(this::showCircleResult)
                .start();
    }

    public void setOnCircleSearchStateListener(OnCircleSearchStateListener listener) {

    }

    /**
     * 更新当前状态
     */
    private void setStatType(State newState) {
        switch (newState) {
            case CIRCLE:
                {
                }
                break;
            case LOADING:
                {
                    fadeOutSmear();
                }
                break;
        }
    }

    /** 圈选结果监听 */
    public interface OnCircleSearchStateListener {
    }

    /**
     * 获取圈选跟手视图
     */
    public SmearView getmSmearView() {
        // Exposes the smear view so callers can configure or query it directly.
        return smearView;
    }
}
