/*
 * Builds and configures a pop-up notification view inside an existing view hierarchy. The static
 * factories climb from a given view to pick a host parent, inflate the content layout against it,
 * construct the instance and set title and duration. The setters reach the title, subtitle, icon,
 * close and action views through the content layout, which is taken to be the first child of
 * popView. setAction records whether an action is shown, and getDuration uses that to ask the
 * system accessibility manager for a recommended timeout. addStartText and addEndText rebuild the
 * main title text with styled spans before and after the existing text.
 */
package com.torviria.widget.vpoppush.popbaselayout.baselayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.widget.button.VButton;

import ids.LayoutIds;

public class VInternal extends VBasePopPushInternal<VInternal> {

    /**
     * Fetched from the parent's context in both constructors and read by getDuration to scale the
     * display time.
     */
    @Nullable
    private final AccessibilityManager accessibilityManager2;
    /**
     * Only setAction writes this. It is true while an action with non-empty text and a listener is
     * shown, and adds the controls flag in getDuration.
     */
    private boolean hasAction;

    protected VInternal(@NonNull Context context, @NonNull ViewGroup parent, @NonNull View content, PopPushManager popPushParams) {
        super(context, parent, content, popPushParams);
        // Taken from the parent's context, not from the context argument, which createWithText may
        // pass in separately.
        this.accessibilityManager2 = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * PopPush を含むのに適した親ビューを見つけます。
     *
     * このメソッドはビュー階層を遡ります。CoordinatorLayout が見つかった場合はそれを優先して返します。
     *
     * @param view 開始するビュー
     *
     * @return [view]を含む適切な親ビュー、見つからなかった場合は null
     */
    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        // The loop climbs upward and overwrites this on each plain FrameLayout, so the highest one
        // wins. For example, FrameLayout A inside FrameLayout B, with no CoordinatorLayout and no
        // content-id frame above them, returns B.
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // CoordinatorLayout が見つかったのでそれを使います。
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // コンテントビューに到達したので、これ以上は遡りません。
                    return (ViewGroup) view;
                } else {
                    // 上位にもっと適切なレイアウトがあるかもしれないので、
                    // このレイアウトをフォールバックとして覚えておきます。
                    fallback = (ViewGroup) view;
                }
            }
            if (view != null) {
                // ビューツリーをさらに遡ります
                final ViewParent parent = view.getParent();
                // A parent that is not a View ends the walk, and the loop then returns the
                // fallback.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // CoordinatorLayout もコンテントビューも見つからなかったので、
        // フォールバックがあればそれを、なければ null を返します。
        return fallback;
    }

    private int dpToPx(int dp) {
        float scale = getContext2().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 3dp at density 2.75 gives 8.25 + 0.5 = 8.75,
        // truncated to 8.
        return (int) (dp * scale + 0.5f);
    }

    private VContentLayoutInternal getContentLayout() {
        // A ClassCastException occurs if popView's first child is not a VContentLayoutInternal.
        // Every content accessor below depends on this.
        return (VContentLayoutInternal) (popView.getChildAt(0));
    }

    /**
     *  自定义布局与弹框弹框一体
     */
    public static VInternal makeWithView(@NonNull View view, @NonNull View customView,int duration,PopPushManager popPushParams) {
        // Uses the same parent search as createWithText and fails in the same way when no parent
        // is found.
        final ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view.");
        }

        final Context context = parent.getContext();
        // The layout is inflated with the parent for its layout params but is not attached here.
        final VContentLayoutInternal content =
            (VContentLayoutInternal) LayoutInflater.from(context)
                                     .inflate(LayoutIds.layoutPrimary, parent, false);
        // This constructor passes customView to the base class. No title is set on this path, only
        // the duration.
        final VInternal popPush = new VInternal(context, parent, content, customView, popPushParams);
        popPush.setDuration(duration);
        return popPush;
    }

    /**
     * 設定されたパラメータで PopPush を作成します。
     *
     * @param view     ビューのコンテキストを使用して親ビューを見つけます。
     * @param text     PopPush で表示するテキスト
     * @param duration PopPush が表示される期間
     *
     * @see VInternal#setTitle(CharSequence)
     * @see VInternal#getDuration()
     */
    @NonNull
    public static VInternal makeWithText(@NonNull View view, @NonNull CharSequence text,int duration,PopPushManager popPushParams) {
        // A null context makes createWithText use the parent's context.
        return createWithText(null, view, text, duration, popPushParams);
    }

    /**
     * [view] と [context] 用に設定された、[text] を表示する [VInternal] を作成します。
     *
     * [view] は親ビューを検索するために使用されます。親ビューは
     * [findSuitableParent] によって選択された [ViewGroup] です。
     * [context] が null の場合は親ビューのコンテキストを使用します。
     */
    @NonNull
    private static VInternal createWithText(
        @Nullable Context context,
        @NonNull View view,
        @NonNull CharSequence text,
        int duration, PopPushManager popPushParams
    ) {
        final ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view.");
        }

        // An explicit context takes priority. The same context is used both for inflating and for
        // the instance.
        final Context inflaterContext = context == null ? parent.getContext() : context;
        final VContentLayoutInternal content =
                (VContentLayoutInternal) LayoutInflater.from(inflaterContext)
                        .inflate(LayoutIds.layoutPrimary, parent, false);
        final VInternal popPush =
                new VInternal(inflaterContext, parent, content, popPushParams);
        popPush.setTitle(text);
        popPush.setDuration(duration);
        return popPush;
    }

    @Override
    public void dismissFromUser() {
        super.dismissFromUser();
    }

    /**
     * 根据无障碍设置返回推荐的显示时长。
     */
    @Override
    public int getDuration() {
        int originalDuration = super.getDuration();

        // -2 は無期限表示を意味するので、そのまま返します
        if (originalDuration == -2) {
            return originalDuration;
        }

        // Icons and text are always declared. Controls are added only while hasAction is true, so
        // the same base duration can get a different recommendation once an action is set.
        final int flags = AccessibilityManager.FLAG_CONTENT_ICONS
                | AccessibilityManager.FLAG_CONTENT_TEXT
                | (hasAction
                ? AccessibilityManager.FLAG_CONTENT_CONTROLS
                : 0);

        // The accessibility manager may return a longer time than the original, depending on the
        // user's accessibility timeout setting.
        return accessibilityManager2.getRecommendedTimeoutMillis(originalDuration, flags);
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }

    @Override
    public void attachManager() {
        super.attachManager();
    }

    public VButton getActionButton() {
        return getContentLayout().getActionView();
    }

    public TextView getSubTitleView2() {
        return getContentLayout().getSubTitleView();
    }

    public VInternal setCloseIcon(Drawable closeIcon){
        // A null drawable leaves the current close icon unchanged rather than clearing it.
        if(closeIcon != null){
            getContentLayout().getCloseView().setImageDrawable(closeIcon);
        }
        return this;
    }

    @NonNull
    public VInternal setAction(@Nullable CharSequence text, @Nullable Drawable icon, @Nullable final View.OnClickListener listener) {
        final VButton actionView = getContentLayout().getActionView();

        // Missing text or a missing listener hides the button, removes its click handler and
        // clears hasAction, so getDuration stops declaring controls.
        if (TextUtils.isEmpty(text) || listener == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            hasAction = false;
        } else {
            hasAction = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setIcon(icon);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's listener receives popView, not the button, and the pop-up is
                    // dismissed with reason 1 afterwards.
                    listener.onClick(popView);
                    // アクションをクリックするとPopPushを閉じる（1 はアクションによる終了）
                    dismiss2(1);
                }
            });
        }
        return this;
    }

    public void addEndText(String endText, @ColorRes int textColorId, Drawable endIcon, Float iconScale) {
        // Despite the local name, this is the main title view. The suffix is appended to its
        // current text.
        EndTextInOneLineTextView subTitle = getMainTitleView2();
        CharSequence text = subTitle.getText();

        String content = " " + endText;
        if(endIcon != null){
            // With an icon, two spaces are added and the last one is replaced by IconSpan. For
            // example, "New" becomes " New  ", of length 6, and the icon covers index 5 to 6.
            content += "  ";
        }
        int offsetTextColor = subTitle.getResources().getColor(textColorId);
        SpannableString colorStyledSpan = new SpannableString(content);
        float defaultBgTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, subTitle.getResources().getDisplayMetrics());
        float regulateBgTextSize;
        // The 12sp size is passed through VFontSizeLimitUtils with argument 5, and the result is
        // truncated to whole pixels for AbsoluteSizeSpan.
        regulateBgTextSize = VFontSizeLimitUtils.resetFontsizeIfneeded(getContext2(), defaultBgTextSize, 5);
        colorStyledSpan.setSpan(new AbsoluteSizeSpan((int) regulateBgTextSize, false), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Size and color cover the whole suffix, including the leading space and any icon padding.
        colorStyledSpan.setSpan(new ForegroundColorSpan(offsetTextColor), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if(endIcon != null){
            colorStyledSpan.setSpan(new IconSpan(getContext2(), endIcon, iconScale), content.length() - 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Rebuilt from the current text, so calling this twice appends two suffixes.
        text = builder.append(text).append(colorStyledSpan);
        subTitle.setText(text);
        // The view also receives the plain suffix string, including its spaces. Font adjustment
        // runs after the text is final.
        subTitle.setEndText(content);
        VFontSizeLimitUtils.resetFontsizeIfneeded(getContext2(), subTitle, 5);
    }

    /**
     * 閉じるボタンの表示と表示期間を設定します
     *
     * @param isClose 表示/非表示
     * @param contentDescription 閉じるボタンのコンテンツの説明
     * @return VInternal
     */
    public VInternal setCloseable(boolean isClose,CharSequence contentDescription) {
        // 閉じるボタンがある場合は無期限表示（-2）
        setDuration(isClose ? -2 : 0);
        // A closeable pop-up gets duration -2, which getDuration returns unchanged. Otherwise it
        // gets 0, which still goes through the accessibility recommendation. The description is
        // set even when the button is hidden.
        getContentLayout().getCloseView().setVisibility(isClose ? View.VISIBLE: View.GONE);
        getContentLayout().getCloseView().setContentDescription(contentDescription);
        return this;
    }

    public ImageView getIcon2() {
        return getContentLayout().getIcon();
    }

    /**
     * タイトルテキストの色を設定します
     *
     * @param contentColor タイトルテキストの色
     * @return VInternal
     */
    @NonNull
    public VInternal setTitleColor(@ColorInt int contentColor) {
        getContentLayout().getMainTitleView().setTextColor(contentColor);
        return this;
    }

    @NonNull
    public VInternal setTitle(@NonNull CharSequence title) {
        final TextView textView = getContentLayout().getMainTitleView();
        textView.setText(title);
        // Font adjustment runs after setting the text so it sees the new content.
        VFontSizeLimitUtils.resetFontsizeIfneeded(getContext2(), textView, 5);
        return this;
    }

    @NonNull
    public VInternal setSubTitleColor(@ColorInt int contentColor) {
        getContentLayout().getSubTitleView().setTextColor(contentColor);
        return this;
    }

    public void addStartText(String startText, @ColorRes int colorId) {
        // Reads the current title first, because the title is overwritten with a single space for
        // measuring.
        EndTextInOneLineTextView mainTitleView = getMainTitleView2();
        CharSequence title = mainTitleView.getText();
        String alignContent = " ";
        mainTitleView.setText(alignContent);
        // Measuring one space with unspecified specs gives the height of one line at the current
        // text size. That height becomes the badge height.
        mainTitleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int lineHeight = mainTitleView.getMeasuredHeight();

        SpannableString colorStyledSpan = new SpannableString(startText);
        // 设置文本大小
        float defaultBgTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, mainTitleView.getResources().getDisplayMetrics());
        float regulateBgTextSize;
        // The badge text uses a 10sp size passed through VFontSizeLimitUtils with argument 5.
        regulateBgTextSize = VFontSizeLimitUtils.resetFontsizeIfneeded(getContext2(), defaultBgTextSize, 5);
        colorStyledSpan.setSpan(new AbsoluteSizeSpan((int) regulateBgTextSize, false), 0, startText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int offsetColor = mainTitleView.getResources().getColor(colorId);

        // The badge metrics are converted from 3dp, 1dp and 2dp with dpToPx. Rounding and vertical
        // are then widened to float.
        float rounding = dpToPx(3);
        float vertical = dpToPx(1);
        RoundedBadgeSpan mSpanToIgnore = new RoundedBadgeSpan(offsetColor, rounding, lineHeight, dpToPx(2),vertical);
        colorStyledSpan.setSpan(mSpanToIgnore,0,startText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The badge goes before the saved title, so repeated calls stack badges at the front.
        builder.append(colorStyledSpan).append(title);
        mainTitleView.setText(builder);
        VFontSizeLimitUtils.resetFontsizeIfneeded(getContext2(), mainTitleView, 5);
    }
    public EndTextInOneLineTextView getMainTitleView2() {
        return getContentLayout().getMainTitleView();
    }

    /**
     * Used by makeWithView. It obtains the accessibility manager in the same way as the other
     * constructor.
     */
    protected VInternal(@NonNull Context context, @NonNull ViewGroup parent, @NonNull View content, @NonNull View customView,PopPushManager popPushParams) {
        super(context, parent, content, customView, popPushParams);
        this.accessibilityManager2 = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** PopPush内部的布局  */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static final class PopPushLayout extends VBasePopPushInternal.PopPushBaseLayout{
        public PopPushLayout(Context context) {
            this(context, null);
        }

        public PopPushLayout(Context context, AttributeSet attrs) {
            super(context,attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // After the normal measure pass, MATCH_PARENT children are measured again at the exact
            // inner width.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int childCount = getChildCount();
            // The inner width excludes horizontal padding. For example, 400 measured with 16 on
            // each side gives 368.
            int parentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // 判断子视图是否需要父视图的宽度
                if (child.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // The height from the first pass is kept exactly, so only the width changes.
                    child.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }
        }
    }

}
