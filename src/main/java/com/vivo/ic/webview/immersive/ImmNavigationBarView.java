/*
 * Builds an overlay title bar for a CommonWebView from a full-width fill view for the background
 * colour, a hand-drawn back arrow and a centred single-line title, all shifted down by the status
 * bar height. setImmAlpha drives the whole bar: it eases the alpha, applies it to the fill and,
 * unless pinned by their own setters, to the arrow and title, and hides the bar at zero. Arrow and
 * title colours follow the background's darkness unless set explicitly, with -1 meaning unset.
 * While the bar shows, the status bar icon mode matches its background. When it hides, the
 * activity's initial mode is restored.
 */
package com.vivo.ic.webview.immersive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.util.AppUtils;

public class ImmNavigationBarView extends FrameLayout implements ImmNavigationBar {
    protected CommonWebView mWebView;
    /**
     * -1 means the arrow alpha follows the fill alpha; any other value pins it.
     */
    protected float mBackIconSettedAlpha = -1;
    protected BackIconView mBackIconView;
    /**
     * -1 means the arrow colour follows the background's darkness. Color.WHITE is also the int -1,
     * so white reads as unset.
     */
    protected int mBackIconSettedColor = -1;
    protected View mFillView;
    protected float mTitleSettedAlpha = -1;
    protected TextView mTitleView;
    protected int mTitleSettedColor = -1;
    protected int mUiBarBgColor = -1;
    /**
     * Status bar mode captured at construction, restored whenever the bar hides.
     */
    protected boolean mInitialStatusDark = false;
    /**
     * Null until the end of the constructor, so the reset() call there applies alpha without
     * easing.
     */
    protected Interpolator mInterpolator;

    /**
     * Only stored and returned; nothing in this class draws with it.
     */
    protected int mAllAlphaOffset = 0;

    public ImmNavigationBarView(CommonWebView webView) {
        super(webView.getContext());
        mWebView = webView;

        mInitialStatusDark = ImmNavigation.isStatusColorDark(mWebView.getActivity());

        int statusBarHeight = AppUtils.getStatusBarHeight(getContext());

        addView(mFillView = new View(mWebView.getContext()), new LayoutParams(getImmWidth(), getImmHeight()));

        mBackIconView = new BackIconView(mWebView.getContext());
        // The arrow is 39dp wide and bar-tall. With 22dp left and 7dp right padding it is 10dp
        // wide. Its top padding is status bar height plus 16dp and its bottom padding is 16dp,
        // which leaves a 20dp tall arrow inside the 52dp area.
        int width = AppUtils.dp2sp(getContext(), 39);
        LayoutParams backLp = new LayoutParams(width, getImmHeight());
        mBackIconView.setPadding(AppUtils.dp2sp(getContext(), 22), statusBarHeight + AppUtils.dp2sp(getContext(), 16), AppUtils.dp2sp(getContext(), 7), AppUtils.dp2sp(getContext(), 16));
        addView(mBackIconView, backLp);

        mTitleView = new TextView(mWebView.getContext());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // 55dp on both sides keeps the centred title clear of the 39dp arrow and symmetric.
        mTitleView.setPadding(AppUtils.dp2sp(getContext(), 55), statusBarHeight, AppUtils.dp2sp(getContext(), 55), 0);
        LayoutParams titleLp = new LayoutParams(getImmWidth(), getImmHeight());
        addView(mTitleView, titleLp);

        reset();

        // An empty listener makes the bar clickable, so taps on it are consumed rather than
        // passing to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mBackIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An arrow made fully transparent ignores taps.
                if (mBackIconView.getAlpha() == 0f) {
                    return;
                }
                // Back steps through web history first and finishes the activity only when no
                // history is left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    Activity activity = mWebView.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        mInterpolator = new DecelerateInterpolator(1.6f);
    }

    @Override
    public CommonWebView getCommonWebView() {
        return mWebView;
    }

    @Override
    public float getImmAlpha() {
        return getAlpha();
    }

    @Override
    public int getImmAlphaOffset() {
        return mAllAlphaOffset;
    }

    @Override
    public float getImmBackIconAlpha() {
        return mBackIconView.getAlpha();
    }

    @Override
    public int getImmBackIconColor() {
        return mBackIconView.getColor();
    }

    @Override
    public int getImmColor(int scrollY) {
        // The scroll position is ignored; the stored background is returned.
        return mUiBarBgColor;
    }

    @Override
    public int getImmHeight() {
        // A 52dp content area plus the status bar height, which the children's top padding
        // reserves.
        return AppUtils.dp2sp(getContext(), 52) + AppUtils.getStatusBarHeight(getContext());
    }

    @Override
    public float getImmTitleAlpha() {
        return mTitleView.getAlpha();
    }

    @Override
    public int getImmTitleColor() {
        if (mTitleView.getTextColors() == null) {
            return 0;
        } else {
            return mTitleView.getTextColors().getDefaultColor();
        }
    }

    @Override
    public int getImmWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    /**
     * Hides the bar and makes the title and arrow alphas follow the fill again. Because
     * Color.WHITE equals -1, the title and arrow colour calls mark both colours unset. They then
     * follow the white background, which is not dark, so they become black.
     */
    @Override
    public void reset() {
        setImmAlpha(0);
        setImmTitleAlpha(-1);
        setImmBackIconAlpha(-1);
        setImmColor(Color.WHITE);
        setImmTitleColor(Color.WHITE);
        setImmBackIconColor(Color.WHITE);
        setImmBackIconAlpha(-1);
        setImmAlphaOffset(0);
    }

