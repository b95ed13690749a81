/*
 * Shrinks a TextView's text size until the text fits a line and width budget, and adds extra line
 * spacing for some system languages. adjustMultiLineTextSize turns an AutoTextChangeRule into
 * pixel values and measures the text once at its default size, using a StaticLayout built from a
 * copy of the view's paint. If that fits it returns early; otherwise findOptimalMultiLineSize
 * steps the size down in pixels within a try count. The view must already be measured and laid
 * out, since a zero width or height stops the run. The line-spacing helpers read the first
 * configured locale and a version check.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class VTextUtils {

    public static final String TAG = "VTextUtils";

    public static void clear() {
    }

    /**
     * Settings for one shrink run, read by adjustMultiLineTextSize. Sizes are in sp and the caller
     * converts them to pixels. A defaultSize of -1 means the view's current size, a maxLines of -1
     * defers to the view, and a fontLimit or maxWidth of 0 means no limit.
     */
    public static class AutoTextChangeRule {
        private float step = 1f;//条件1：每次缩减的SP值(1)
        private float defaultSize = -1;//条件2：默认SP值，默认为text默认的值
        private float minSize;//条件3：最小限制的SP值
        /**
         * Each shrink pass uses up one try, and once the count reaches zero the current size is
         * taken whether it fits or not, so the initial 2 allows at most two shrinks.
         */
        private int countLimit = 2;//条件限制4：最多尝试计算的次数
        /**
         * Has no setter; it is set only through the five-argument constructor, and the outer class
         * reads it directly.
         */
        private int maxLines = -1;//条件5：最大限制的行数:默认以系统为主
        private int fontLimit;//条件6: 最大的font档位限制
        private boolean singleOptimal;//条件7: 是都一次就算最佳值，直接跳出
        private int maxWidth;//条件8: 最大的宽度限制（确定只能在这个范围内,不建议设置）

        public AutoTextChangeRule() {
        }

        public AutoTextChangeRule(float step, float defaultSize, float minSize, boolean singleOptimal) {
            this.step = step;
            this.defaultSize = defaultSize;
            this.minSize = minSize;
            this.singleOptimal = singleOptimal;
        }

        public AutoTextChangeRule(float step, float defaultSize, float minSize, int maxLines, boolean singleOptimal) {
            this.step = step;
            this.defaultSize = defaultSize;
            this.minSize = minSize;
            this.maxLines = maxLines;
            this.singleOptimal = singleOptimal;
        }

        /**
         * The copy carries only step, default size, minimum size and singleOptimal; countLimit,
         * maxLines, fontLimit and maxWidth go back to their initial values.
         */
        public AutoTextChangeRule build() {
            return new AutoTextChangeRule(step, defaultSize, minSize, singleOptimal);
        }

        public float getDefaultSize() {
            return defaultSize;
        }

        public int getCountLimit() {
            return countLimit;
        }

        public float getMinSize() {
            return minSize;
        }

        public float getStep() {
            return step;
        }

        public int getFontLimit() {
            return fontLimit;
        }

        public boolean isSingleOptimal() {
            return singleOptimal;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        /**
         * Unlike the size setters, this and setMaxWidth return nothing, so they cannot be chained.
         */
        public void setCountLimit(int countLimit) {
            this.countLimit = countLimit;
        }

        public AutoTextChangeRule setDefaultSize(float defaultSize) {
            this.defaultSize = defaultSize;
            return this;
        }

        public AutoTextChangeRule setFontLimit(int fontLimit) {
            this.fontLimit = fontLimit;
            return this;
        }

        public AutoTextChangeRule setMinSize(float minSize) {
            this.minSize = minSize;
            return this;
        }

        public AutoTextChangeRule setSingleOptimal(boolean singleOptimal) {
            this.singleOptimal = singleOptimal;
            return this;
        }

        public AutoTextChangeRule setStep(float step) {
            this.step = step;
            return this;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }
    }


    /**
     * Every size argument and the result are in pixels despite the names. Worked case: default 48,
     * step 3, min 36, countLimit 2. The first pass tries 45; if that does not fit, the second
     * tries 42 and takes it because the count hits zero. If no pass is accepted, the result is the
     * minimum.
     */
    private static float findOptimalMultiLineSize(TextView textView, TextPaint textPaint, CharSequence text, int availableWidth, int countLimit, float defaultSpValue, float minSpValue, float step, boolean singleOptimal, int maxLine) {
        float finalSpValue = minSpValue;
        boolean singleOptimalLine = false;
        // maxLine is the caller's limit: the rule's maxLines, else the view's own, else none.
        // Each pass shrinks by step first, so the default size itself is never retried here; the
        // caller has already checked it. The loop ends once a size is accepted or the size reaches
        // the minimum.
        for (float tmpSpValue = defaultSpValue; tmpSpValue <= defaultSpValue && tmpSpValue > minSpValue && !singleOptimalLine; ) {
            tmpSpValue -= step;
            //调整因子
            if (tmpSpValue < minSpValue) {
                // Clamping lets the last pass test exactly the minimum, e.g. 38 - 4 = 34 becomes
                // 36, and the loop condition then stops after this pass.
                tmpSpValue = minSpValue;
            }
            countLimit--;
            textPaint.setTextSize(tmpSpValue);
            // Measured with the view's line spacing but with no ellipsize or line cap, so
            // getLineCount is the full number of wrapped lines.
            StaticLayout tmpStaticLayout = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), true);
            // A size is accepted when tries run out, when singleOptimal takes the first shrink
            // without measuring, or when the text fits in maxLine lines with no ellipsis on its
            // last line.
            if (countLimit <= 0 || singleOptimal ||
                    (tmpStaticLayout.getLineCount() <= maxLine
                            &&
                            (tmpStaticLayout.getWidth() <= availableWidth &&
                                    tmpStaticLayout.getEllipsisCount(tmpStaticLayout.getLineCount() - 1) == 0
                            )
                    )
            ) {
                finalSpValue = tmpSpValue;
                singleOptimalLine = true;
            }

        }
        return finalSpValue;
    }

    /**
     * Scales sp by a pixels-per-sp factor, turns any result within 0.2 of zero into 0, and
     * otherwise rounds to the nearest pixel: 14 at 2.75 gives 38.5, which rounds to 39.
     */
    public static int sp2px(float spValue, float fontScale) {
        float result = fontScale * spValue;
        if (Math.abs(result) <= 0.2f) {
            return 0;
        } else {
            return Math.round(result);
        }
    }


    /**
     * 在VOS6.0及以上、非中日韩且非高上边伸语言时，增加行间距
     *
     * @param mTextView（即将调整WA控件）
     * @param defaultAddSp1px
     */
    public static void adjustLineSpace(Context context, TextView mTextView, float defaultAddSp1px) {
        if (needAdjustLineSpace(context)) {
            increaseLineSpacing(mTextView, defaultAddSp1px);
        }
    }

    /**
     * Converts sp to pixels with the view's display metrics and sets them as extra spacing; the
     * multiplier becomes 1.0, replacing any multiplier the view had.
     */
    public static void increaseLineSpacing(TextView mTextView, float spValue) {
        float lineSpacingExtraPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, mTextView.getResources().getDisplayMetrics());
        mTextView.setLineSpacing(lineSpacingExtraPx, 1.0f);
    }

    /**
     * True only when the version check for 6.0 passes and the first locale's language is neither
     * in the high-ascender set nor zh, ja or ko.
     */
    public static boolean needAdjustLineSpace(Context context) {
        if (!VRomVersionUtils.isGreaterThanVosX_0(context, 6.0f)) {
            return false;
        }
        Locale systemLanguage = getLocale(context);
        if (systemLanguage == null) {
            return false;
        }
        //非高上边伸语言且非中日韩语言时才需要调整行间距
        boolean needAdjustLineSpace = !isHighAscenderLanguage(systemLanguage) && !isCJKLanguage(systemLanguage);
        return needAdjustLineSpace;
    }

    /**
     * 获取系统当前首选的语言
     *
     * @param context
     * @return
     */
    private static Locale getLocale(Context context) {
        // Takes the first entry of the configuration's locale list.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Matches on the bare language code, so the region is ignored and th-TH matches like th. The
     * set is rebuilt on each call.
     */
    public static boolean isHighAscenderLanguage(Locale systemLanguage) {
        String language = systemLanguage.getLanguage();
        // 定义高上边伸语言的集合
        Set<String> highAscenderLanguages = new HashSet<>(Arrays.asList(
                "ar", // 阿拉伯语
                "lo", // 老挝语
                "my", // 缅甸语
                "ta", // 泰米尔语
                "gu", // 古吉拉特语
                "kn", // 卡纳达语
                "ml", // 马拉雅拉姆语
                "or", // 奥里亚语
                "te", // 泰卢固语
                "th"  // 泰语
        ));

        // 检查是否为高上边伸语言
        return highAscenderLanguages.contains(language);
    }


    /**
     * A null context gives false.
     */
    public static boolean isHighAscenderLanguage(Context context) {
        if (context == null) {
            return false;
        }
        Locale systemLanguage = getLocale(context);
        return isHighAscenderLanguage(systemLanguage);
    }

    public static boolean isCJKLanguage(Locale systemLanguage) {
        String language = systemLanguage.getLanguage();
        // 定义CJK语言的语言码
        return "zh".equals(language) || // 中文
                "ja".equals(language) || // 日文
                "ko".equals(language);    // 韩文
    }


    /**
     * Takes the minimum before the default. The rule built here keeps the initial countLimit of 2
     * and sets no font, width or line limit, so the view's own maxLines applies.
     */
    public static void adjustMultiLineTextSize(TextView textView, float minSpValue, float defaultSpValue, int step, boolean singleOptimal) {
        AutoTextChangeRule rule = new AutoTextChangeRule(step, defaultSpValue, minSpValue, singleOptimal);
        adjustMultiLineTextSize(textView, rule);
    }


    //扩展性考虑参数规则化,少参数漏写
    public static void adjustMultiLineTextSize(TextView textView, AutoTextChangeRule rule) {
        // Nothing changes when the view, its context or the rule is missing, or when the text is
        // empty.
        if (textView == null || textView.getContext() == null || rule == null) {
            return;
        }
        CharSequence mText = textView.getText();
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG,
                    "adjustMultiLineTextSize textView=" + textView.getText() + ",context=" + textView.getContext());
        }
        int rule_font = rule.getFontLimit();
        //原sp, 能正确获取
        float fontScale = textView.getContext().getResources().getConfiguration().fontScale;
        // A default of -1 is replaced by the view's current size converted back to sp.
        float defaultSpValue = rule.getDefaultSize() == -1 ? VPixelUtils.px2sp(textView.getContext(), textView.getTextSize()) : rule.getDefaultSize();
        float minSpValue = rule.getMinSize();
        float step = rule.getStep();
        boolean singleOptimal = rule.isSingleOptimal();
        int countLimit = rule.getCountLimit();
        // scaledDensity is pixels per sp including the user's font scale; it is the factor for
        // every sp-to-pixel conversion below.
        float fontScaleForFontLimit = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
        //如果设置了字体等级的限制，超过这个限制就按照limit设置
        if (rule_font != 0 && VFontSizeLimitUtils.getCurFontLevel(textView.getContext()) > rule_font) {
            float limitScale = VFontSizeLimitUtils.getCurrentLimitScale(textView.getContext(), rule_font);
            fontScaleForFontLimit = limitScale * textView.getContext().getResources().getDisplayMetrics().density;
        }
        if (defaultSpValue < minSpValue) {
            VLogUtils.i(TAG, "minSp big maxSp");
            return;
        }
        // With that factor, a 1 sp step is 3.9 pixels.
        float stepPx = step * fontScaleForFontLimit;
        // 获取可用的宽度和高度
        int availableWidth = (rule.getMaxWidth() > 0 ? rule.getMaxWidth() : textView.getMeasuredWidth()) - textView.getPaddingLeft() - textView.getPaddingRight();
        int availableHeight = textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            VLogUtils.i(TAG, "availableWidth <= 0 || availableHeight <= 0");
            return;
        }
        // The rule's limit comes first, then the view's own positive maxLines, and otherwise there
        // is no line limit.
        int maxLines = Integer.MAX_VALUE;
        if (rule.maxLines != -1) {
            maxLines = rule.maxLines;
        } else {
            if (textView.getMaxLines() > 0) {
                maxLines = textView.getMaxLines();
            }
        }

        // 创建TextPaint对象,注意当前textview属性下后面判断的是: 默认计算为无缩放时候
        TextPaint textPaint = new TextPaint(textView.getPaint());
        //defaultSizeValue 要生成,那么默认计算使用这个
        float defaultSpValueShow = defaultSpValue == -1 ? textView.getTextSize() : sp2px(defaultSpValue, fontScaleForFontLimit);//用于计算的值
        // Applying a pixel unit leaves the value unchanged, so the paint gets the default size in
        // pixels, e.g. 16 sp at 3.9 gives 62.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, defaultSpValueShow, textView.getContext().getResources().getDisplayMetrics()));
        // 按当前属性生成布局，判断是否超出行数、宽度或出现省略
        StaticLayout tmpStaticLayout =
                StaticLayout.Builder.obtain(mText, 0, mText.length(), textPaint, availableWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                        .setIncludePad(textView.getIncludeFontPadding())
                        .setEllipsize(textView.getEllipsize())
                        .setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE)
                        .build();

        int emptyCount = 0;
        int maxWidth = 0;
        // Tracks the widest line and the largest number of ellipsized characters on any line.
        for (int i = 0; i < tmpStaticLayout.getLineCount(); i++) {
            float tmp = tmpStaticLayout.getLineWidth(i);
            if (tmp > maxWidth) {
                maxWidth = (int) tmp;
            }
            if (emptyCount < tmpStaticLayout.getEllipsisCount(i)) {
                emptyCount = tmpStaticLayout.getEllipsisCount(i);
            }
        }
        //当前缩放不动,满足规则直接return 没超过就!!!(判断原)
        if (tmpStaticLayout.getLineCount() <= maxLines && maxWidth <= availableWidth && emptyCount == 0) {
            VViewUtils.setTextSize(textView, TypedValue.COMPLEX_UNIT_PX, sp2px(defaultSpValue, fontScaleForFontLimit));
            textView.setEllipsize(textView.getEllipsize());
            return;

        }

        // The sizes passed here are pixel values; the try count and singleOptimal come from the
        // rule.
        float finalSp = findOptimalMultiLineSize(textView, textPaint, mText, availableWidth, countLimit, sp2px(defaultSpValue, fontScaleForFontLimit), sp2px(minSpValue, fontScaleForFontLimit), stepPx, singleOptimal, maxLines);
        // The view changes only when the result is below the default size; otherwise it keeps its
        // current size.
        if (finalSp < sp2px(defaultSpValue, fontScaleForFontLimit)) {
            VViewUtils.setTextSize(textView, TypedValue.COMPLEX_UNIT_PX, finalSp);
        }
    }
}
