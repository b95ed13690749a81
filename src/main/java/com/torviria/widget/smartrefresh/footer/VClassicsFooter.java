/*
 * Footer for pull-up-to-load lists that turns refresh-layout state changes into a title text,
 * arrow visibility and rotation, progress visibility and accessibility importance. Each text comes
 * from a styled XML attribute when one is present, otherwise from the public static default, and
 * the setters can replace it later. A noMoreData flag overrides the state handling: while it is
 * set, onStateChanged does nothing and onFinish returns 0 instead of the animation duration. The
 * widgets are inherited fields, looked up by ID in the constructor after the layout is inflated.
 */
package com.torviria.widget.smartrefresh.footer;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.smartrefresh.LayoutRes;
import com.torviria.widget.smartrefresh.StyleableRes;
import com.torviria.widget.smartrefresh.circularprogress.VCircularProgress;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.internal.ClassicsAbstract;

import refreshapi.RefreshFooter;
import app.refresh.RefreshLayout;

import spinner.SpinnerStyle;

public class VClassicsFooter extends ClassicsAbstract<VClassicsFooter> implements RefreshFooter {
    /**
     * These public static defaults are read only in the constructor when an attribute is missing,
     * so a change to them affects only footers built afterwards.
     */
    public static String FAILED_TEXT = "Load Failed";
    public static String LOADING_TEXT = "Loading";
    public static String NO_MORE_DATA_TEXT = "No More Data";
    public static String PULL_UP_TEXT = "Pull Up To Load More";
    public static String REFRESHING_TEXT = "Wait For Refreshing";
    public static String RELEASE_TEXT = "Release To Load More";
    public static String SUCCESS_TEXT = "Load Success";
    private String failedText;
    private String finishText;
    private String loadingText;
    private String noMoreDataHint;
    /**
     * While true, every state transition is ignored and finishing asks for no delay.
     */
    private boolean noMoreData = false;
    private String noMoreDataText;
    private String pullUpText;
    private String refreshingText;
    private String releaseText;

    public VClassicsFooter(Context context) {
        this(context, (AttributeSet) null);
    }

