/*
 * Builds a title bar as a RelativeLayout with a left button, a right button, a title and a second
 * title, and keeps the titles placed between the buttons. After inflation, bindViews looks up the
 * four children and registers one TitleTextWatcher on each of them. Text changes and measure
 * passes then run TitleLayoutHelper.bindAndLayout with the last measured width and height. The
 * helper measures the buttons and titles, caps the buttons' max widths and sets the title paddings
 * to match. Most setters make their target view visible before changing it, and setting a button
 * background clears its text, so a button shows either a label or an image.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import res.IdRes;

/**
 * Children are looked up by id, so the inflated layout must supply leftButton, rightButton, title
 * and secondTitle with these widget types. Where PatchProxy reports a supported result, that
 * result replaces the method body below it.
 */
public class HeaderView extends RelativeLayout {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call, together with a
     * per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width and height sizes taken from the specs in onMeasure and read by
     * TitleTextWatcher.updateLayout. Both stay 0 until the first measure pass, so a relayout
     * triggered by text before then returns false.
     */
    int measuredHeight;
    int measuredWidth;
    private Button leftButton;
    private ListView listView;
    /**
     * One watcher serves all four children, so a text change in any of them lays out the whole bar
     * again.
     */
    private TitleTextWatcher layoutHelper = null;
    /**
     * Resolved during field initialization, after the superclass constructor has run. It turns
     * string ids into text for the button setters.
     */
    private Resources resources = getResources();
    private Button rightButton;
    private TextView secondTitleView;
    /**
     * bindViews sets this to the header itself, so the scroll-to-top click listener covers the
     * whole bar, not only the title.
     */
    private View titleContainer;
    private TextView titleView;

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created here, before inflation finishes, so the watcher exists when bindViews registers
        // it on the children.
        this.layoutHelper = new TitleTextWatcher(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeaderView(Context context) {
        this(context, null);
    }

    /**
     * Static accessor that the anonymous click listener uses to reach listView. It returns null
     * until setTitleClickToListViewSelection0 is given a non-null list.
     */
    static ListView getListView(HeaderView headerView) {
        return headerView.listView;
    }

    /**
     * The children must already exist when this runs. The visibility setters and
     * setTitleClickToListViewSelection0 dereference the fields set here with no null check, so
     * they need this method to have run first.
     */
    public void bindViews() {
        // When PatchProxy reports the call as supported, the body is skipped. The same guard opens
        // most methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3024, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.leftButton = (Button) findViewById(IdRes.leftButton);
        this.rightButton = (Button) findViewById(IdRes.rightButton);
        this.titleView = (TextView) findViewById(IdRes.title);
        this.secondTitleView = (TextView) findViewById(IdRes.secondTitle);
        // Because the same watcher is on all four views, any text change reruns the title layout.
        // That includes the null text set by the background setters.
        this.leftButton.addTextChangedListener(this.layoutHelper);
        this.rightButton.addTextChangedListener(this.layoutHelper);
        this.titleView.addTextChangedListener(this.layoutHelper);
        this.secondTitleView.addTextChangedListener(this.layoutHelper);
        this.titleContainer = this;
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // With no supported patch result, this falls back to RelativeLayout's own params. The
        // helper later casts the children's params to RelativeLayout.LayoutParams to read their
        // margins.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect,
                false, 3052, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (RelativeLayout.LayoutParams) proxy.result
                : super.generateLayoutParams(attrs);
    }

    public Button getLeftButton() {
        return this.leftButton;
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                3053, new Class[0], ViewOverlay.class);
        return proxy.isSupported ? (ViewGroupOverlay) proxy.result : super.getOverlay();
    }

    public Button getRightButton() {
        return this.rightButton;
    }

    public TextView getSecondTitle() {
        return this.secondTitleView;
    }

