/*
 * Lays out the title bar of a half-page cashier panel. After inflation it looks up a container, a
 * close icon, a back icon, a title and a left title, and it routes clicks on the three clickable
 * children through its own onClick to listeners set by the caller. setMode picks which of close,
 * back and left title are shown and may adjust layout params, while setTitleText, setLeftTitleText
 * and setClickEnable change text and state. Every child field is null until onFinishInflate has
 * run, so the other methods need the view to be inflated from a layout holding those ids first.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import app.ids2.ColorIds;
import app.ids2.ViewIds;

public class CashierHalfPageTitleLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Static and shared by all instances. Each guarded method passes it to PatchProxy.proxy and
     * skips its own body when the call is reported as supported, returning the proxy result where
     * the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView backIv;
    /**
     * The three listeners are optional and can be set at any time. onClick reads them at click
     * time, so a null listener simply swallows the click.
     */
    private View.OnClickListener backListener;
    private ImageView closeIv;
    private View.OnClickListener closeListener;
    private TextView leftTitleTextView;
    private View.OnClickListener leftTitleListener;
    private RelativeLayout titleContainer;
    private TextView titleTextView;

    public CashierHalfPageTitleLayout(Context context) {
        super(context);
    }

    public CashierHalfPageTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CashierHalfPageTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Children only exist once inflation has finished, which is why the lookup happens here
        // and not in the constructors.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A layout missing any of these ids leaves a null field, and the setOnClickListener calls
        // below would then throw.
        this.titleContainer = (RelativeLayout) findViewById(ViewIds.titleContainer);
        this.closeIv = (ImageView) findViewById(ViewIds.closeIv);
        this.backIv = (ImageView) findViewById(ViewIds.backIv);
        this.titleTextView = (TextView) findViewById(ViewIds.titleTv);
        this.leftTitleTextView = (TextView) findViewById(ViewIds.leftTitleTv);
        // This view itself is the click listener for all three children, so onClick can filter and
        // dispatch by id in one place.
        this.closeIv.setOnClickListener(this);
        this.backIv.setOnClickListener(this);
        this.leftTitleTextView.setOnClickListener(this);
        DeviceInfo.setNightMode(this.leftTitleTextView, DeviceInfo.nightModeStyle);
        DeviceInfo.setNightMode(this.titleTextView, DeviceInfo.nightModeStyle);
        // Accessibility services are told that the close icon and the left title are buttons,
        // since both carry click listeners.
        AccessibilityUtils.setCustomClassName(this.closeIv, Button.class.getName());
        AccessibilityUtils.setCustomClassName(this.leftTitleTextView, Button.class.getName());
    }

    /**
     * The int form loads a string resource by id and the String form sets text directly. Both need
     * inflation first.
     */
    public void setTitleText(@StringRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 10386, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.titleTextView.setText(resId);
    }

    public void setTitleText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 10387, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.titleTextView.setText(text);
    }

    /**
     * Throws if called before inflation, because titleTextView is still null. getText() is turned
     * into a plain String.
     */
    public String getTitleText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10388, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.titleTextView.getText().toString();
    }

    /**
     * Hands out the live TextView, so callers can change it directly without going through the
     * setters.
     */
    public TextView getTitleTextView() {
        return this.titleTextView;
    }

    public void setLeftTitleText(@StringRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 10389, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.leftTitleTextView.setText(resId);
    }

    /**
     * Only the left title gets a color call. Back and close are enabled or disabled with no color
     * change here. For example, false disables all three and paints the left title with
     * ColorIds.disabledText.
     */
    public void setClickEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10390, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.backIv.setEnabled(isEnable);
        this.closeIv.setEnabled(isEnable);
        this.leftTitleTextView.setEnabled(isEnable);
        this.leftTitleTextView.setTextColor(getResources().getColor(isEnable ? ColorIds.enabledText : ColorIds.disabledText));
    }

    /**
     * Takes a View visibility constant. Because setMode also sets the left title's visibility,
     * whichever of the two is called last wins.
     */
    public void setLeftTitleVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 10391, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.leftTitleTextView.setVisibility(visibility);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A click is dropped when DoubleClickHelper.isFastDoubleClick returns true, before any id
        // is checked.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10392, new Class[]{View.class}, Void.TYPE).isSupported || DoubleClickHelper.isFastDoubleClick()) {
            return;
        }
        // Each branch returns after calling its listener. When the listener is null, control falls
        // through to the next id check, which cannot match, so the click ends with nothing done.
        if (view.getId() == ViewIds.backIv) {
            View.OnClickListener onClickListener = this.backListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
                return;
            }
        }
        if (view.getId() == ViewIds.closeIv) {
            View.OnClickListener onClickListener2 = this.closeListener;
            if (onClickListener2 != null) {
                onClickListener2.onClick(view);
                return;
            }
        }
        if (view.getId() == ViewIds.leftTitleTv) {
            View.OnClickListener onClickListener3 = this.leftTitleListener;
            if (onClickListener3 != null) {
                onClickListener3.onClick(view);
            }
        }
    }

    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setLeftTitleListener(View.OnClickListener leftTitleListener) {
        this.leftTitleListener = leftTitleListener;
    }

    /**
     * Every branch sets the visibility of all three children, so the latest call decides what
     * shows. The layout changes made by modes 1 and 4 are not undone by a later call with another
     * mode.
     */
    public void setMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 10383, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 1 shows back only, 3 shows close and the left title, 4 is like 3 with a taller
        // title area, 5 shows close and back, and any other value shows close only.
        if (mode != 1) {
            if (mode != 3) {
                if (mode != 4) {
                    if (mode != 5) {
                        this.closeIv.setVisibility(View.VISIBLE);
                        this.backIv.setVisibility(View.GONE);
                        this.leftTitleTextView.setVisibility(View.GONE);
                        return;
                    }
                    this.closeIv.setVisibility(View.VISIBLE);
                    this.backIv.setVisibility(View.VISIBLE);
                    this.leftTitleTextView.setVisibility(View.GONE);
                    return;
                }
                this.closeIv.setVisibility(View.VISIBLE);
                this.backIv.setVisibility(View.GONE);
                this.leftTitleTextView.setVisibility(View.VISIBLE);
                // For mode 4 the title margins depend on font size. With large font the top is 75
                // dp and the bottom 29 dp, otherwise 65 dp and 23 dp, each passed through
                // WalletUtils.dpToPx with this view's context.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleTextView.getLayoutParams();
                layoutParams.topMargin = WalletUtils.dpToPx(getContext(), FontSizeUtils.isLargeFont() ? 75.0f : 65.0f);
                layoutParams.bottomMargin = WalletUtils.dpToPx(getContext(), FontSizeUtils.isLargeFont() ? 29.0f : 23.0f);
                this.titleTextView.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams titleLayoutParams = this.titleContainer.getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the container takes its height
                // from its content, including the new margins, rather than a fixed value.
                titleLayoutParams.height = -2;
                this.titleContainer.setLayoutParams(titleLayoutParams);
                return;
            }
            this.closeIv.setVisibility(View.VISIBLE);
            this.backIv.setVisibility(View.GONE);
            this.leftTitleTextView.setVisibility(View.VISIBLE);
            return;
        }
        this.closeIv.setVisibility(View.GONE);
        this.backIv.setVisibility(View.VISIBLE);
        this.leftTitleTextView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.titleTextView.getLayoutParams();
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, which centers the title vertically within its
        // parent when only back is shown.
        layoutParams2.addRule(15);
        this.titleTextView.setLayoutParams(layoutParams2);
    }

    /**
     * Delegates to RelativeLayout unless the patch proxy handles the call, in which case the proxy
     * result is cast to RelativeLayout.LayoutParams.
     */
    @Override // android.view.ViewGroup, android.view.ViewParent, android.view.View
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 10393, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (RelativeLayout.LayoutParams) proxy.result : super.generateLayoutParams(attrs);
    }

    public ImageView getCloseIv() {
        return this.closeIv;
    }

    /**
     * Follows the same pattern: a supported proxy result is cast to ViewGroupOverlay, and
     * otherwise the parent's overlay is returned.
     */
    @Override // android.view.View
    public android.view.ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10394, new Class[0], ViewOverlay.class);
        return proxy.isSupported ? (android.view.ViewGroupOverlay) proxy.result : super.getOverlay();
    }
}