    @Override
    public boolean setNoMoreData(boolean z) {
        VLogUtils.d("vsmartrefresh_6.0.1.2", "setNoMoreData from : " + this.noMoreData + " , to : " + z + " , : " + this.titleText.getVisibility());
        // Views change only on a real change of the flag. Going to true shows the title with the
        // no-more text and hides the arrow (8) and progress bar. Going back restores the pull-up
        // text and the arrow (0), but the progress bar is not shown again here.
        if (this.noMoreData != z) {
            this.noMoreData = z;
            if (z) {
                this.titleText.setVisibility(View.VISIBLE);
                this.titleText.setText(this.noMoreDataText);
                setArrowViewVisibility(8);
                this.progressBar.setVisibility(View.GONE);
            } else {
                this.titleText.setText(this.pullUpText);
                setArrowViewVisibility(0);
            }
        }
        // This part runs on every call, even when the flag is unchanged. The subtitle appears only
        // with a non-empty hint, and any call with false hides it.
        if (z) {
            this.titleText.setText(this.noMoreDataText);
            if (!TextUtils.isEmpty(this.noMoreDataHint)) {
                this.subtitleText.setText(this.noMoreDataHint);
                this.subtitleText.setVisibility(View.VISIBLE);
            }
        } else {
            this.subtitleText.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onStateChanged(refreshapi.RefreshLayout refreshLayout, RefreshState refreshState, RefreshState refreshState2) {
        if (!this.noMoreData) {
            // The second state picks the branch; the first is compared only in ReleaseToLoad.
            switch (refreshState2) {
                case None:
                    this.progressBar.setVisibility(View.GONE);
                    setArrowViewVisibility(0);
                    this.titleText.setText(this.pullUpText);
                    // The arrow is rotated 180 while pulling and reset to 0 in ReleaseToLoad, so
                    // the flip marks crossing the release threshold.
                    setArrowViewRotation(180);
                    // Importance 2 is applied only when the spinner offset is 0; in both cases the
                    // branch returns.
                    if (refreshLayout.getSpinner() == 0) {
                        setViewsImportantForAccessibility(2);
                        return;
                    }
                    return;
                case PullUpToLoad:
                    setArrowViewVisibility(0);
                    updateTextVisibility();
                    this.titleText.setText(this.pullUpText);
                    setArrowViewRotation(180);
                    setViewsImportantForAccessibility(1);
                    return;
                // Loading and LoadReleased share a branch that hides the arrow and shows the
                // loading text, leaving progress visibility untouched.
                case Loading:
                case LoadReleased:
                    updateTextVisibility();
                    setArrowViewVisibility(8);
                    this.titleText.setText(this.loadingText);
                    return;
                case ReleaseToLoad:
                    // Vibrates only on a direct move from PullUpToLoad, so any other way into
                    // ReleaseToLoad stays silent.
                    if (refreshState == RefreshState.PullUpToLoad) {
                        vibrate();
                    }
                    updateTextVisibility();
                    this.titleText.setText(this.releaseText);
                    setArrowViewRotation(0);
                    return;
                case Refreshing:
                    updateTextVisibility();
                    this.titleText.setText(this.refreshingText);
                    setArrowViewVisibility(8);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... iArr) {
        // Colors are applied only for the TINTABLE spinner style; otherwise the call has no
        // effect.
        if (this.spinnerStyle == SpinnerStyle.TINTABLE) {
            super.setPrimaryColors(iArr);
        }
    }

    @Override
    public void setNoMoreDataText(String str) {
        this.noMoreDataText = str;
        // Setting the text clears the hint, so a later setNoMoreData(true) leaves the subtitle
        // hidden.
        this.noMoreDataHint = "";
    }

    @Override
    public void setTextFailed(String str) {
        // Like the other text setters, this only stores the string; it shows on the next state
        // change or finish.
        this.failedText = str;
    }

    @Override
    public void setTextFinish(String str) {
        this.finishText = str;
    }

    @Override
    public void setTextLoading(String str) {
        this.loadingText = str;
    }

    @Override
    public void setTextPulling(String str) {
        this.pullUpText = str;
    }

    @Override
    public void setTextRefreshing(String str) {
        this.refreshingText = str;
    }

    @Override
    public void setTextRelease(String str) {
        this.releaseText = str;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean z, boolean z2) {
        // The superclass runs first. With noMoreData set, the title is left alone and 0 is
        // returned. Otherwise z picks the success or failure text, and the configured
        // animationDuration is returned.
        super.onFinish(refreshLayout, z, z2);
        if (this.noMoreData) {
            return 0;
        }
        this.titleText.setText(z ? this.finishText : this.failedText);
        return this.animationDuration;
    }

    public VClassicsFooter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The layout must be inflated before the findViewById calls below, which use
        // ClassicsAbstract constants as view IDs.
        View.inflate(context, LayoutRes.classicsFooter, this);
        this.circularProgress = (VCircularProgress) findViewById(ClassicsAbstract.STYLE_BEHIND);
        this.progressBar = (VProgressBar) findViewById(ClassicsAbstract.STYLE_FRONT);
        this.arrowView = (ImageView) findViewById(ClassicsAbstract.STYLE_TRANSLATE);
        this.titleText = (TextView) findViewById(ClassicsAbstract.STYLE_SCALE);
        VTextWeightUtils.setTextWeightRom14(this.titleText, 50);
        TextView textView = (TextView) findViewById(ClassicsAbstract.STYLE_DEFAULT);
        this.subtitleText = textView;
        VTextWeightUtils.setTextWeightRom14(textView, 60);
        VViewUtils.setClickAnimByTouchListener(this.subtitleText);
        this.contentLayout = (RelativeLayout) findViewById(ClassicsAbstract.STYLE_ALL);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableRes.VClassicsFooter);
        // Each read falls back to the current field value, so the superclass default stays when
        // the attribute is absent.
        setClassicsStyle(obtainStyledAttributes.getInt(StyleableRes.VClassicsFooter_classicsStyle, this.classicsStyle));
        this.animationDuration = obtainStyledAttributes.getInt(StyleableRes.VClassicsFooter_finishDuration, this.animationDuration);
        // The attribute is an index into SpinnerStyle.VALUES; a value outside that array throws
        // ArrayIndexOutOfBoundsException.
        this.spinnerStyle = SpinnerStyle.VALUES[obtainStyledAttributes.getInt(StyleableRes.VClassicsFooter_spinnerStyle, this.spinnerStyle.index)];
        // The hasValue guards apply a color only when the attribute is given, so the 0 fallback is
        // never used as a color.
        if (obtainStyledAttributes.hasValue(StyleableRes.VClassicsFooter_primaryColor)) {
            super.setPrimaryColor(obtainStyledAttributes.getColor(StyleableRes.VClassicsFooter_primaryColor, 0));
        }
        if (obtainStyledAttributes.hasValue(StyleableRes.VClassicsFooter_accentColor)) {
            super.setAccentColor(obtainStyledAttributes.getColor(StyleableRes.VClassicsFooter_accentColor, 0));
        }
        // The attribute wins when present, even if it resolves to null. If a static default was
        // set to null, the field keeps its current value, which is null during construction.
        if (obtainStyledAttributes.hasValue(StyleableRes.VClassicsFooter_textPulling)) {
            this.pullUpText = obtainStyledAttributes.getString(StyleableRes.VClassicsFooter_textPulling);
        } else {
            String str = PULL_UP_TEXT;
            if (str != null) {
                this.pullUpText = str;
            }
        }
        if (obtainStyledAttributes.hasValue(StyleableRes.VClassicsFooter_textRelease)) {
            this.releaseText = obtainStyledAttributes.getString(StyleableRes.VClassicsFooter_textRelease);
        } else {
            String str2 = RELEASE_TEXT;
            if (str2 != null) {
                this.releaseText = str2;
            }
        }
        if (obtainStyledAttributes.hasValue(StyleableRes.VClassicsFooter_textLoading)) {
            this.loadingText = obtainStyledAttributes.getString(StyleableRes.VClassicsFooter_textLoading);
        } else {
            String str3 = LOADING_TEXT;
            if (str3 != null) {
                this.loadingText = str3;
            }
        }
        if (obtainStyledAttributes.hasValue(StyleableRes.VClassicsFooter_textRefreshing)) {
            this.refreshingText = obtainStyledAttributes.getString(StyleableRes.VClassicsFooter_textRefreshing);
        } else {
            String str4 = REFRESHING_TEXT;
            if (str4 != null) {
                this.refreshingText = str4;
            }
        }
        if (obtainStyledAttributes.hasValue(StyleableRes.VClassicsFooter_textFinish)) {
            this.finishText = obtainStyledAttributes.getString(StyleableRes.VClassicsFooter_textFinish);
        } else {
            String str5 = SUCCESS_TEXT;
            if (str5 != null) {
                this.finishText = str5;
            }
        }
        if (obtainStyledAttributes.hasValue(StyleableRes.VClassicsFooter_textFailed)) {
            this.failedText = obtainStyledAttributes.getString(StyleableRes.VClassicsFooter_textFailed);
        } else {
            String str6 = FAILED_TEXT;
            if (str6 != null) {
                this.failedText = str6;
            }
        }
        if (obtainStyledAttributes.hasValue(StyleableRes.VClassicsFooter_textNothing)) {
            this.noMoreDataText = obtainStyledAttributes.getString(StyleableRes.VClassicsFooter_textNothing);
        } else {
            String str7 = NO_MORE_DATA_TEXT;
            if (str7 != null) {
                this.noMoreDataText = str7;
            }
        }
        // The TypedArray is recycled after the last read and must not be used afterwards.
        obtainStyledAttributes.recycle();
    }
}