    @Override
    public void setCommonWebView(CommonWebView webView) {
        mWebView = webView;
    }

    @Override
    public void setImmAlpha(float alpha) {
        // Alpha is expected in 0..1. The decelerate curve with factor 1.6 is 1-(1-t)^3.2, so 0.5
        // becomes about 0.89.
        if (mInterpolator != null) {
            alpha = mInterpolator.getInterpolation(alpha);
        }
        mFillView.setAlpha(alpha);

        // Only unpinned (-1) alphas track the fill; pinned ones are left alone.
        if (mBackIconSettedAlpha == -1) {
            mBackIconView.setAlpha(alpha);
        }
        if (mTitleSettedAlpha == -1) {
            mTitleView.setAlpha(alpha);
        }
        // A visible bar sets status bar icons by its background's darkness. At zero it goes GONE
        // and the initial mode returns.
        if (alpha > 0) {
            ImmNavigation.changeStatusColorMode(getCommonWebView().getActivity(), AppUtils.isColorDark(mUiBarBgColor));
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        } else {
            ImmNavigation.changeStatusColorMode(getCommonWebView().getActivity(), mInitialStatusDark);
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setImmAlphaOffset(int alpha) {
        mAllAlphaOffset = alpha;
    }

    @Override
    public void setImmBackIconAlpha(float alpha) {
        mBackIconSettedAlpha = alpha;
        // In the -1 case the arrow takes the fill's current alpha, which is already eased, so it
        // matches what setImmAlpha last applied.
        if (alpha != -1) {
            mBackIconView.setAlpha(alpha);
        } else {
            mBackIconView.setAlpha(mFillView.getAlpha());
        }
    }

    @Override
    public void setImmBackIconColor(int color) {
        mBackIconSettedColor = color;
        if (color != -1) {
            mBackIconView.setColor(color);
        } else {
            // An unset colour follows the darkness of the bar background.
            boolean isDark = AppUtils.isColorDark(mUiBarBgColor);
            // A light background gives a black arrow; a dark one gives white.
            mBackIconView.setColor(!isDark ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void setImmColor(int color) {
        // Stored first because the unset branches of the colour setters, and setImmAlpha, read
        // this value to judge darkness.
        mUiBarBgColor = color;
        mFillView.setBackgroundColor(color);

        boolean isDark = AppUtils.isColorDark(color);
        // Only unpinned colours are recoloured; for example, a dark navy background turns the
        // arrow and title white.
        if (mBackIconSettedColor == -1) {
            mBackIconView.setColor(isDark ? Color.WHITE : Color.BLACK);
        }
        if (mTitleSettedColor == -1) {
            mTitleView.setTextColor(isDark ? Color.WHITE : Color.BLACK);
        }
        // Status bar mode is only changed while the bar is showing, judged by the fill alpha.
        if (mFillView.getAlpha() > 0) {
            ImmNavigation.changeStatusColorMode(getCommonWebView().getActivity(), isDark);
        }
    }

    @Override
    public void setImmTitleAlpha(float alpha) {
        mTitleSettedAlpha = alpha;
        if (alpha != -1) {
            mTitleView.setAlpha(alpha);
        } else {
            mTitleView.setAlpha(mFillView.getAlpha());
        }
    }

    @Override
    public void setImmTitleColor(int color) {
        // As with the arrow, -1 (also Color.WHITE) means the title colour follows the background.
        mTitleSettedColor = color;
        if (color != -1) {
            mTitleView.setTextColor(color);
        } else {
            // An unset colour follows the darkness of the bar background.
            boolean isDark = AppUtils.isColorDark(mUiBarBgColor);
            mTitleView.setTextColor(!isDark ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void setImmTitleText(String title) {
        mTitleView.setText(title);
    }

    /**
     * Strokes a left-pointing chevron with a 2dp round-capped line inside its padding. The path is
     * built on the first draw with non-zero width and then reused, so later size or padding
     * changes do not reshape it.
     */
    public class BackIconView extends View {
        Path mArrowPath;
        Paint mPaint;

        public BackIconView(Context context) {
            super(context);
            mPaint = new Paint();
            mPaint.setStrokeWidth(AppUtils.dp2sp(getContext(), 2));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setAntiAlias(true);
        }

        int getColor() {
            return mPaint.getColor();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);
            if (mArrowPath == null && getWidth() > 0) {
                // centerY is the middle of the padded band: with height 100, top padding 40 and
                // bottom 16, it is (100+40-16)/2 = 62, halfway between 40 and 84.
                int centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
                int centerLeft = getPaddingLeft();
                int centerRight = getWidth() - getPaddingRight();
                int topY = getPaddingTop();
                int bottomY = getHeight() - getPaddingBottom();
                mArrowPath = new Path();
                // Top-right to the left middle, then to bottom-right.
                mArrowPath.moveTo(centerRight, topY);
                mArrowPath.lineTo(centerLeft, centerY);
                mArrowPath.lineTo(centerRight, bottomY);
            }
            if (mArrowPath != null) {
                canvas.drawPath(mArrowPath, mPaint);
            }
        }


        void setColor(int color) {
            mPaint.setColor(color);
            // postInvalidate lets a colour change schedule a redraw even when called off the UI
            // thread.
            postInvalidate();
        }
    }

}