    public TextView getTitle() {
        return this.titleView;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3023, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the inflated children are attached before bindViews looks them up.
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 3025, clsArr, Void.TYPE)
                .isSupported) {
            return;
        }
        // Sizes are stored before updateLayout, so the helper works with this pass's spec sizes.
        // super.onMeasure then measures the children with the paddings and max widths just
        // applied.
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.layoutHelper.updateLayout();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Shows the button, clears its text and sets an image resource, so the button carries the
     * image instead of a label. Clearing the text also triggers a relayout through the watcher.
     */
    public void setLeftButtonBackground(int backgroundRes) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(backgroundRes)}, this, changeQuickRedirect, false,
                        3032, new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            setLeftButtonVisibility(0);
            TextView textView = this.leftButton;
            if (textView != null) {
                textView.setText((CharSequence) null);
                this.leftButton.setBackgroundResource(backgroundRes);
            }
        }
    }

    /**
     * The button is shown even for a null listener, and in that case any earlier listener stays
     * attached.
     */
    public void setLeftButtonClickListener(View.OnClickListener listener) {
        if (!PatchProxy
                .proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3042,
                        new Class[]{View.OnClickListener.class}, Void.TYPE)
                .isSupported) {
            setLeftButtonVisibility(0);
            if (listener != null) {
                this.leftButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Only toggles the enabled state; unlike most left-button setters, it leaves visibility as it
     * is.
     */
    public void setLeftButtonEnable(boolean enable) {
        if (!PatchProxy
                .proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, changeQuickRedirect,
                        false, 3045, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            View view = this.leftButton;
            if (view != null) {
                view.setEnabled(enable);
            }
        }
    }

    /**
     * Resolves the string id and hands the text to the String overload, which also clears the
     * background.
     */
    public void setLeftButtonText(int textId) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(textId)}, this, changeQuickRedirect, false, 3034,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            setLeftButtonText(this.resources.getString(textId));
        }
    }

    /**
     * The value goes to setTextColor(int) as a color. Unlike setRightButtonTextColor, this does
     * not change visibility.
     */
    public void setLeftButtonTextColor(int colorId) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 3036,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            TextView textView = this.leftButton;
            if (textView != null) {
                textView.setTextColor(colorId);
            }
        }
    }

    /**
     * Has no null check, so calling it before bindViews throws. The other left-button setters that
     * show the button go through this method.
     */
    public void setLeftButtonVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false,
                3047, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.leftButton.setVisibility(visibility);
    }

    /**
     * Makes the title visible and attaches the listener to the title text only.
     * setTitleClickToListViewSelection0, by contrast, listens on the whole bar.
     */
    public void setOnTitleClickListener(View.OnClickListener listener) {
        if (!PatchProxy
                .proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3044,
                        new Class[]{View.OnClickListener.class}, Void.TYPE)
                .isSupported) {
            setTitleVisibility(0);
            if (listener != null) {
                this.titleView.setOnClickListener(listener);
            }
        }
    }

    /**
     * Right-button counterpart of setLeftButtonBackground(int): it shows the button, clears the
     * label and sets the image resource.
     */
    public void setRightButtonBackground(int resid) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 3037,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            setRightButtonVisibility(0);
            TextView textView = this.rightButton;
            if (textView != null) {
                textView.setText((CharSequence) null);
                this.rightButton.setBackgroundResource(resid);
            }
        }
    }

    /**
     * A null listener still shows the button and leaves any earlier listener in place.
     */
    public void setRightButtonClickListener(View.OnClickListener listener) {
        if (!PatchProxy
                .proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3043,
                        new Class[]{View.OnClickListener.class}, Void.TYPE)
                .isSupported) {
            setRightButtonVisibility(0);
            if (listener != null) {
                this.rightButton.setOnClickListener(listener);
            }
        }
    }

    public void setRightButtonEnable(boolean enable) {
        if (!PatchProxy
                .proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, changeQuickRedirect,
                        false, 3046, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            View view = this.rightButton;
            if (view != null) {
                view.setEnabled(enable);
            }
        }
    }

    /**
     * Resolves the string id and hands the text to the String overload, which also clears the
     * background.
     */
    public void setRightButtonText(int textId) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(textId)}, this, changeQuickRedirect, false, 3039,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            setRightButtonText(this.resources.getString(textId));
        }
    }

    /**
     * Unlike setLeftButtonTextColor, this also makes the right button visible before setting the
     * color value.
     */
    public void setRightButtonTextColor(int colorId) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 3041,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            setRightButtonVisibility(0);
            TextView textView = this.rightButton;
            if (textView != null) {
                textView.setTextColor(colorId);
            }
        }
    }

    /**
     * Has no null check, so it needs bindViews to have run. The right-button setters that show the
     * button go through this method.
     */
    public void setRightButtonVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false,
                3048, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.rightButton.setVisibility(visibility);
    }

    /**
     * The second title is shown before its text is set. Once visible with text, it counts toward
     * titleWidth in the helper and receives the same padding as the title.
     */
    public void setSecondTitle(CharSequence text) {
        if (!PatchProxy
                .proxy(new Object[]{text}, this, changeQuickRedirect, false, 3029,
                        new Class[]{CharSequence.class}, Void.TYPE)
                .isSupported) {
            setSecondTitleVisibility(0);
            TextView textView = this.secondTitleView;
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    public void setSecondTitleColor(int colorId) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 3031,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            TextView textView = this.secondTitleView;
            if (textView != null) {
                textView.setTextColor(colorId);
            }
        }
    }

    /**
     * 8 is View.GONE. In that case the title gets new params with wrap_content width and
     * match_parent height, replacing its existing params entirely. Any other value leaves the
     * title's params as they are.
     */
    public void setSecondTitleVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false,
                3050, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visibility == 8) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
            this.titleView.setLayoutParams(layoutParams);
        }
        this.secondTitleView.setVisibility(visibility);
    }

    /**
     * Shows the title and sets its text. The watcher then recomputes titleWidth and the paddings.
     */
    public void setTitle(CharSequence text) {
        if (!PatchProxy
                .proxy(new Object[]{text}, this, changeQuickRedirect, false, 3026,
                        new Class[]{CharSequence.class}, Void.TYPE)
                .isSupported) {
            setTitleVisibility(0);
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    /**
     * Needs bindViews to have set titleContainer. A null list is ignored and any earlier listener
     * is kept. Otherwise, a click anywhere on the bar calls setSelection(0) on the stored list,
     * which jumps it to the first item.
     */
    public void setTitleClickToListViewSelection0(ListView listview) {
        if (PatchProxy.proxy(new Object[]{listview}, this, changeQuickRedirect, false, 3051,
                new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listview != null) {
            this.listView = listview;
            this.titleContainer.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy
                            .proxy(new Object[]{v}, this, changeQuickRedirect, false, 3054,
                                    new Class[]{View.class}, Void.TYPE)
                            .isSupported) {
                        // Reads listView when the click happens, so it uses the list most recently
                        // stored.
                        HeaderView.getListView(HeaderView.this).setSelection(0);
                    }
                }
            });
        }
    }

    public void setTitleColor(int colorId) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 3028,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setTextColor(colorId);
            }
        }
    }

    /**
     * Has no null check, so it needs bindViews to have run. setTitle and setOnTitleClickListener
     * call it with 0, View.VISIBLE.
     */
    public void setTitleVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false,
                3049, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.titleView.setVisibility(visibility);
    }

    /**
     * Order matters here. setLeftButtonBackground(Drawable) sets the text to null, so the new text
     * must be set after it; in the other order the label would be wiped.
     */
    public void setLeftButtonText(String text) {
        if (!PatchProxy
                .proxy(new Object[]{text}, this, changeQuickRedirect, false, 3035,
                        new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            setLeftButtonVisibility(0);
            if (this.leftButton != null) {
                setLeftButtonBackground((Drawable) null);
                this.leftButton.setText(text);
            }
        }
    }

    /**
     * Same order as the left version: the background and text are cleared first, and only then is
     * the new label set.
     */
    public void setRightButtonText(String text) {
        if (!PatchProxy
                .proxy(new Object[]{text}, this, changeQuickRedirect, false, 3040,
                        new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            setRightButtonVisibility(0);
            if (this.rightButton != null) {
                setRightButtonBackground((Drawable) null);
                this.rightButton.setText(text);
            }
        }
    }

    /**
     * Shows the second title, then sets its text from the string resource through
     * TextView.setText(int).
     */
    public void setSecondTitle(int resourceId) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 3030,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            setSecondTitleVisibility(0);
            TextView textView = this.secondTitleView;
            if (textView != null) {
                textView.setText(resourceId);
            }
        }
    }

    /**
     * Shows the title, then sets its text from the string resource through TextView.setText(int).
     */
    public void setTitle(int resourceId) {
        if (!PatchProxy
                .proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 3027,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            setTitleVisibility(0);
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(resourceId);
            }
        }
    }

    /**
     * Shows the button and swaps its label for the drawable. The text setters pass null here to
     * remove any background before setting their label.
     */
    public void setLeftButtonBackground(Drawable drawable) {
        if (!PatchProxy
                .proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3033,
                        new Class[]{Drawable.class}, Void.TYPE)
                .isSupported) {
            setLeftButtonVisibility(0);
            TextView textView = this.leftButton;
            if (textView != null) {
                textView.setText((CharSequence) null);
                this.leftButton.setBackground(drawable);
            }
        }
    }

    /**
     * Right-button counterpart of the Drawable overload above; the String text setter relies on it
     * to clear the image first.
     */
    public void setRightButtonBackground(Drawable drawable) {
        if (!PatchProxy
                .proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3038,
                        new Class[]{Drawable.class}, Void.TYPE)
                .isSupported) {
            setRightButtonVisibility(0);
            TextView textView = this.rightButton;
            if (textView != null) {
                textView.setText((CharSequence) null);
                this.rightButton.setBackground(drawable);
            }
        }
    }

    /**
     * Bridges text changes to TitleLayoutHelper. Only afterTextChanged acts, so each edit triggers
     * one layout once the new text is in place.
     */
    public class TitleTextWatcher implements TextWatcher {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Owns the layout helper, and with it the widths cached from the previous run.
         */
        private TitleLayoutHelper helper = null;

        TitleTextWatcher(Context context) {
            this.helper = new TitleLayoutHelper(context);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3064,
                    new Class[]{Editable.class}, Void.TYPE).isSupported) {
                updateLayout();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Passes the header's last measured width and height. It returns the helper's result,
         * which is false without any layout while either size is still 0.
         */
        boolean updateLayout() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 3063, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            TitleLayoutHelper titleLayoutHelper = this.helper;
            HeaderView headerView = HeaderView.this;
            return titleLayoutHelper.bindAndLayout(headerView, new int[]{headerView.measuredWidth, HeaderView.this.measuredHeight});
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Static, so it keeps its own reference to the header, which is refreshed on each
     * bindAndLayout call. All widths are in pixels and carry over between calls.
     */
    public static class TitleLayoutHelper {

        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        private TextView secondTitleText = null;
        private TextView titleText = null;
        private Button leftButtonView = null;
        private Button rightButtonView = null;
        private HeaderView header = null;
        /**
         * Header width and height from the last bindAndLayout call. A layout runs only when both
         * are above 0.
         */
        private int availableWidth = 0;
        private int availableHeight = 0;
        /**
         * Width left for the buttons once the shortened title is subtracted. fitTitle sets it only
         * when it fails, and layoutTitles reads it right after.
         */
        private int remainingWidth = 0;
        /**
         * Full button widths from measureViewWidth, including padding and margins. The margin
         * fields hold the sum of each button's left and right margins.
         */
        private int leftButtonWidth = 0;
        private int rightButtonWidth = 0;
        private int leftButtonMargins = 0;
        private int rightButtonMargins = 0;
        /**
         * The wider of the title and second-title text widths, without padding.
         */
        private int titleWidth = 0;
        /**
         * When the title is longer than this many characters, its first ellipsisThreshold + 1
         * characters plus "..." are measured as its minimum width. With 2, "Wallet" is measured as
         * "Wal...".
         */
        private int ellipsisThreshold = 2;

        TitleLayoutHelper(Context context) {
            this.context = context;
        }

        /**
         * Sets the start and end padding of the title, and of the second title when visible, from
         * the widths given for each side. One of four cases is chosen by comparing the free space
         * with the button widths.
         */
        private void applyPadding(int leftPadding, int rightPadding) {
            Object[] objArr = {new Integer(leftPadding), new Integer(rightPadding)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class<?>[] clsArr = new Class[2];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = Integer.TYPE;
            if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 3061, clsArr, Void.TYPE)
                    .isSupported) {
                return;
            }
            // The larger of the two side widths; centering is allowed only if each half of the
            // free space covers it.
            int maxPadding = leftPadding < rightPadding ? rightPadding : leftPadding;
            TextView textView = this.titleText;
            if (textView != null) {
                int i = this.availableWidth;
                int i2 = this.titleWidth;
                // Case 1: the title and both sides fill the width or more, so each side is padded
                // by its own width and the text gets whatever is left.
                if (i <= leftPadding + rightPadding + i2) {
                    textView.setPaddingRelative(leftPadding, textView.getPaddingTop(),
                            rightPadding, this.titleText.getPaddingBottom());
                    if (this.secondTitleText.getVisibility() == View.VISIBLE) {
                        TextView textView2 = this.secondTitleText;
                        textView2.setPaddingRelative(leftPadding, textView2.getPaddingTop(),
                                rightPadding, this.secondTitleText.getPaddingBottom());
                    }
                } else if ((i - i2) / 2 >= maxPadding) {
                    // Case 2: each half of the free space is at least the larger side, so both
                    // paddings are (availableWidth - titleWidth) / 2 and the title is centered on
                    // the whole bar. For example, width 1000, title 300 and sides 200 and 100 give
                    // 350 on each side.
                    textView.setPaddingRelative((i - i2) / 2, textView.getPaddingTop(),
                            (this.availableWidth - this.titleWidth) / 2, this.titleText.getPaddingBottom());
                    if (this.secondTitleText.getVisibility() == View.VISIBLE) {
                        TextView textView3 = this.secondTitleText;
                        textView3.setPaddingRelative((this.availableWidth - this.titleWidth) / 2,
                                textView3.getPaddingTop(), (this.availableWidth - this.titleWidth)
                                        / 2, this.secondTitleText.getPaddingBottom());
                    }
                } else if (leftPadding > rightPadding) {
                    // Case 3: centering would run into the wider left side, so the start padding
                    // is that width and the end padding takes the rest. For example, width 1000,
                    // title 300, left 400 and right 100 give 400 and 300.
                    textView.setPaddingRelative(leftPadding, textView.getPaddingTop(),
                            (this.availableWidth - leftPadding) - this.titleWidth,
                            this.titleText.getPaddingBottom());
                    if (this.secondTitleText.getVisibility() == View.VISIBLE) {
                        TextView textView4 = this.secondTitleText;
                        textView4.setPaddingRelative(leftPadding, textView4.getPaddingTop(),
                                (this.availableWidth - leftPadding) - this.titleWidth,
                                this.secondTitleText.getPaddingBottom());
                    }
                } else {
                    // Case 4: the right side is at least as wide as the left, so the end padding
                    // is its width and the start padding takes the rest.
                    textView.setPaddingRelative(
                            (this.availableWidth - rightPadding) - this.titleWidth,
                            textView.getPaddingTop(), rightPadding, this.titleText.getPaddingBottom());
                    if (this.secondTitleText.getVisibility() == View.VISIBLE) {
                        TextView textView5 = this.secondTitleText;
                        textView5.setPaddingRelative(
                                (this.availableWidth - rightPadding) - this.titleWidth,
                                textView5.getPaddingTop(), rightPadding,
                                this.secondTitleText.getPaddingBottom());
                    }
                }
            }
        }

        /**
         * Checks whether both buttons at full width fit beside the title shortened to a few
         * characters plus "...". If they do not, it records remainingWidth and returns false. If
         * they do, it caps each button's max width and pads the title by the button widths.
         */
        private boolean fitTitle() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 3057, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Stays 0 when the title has no visible text, so only the two button widths are
            // tested.
            float halfMeasuredText = 0.0f;
            if (hasText(this.titleText)) {
                String shortTitle;
                if (this.titleText.getText().toString().length() > this.ellipsisThreshold) {
                    shortTitle = this.titleText.getText().toString()
                            .substring(0, this.ellipsisThreshold + 1);
                } else {
                    shortTitle = this.titleText.getText().toString();
                }
                halfMeasuredText = this.titleText.getPaint().measureText(shortTitle + "...");
            }
            // For example, width 1080, buttons 200 and 150 and a shortened title of 100 sum to
            // 450, which fits. With buttons of 600 and 500 the sum exceeds 1080, and
            // remainingWidth becomes 1080 - 100 = 980.
            if (((float) this.leftButtonWidth) + halfMeasuredText
                    + this.rightButtonWidth > ((float) this.availableWidth)) {
                this.remainingWidth = this.availableWidth
                        - ((int) Math.floor((double) halfMeasuredText));
                return false;
            }
            if (this.leftButtonView != null) {
                // Margins are taken off because setMaxWidth limits the view itself, while
                // leftButtonWidth includes the margins.
                this.leftButtonView.setMaxWidth(this.leftButtonWidth - this.leftButtonMargins);
            }
            if (this.rightButtonView != null) {
                this.rightButtonView.setMaxWidth(this.rightButtonWidth - this.rightButtonMargins);
            }
            applyPadding(this.leftButtonWidth, this.rightButtonWidth);
            return true;
        }

        /**
         * True only for a non-null, visible view whose text has at least one character other than
         * a plain space. Tabs and other whitespace still count as text.
         */
        private boolean hasText(TextView view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                    false, 3060, new Class[]{TextView.class}, Boolean.TYPE);
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue()
                    : view != null && view.getVisibility() == View.VISIBLE && view.getText() != null
                            && view.getText().toString().replaceAll(" ", "").length() > 0;
        }

        /**
         * Estimates the horizontal space a child needs. With text, that is the text width or the
         * background's intrinsic width, whichever is larger. Without text, it is the background's
         * intrinsic width, or 0 with no background.
         */
        private int measureViewWidth(TextView view) {
            int intrinsicWidth;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                    false, 3059, new Class[]{TextView.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // A null or non-visible view starts at 0. A non-null hidden view still has its padding
            // and margins added below.
            if (view == null || view.getVisibility() != View.VISIBLE) {
                intrinsicWidth = 0;
            } else if (hasText(view)) {
                intrinsicWidth = (int) view.getPaint().measureText(view.getText().toString());
                Drawable drawable = view.getBackground();
                if (drawable != null) {
                    intrinsicWidth = Math.max(intrinsicWidth, drawable.getIntrinsicWidth());
                }
            } else {
                Drawable drawable = view.getBackground();
                intrinsicWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
            }
            if (view != null) {
                // The cast requires the child to sit in this RelativeLayout, which holds for the
                // header's own children.
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) view.getLayoutParams();
                intrinsicWidth += view.getPaddingLeft() + layoutParams.leftMargin
                        + view.getPaddingRight() + layoutParams.rightMargin;
            }
            return intrinsicWidth;
        }

        /**
         * Refreshes the cached children and widths from the header. Margins and titleWidth keep
         * their previous values when the related view is null or the title is not visible. It
         * always returns true once it runs.
         */
        private boolean measureViews() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 3058, new Class[0], Boolean.TYPE);
            // Holds the second-title width first, then the larger of the two title widths.
            int i = 0;
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            this.leftButtonView = this.header.getLeftButton();
            this.rightButtonView = this.header.getRightButton();
            this.titleText = this.header.getTitle();
            this.secondTitleText = this.header.getSecondTitle();
            this.leftButtonWidth = measureViewWidth(this.leftButtonView);
            this.rightButtonWidth = measureViewWidth(this.rightButtonView);
            TextView textView = this.leftButtonView;
            if (textView != null) {
                RelativeLayout.LayoutParams relativeParams =
                        (RelativeLayout.LayoutParams) textView.getLayoutParams();
                this.leftButtonMargins = relativeParams.leftMargin + relativeParams.rightMargin;
            }
            TextView textView2 = this.rightButtonView;
            if (textView2 != null) {
                RelativeLayout.LayoutParams relativeParams =
                        (RelativeLayout.LayoutParams) textView2.getLayoutParams();
                this.rightButtonMargins =
                        relativeParams.leftMargin + relativeParams.rightMargin;
            }
            TextView textView3 = this.titleText;
            // titleWidth is updated only when the title is visible with non-null text. The second
            // title counts only when it is also visible with non-null text.
            if (!(textView3 == null || textView3.getVisibility() != View.VISIBLE
                    || this.titleText.getText() == null)) {
                int width = (int) this.titleText.getPaint()
                        .measureText(this.titleText.getText().toString());
                TextView textView4 = this.secondTitleText;
                if (!(textView4 == null || textView4.getVisibility() != View.VISIBLE
                        || this.secondTitleText.getText() == null)) {
                    i = (int) this.secondTitleText.getPaint()
                            .measureText(this.secondTitleText.getText().toString());
                }
                // The wider line is kept so that the padding computed from it fits both titles.
                if (width > i) {
                    i = width;
                }
                this.titleWidth = i;
            }
            return true;
        }

        /**
         * Tries fitTitle first. When that fails, it splits remainingWidth between the buttons,
         * letting each label wrap to about two lines through measureFittedWidth, then sets max
         * widths and paddings.
         */
        private boolean layoutTitles() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 3056, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (fitTitle()) {
                return true;
            }
            // Each slot starts with allottedWidth equal to the button's full width from
            // measureViews.
            ButtonSlot[] slots = {new ButtonSlot(this.leftButtonView, this.leftButtonWidth, this.leftButtonMargins),
                    new ButtonSlot(this.rightButtonView, this.rightButtonWidth, this.rightButtonMargins)};
            // The wider button is handled first
            if (slots[0].width < slots[1].width) {
                // On equal widths no swap happens, and the left button stays in the first slot.
                ButtonSlot slot = slots[0];
                slots[0] = slots[1];
                slots[1] = slot;
            }
            // Each button first gets its fitted width measured against the whole remainingWidth.
            for (int i = 0; i < 2; i++) {
                ButtonSlot slot = slots[i];
                slot.allottedWidth = measureFittedWidth(slot.view, this.remainingWidth);
            }
            // If both together are too wide, the narrower button is limited to half and the wider
            // one gets what the narrower actually took. For example, with remainingWidth 400 and
            // fitted widths 250 and 200, the total of 450 exceeds 400. The narrower is refit
            // against 200 and the wider against 400 minus that result.
            if (slots[0].allottedWidth + slots[1].allottedWidth > this.remainingWidth) {
                ButtonSlot slot = slots[1];
                slot.allottedWidth = measureFittedWidth(slot.view, this.remainingWidth / 2);
                ButtonSlot slot1 = slots[0];
                slot1.allottedWidth = measureFittedWidth(slot1.view, this.remainingWidth - slots[1].allottedWidth);
            } else if (slots[1].width < this.remainingWidth - slots[0].allottedWidth) {
                // Otherwise, if the narrower button fits at full width beside the wider one's
                // fitted width, it keeps its full width so its label need not wrap. If it does not
                // fit, it keeps its fitted width.
                ButtonSlot slot = slots[1];
                slot.allottedWidth = slot.width;
            }
            for (int i = 0; i < 2; i++) {
                ButtonSlot slot = slots[i];
                if (slot.view != null) {
                    // Margins are subtracted because allottedWidth includes them, while
                    // setMaxWidth limits the view alone.
                    slot.view.setMaxWidth(slot.allottedWidth - slot.margin);
                }
            }
            // The slots may have been swapped, so comparing against leftButtonView restores the
            // left and right order for the padding.
            if (slots[0].view == this.leftButtonView) {
                applyPadding(slots[0].allottedWidth, slots[1].allottedWidth);
            } else {
                applyPadding(slots[1].allottedWidth, slots[0].allottedWidth);
            }
            return true;
        }

        /**
         * Entry point from TitleTextWatcher. viseSize holds width and then height. When either is
         * 0 or less, or the header is null, it returns false and changes no view; otherwise it
         * measures and returns the result of layoutTitles.
         */
        boolean bindAndLayout(HeaderView headerObject, int[] viseSize) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headerObject, viseSize},
                    this, changeQuickRedirect, false, 3055,
                    new Class[]{HeaderView.class, int[].class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            this.header = headerObject;
            this.availableWidth = viseSize[0];
            this.availableHeight = viseSize[1];
            if (this.availableWidth > 0 && this.availableHeight > 0 && headerObject != null) {
                measureViews();
                return layoutTitles();
            }
            return false;
        }

        /**
         * Returns the width a button needs if its label may wrap onto two lines, capped at
         * availableWidth2. Padding is always added, plus margins when the params carry them.
         */
        int measureFittedWidth(TextView view, int availableWidth2) {
            Object[] objArr = {view, new Integer(availableWidth2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class<?>[] clsArr = new Class[2];
            clsArr[0] = TextView.class;
            clsArr[1] = Integer.TYPE;
            PatchProxyResult proxy =
                    PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 3062, clsArr,
                            Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int textWidth = 0;
            String string = view.getText().toString();
            Paint textPaint = view.getPaint();
            if (hasText(view)) {
                // Text at least twice the limit cannot fit on two lines of it, so the limit is
                // returned without searching for a split.
                if ((int) textPaint.measureText(string) >= availableWidth2 * 2) {
                    return availableWidth2;
                }
                // Find where the text splits into two halves of about equal width
                int index = 0;
                int splitIndex;
                // Finds the first split where the leading part is at least as wide as the rest.
                // For example, with four 10-pixel characters, split 1 gives 10 against 30 and
                // split 2 gives 20 against 20 and stops, so the wider half is 20.
                while (true) {
                    if (index >= string.length()) {
                        splitIndex = 0;
                        break;
                    }
                    splitIndex = index + 1;
                    if (((int) textPaint.measureText(string.substring(0, splitIndex)))
                            >= ((int) textPaint.measureText(
                                    string.substring(splitIndex, string.length())))) {
                        break;
                    }
                    index = splitIndex;
                }
                // When the loop stops at the last character, that character is moved into the
                // second part. For a single character the split becomes 0, and the whole character
                // counts in the second part.
                if (index >= string.length() - 1) {
                    splitIndex = string.length() - 1;
                }
                int rightPaddingWidth = (int) textPaint.measureText(string.substring(0, splitIndex));
                int rightPaddingWidth2 =
                        (int) textPaint.measureText(string.substring(splitIndex, string.length()));
                // The wider part sets the width, since the label needs that width to hold its
                // longer line.
                if (rightPaddingWidth > rightPaddingWidth2) {
                    textWidth = rightPaddingWidth;
                } else {
                    textWidth = rightPaddingWidth2;
                }
            }
            int paddingLeft = textWidth + view.getPaddingLeft() + view.getPaddingRight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                paddingLeft +=
                        ((ViewGroup.MarginLayoutParams) params).leftMargin
                        + ((ViewGroup.MarginLayoutParams) params).rightMargin;
            }
            // Capping at availableWidth2 keeps each button inside the share it was offered.
            return paddingLeft > availableWidth2 ? availableWidth2 : paddingLeft;
        }

        /**
         * Working record for one button in layoutTitles: its view, its full width and margins from
         * measureViews, and allottedWidth, which starts at the full width and is narrowed by the
         * fitting steps.
         */
        private static class ButtonSlot {

            private int allottedWidth;
            private int margin;
            private int width;
            private TextView view;

            private ButtonSlot(TextView view2, int width2, int margin2) {
                this.view = view2;
                this.width = width2;
                this.margin = margin2;
                this.allottedWidth = width2;
            }
        }
    }
}
