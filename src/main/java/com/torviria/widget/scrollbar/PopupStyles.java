package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * 弹出视图样式工具类，提供样式配置、视图处理及系统适配功能。
 * <p>
 * 主要功能模块：
 * 1. Drawable 样式构建与镜像处理
 * 2. 系统版本与显示状态的动态适配
 */
public final class PopupStyles {

    /**
     * 创建圆角矩形 Drawable（支持颜色填充与尺寸控制）
     *
     * @param width  矩形宽度（像素）
     * @param height 矩形高度（像素）
     * @param color  填充颜色
     * @param radius 圆角半径（像素）
     * @return 构造完成的 GradientDrawable 对象
     */
    public static GradientDrawable createRoundedDrawable(
            int width, int height, int color, float radius) {

        GradientDrawable drawable = new GradientDrawable();
        // 设置固定尺寸（单位：像素）
        drawable.setSize(width, height);
        // 设置矩形形状（GradientDrawable.RECTANGLE）
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 将 dp 值转换为像素值。
     * <p>
     * 公式：像素值 = dp 值 × 密度系数 + 0.5（四舍五入防止精度丢失）
     *
     * @param context 上下文环境（用于获取屏幕参数）
     * @param dpValue 需要转换的 dp 值
     * @return 转换后的像素值（已四舍五入取整）
     */
    public static int dpToPx(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for non-negative values, e.g. 3dp at
        // density 2.75 is 8.25+0.5, giving 8px. Negative dp values round toward zero instead.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 生成水平镜像的 BitmapDrawable（左右翻转效果）
     * <p>
     * 实现原理：通过 Matrix 矩阵变换实现水平镜像，宽度保持不变。
     *
     * @param context 上下文环境（用于获取资源和显示参数）
     * @param input   输入 Drawable（需为 BitmapDrawable 类型）
     * @return 镜像后的 BitmapDrawable 对象，输入为 null 时返回 null
     */
    public static BitmapDrawable mirrorDrawable(Context context, Drawable input) {
        if (input == null) return null;

        // The cast throws ClassCastException for any non-null Drawable that is not a
        // BitmapDrawable.
        Bitmap source = ((BitmapDrawable) input).getBitmap();
        // 初始化画布用于绘制镜像位图
        Canvas canvas = new Canvas();
        // Density comes from the display metrics, and the size equals the source, so the flip
        // keeps the dimensions unchanged.
        Bitmap result = Bitmap.createBitmap(
                context.getResources().getDisplayMetrics(),
                source.getWidth(),
                source.getHeight(),
                Bitmap.Config.ARGB_8888);

        canvas.setBitmap(result);

        Matrix transform = new Matrix();
        // 矩阵变换：水平轴(x)翻转，垂直轴(y)保持
        transform.postScale(-1, 1);
        // 平移修正：因镜像翻转产生的坐标偏移补偿
        transform.postTranslate(source.getWidth(), 0);

        canvas.drawBitmap(source, transform, null);

        return new BitmapDrawable(context.getResources(), result);
    }

    /**
     * 创建图层 Drawable
     * <p>
     * 根据操作系统版本差异调整宽度与边距：
     * - VOS5.0 以下且非国内风格时宽度为 4dp，否则为 2dp
     * - VOS5.0+ 系统设置 4dp 的起始/结束边距
     * - 国内风格按版本与显示屏调整边距（4dp/3dp/2dp）
     * <p>
     * 圆角半径：10dp。
     *
     * @param context 上下文环境（用于版本判断和坐标转换）
     * @param side    为 1 时设置起始边距，否则设置结束边距
     * @param color   Drawable 颜色值（ARGB 格式）
     * @return 构造完成的 LayerDrawable 对象
     */
    public static LayerDrawable createLayerDrawable(Context context, int side, int color) {
        boolean isVosVersionGreaterThan4 = VRomVersionUtils.isGreaterThanVos5_0(context);
        // Height -1 leaves the intrinsic height unset, so the layer stretches vertically.
        Drawable drawable = createRoundedDrawable(
                isVosVersionGreaterThan4 || VRomVersionUtils.isDomesticStyle(context) ? dpToPx(context, 2) :
                        dpToPx(context, 4),
                -1,
                color,
                dpToPx(context,10));

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable});

        if (isVosVersionGreaterThan4) {
            int start = dpToPx(context,4);
            if (side == 1) {
                layerDrawable.setLayerInsetStart(0, start);
            } else {
                layerDrawable.setLayerInsetEnd(0, start);
            }
        }

        // This runs after the VOS 5.0 block, so on domestic style its inset overwrites the 4dp one
        // for the same side.
        if (VRomVersionUtils.isDomesticStyle(context)) {
            int inset = VRomVersionUtils.isDomesticStyle16(context) ? dpToPx(context, 4) : (isOnFlipScreen(context) ? dpToPx(context, 3) : dpToPx(context, 2));
            if (side == 1) {
                layerDrawable.setLayerInsetStart(0, inset);
            } else {
                layerDrawable.setLayerInsetEnd(0, inset);
            }
        }

        return layerDrawable;
    }

    /**
     * 判断是否为翻盖设备上显示 ID 为 1 的屏幕
     */
    private static boolean isOnFlipScreen(Context mContext) {
        Display display = null;
        try {
            // Context.getDisplay exists only from API 30. On older levels display stays null and
            // this returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display = mContext.getDisplay();
            }
        } catch (Exception e) {
            VLogUtils.d("mContext.getDisplay() == null, pkgName = " + mContext.getPackageName());
            return false;
        }
        return display != null && VDeviceUtils.isFlip() && 1 == display.getDisplayId();
    }


    /**
     * 判断颜色是否为暗色（基于 RGB 阈值判定）
     *
     * @param color            颜色值（ARGB 格式）
     * @param darkColorThreshold 暗色判定阈值（0-255）
     * @return 当颜色成分值均不高于阈值时返回 true
     */
    public static boolean isColorDark(int color, int darkColorThreshold) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // The non-short-circuit & is harmless here, since all operands are plain comparisons
        // without side effects.
        return (b <= darkColorThreshold) & (g <= darkColorThreshold)
                && r <= darkColorThreshold;
    }

    /**
     * 检查视图是否实现指定接口/类
     *
     * @param view       视图对象
     * @param className 完整类名
     * @return 视图实例是目标类的实现或子类
     */
    public static boolean isViewOfClass(View view, String className) {
        try {
            // Looking up by name lets callers test for optional libraries without a compile-time
            // dependency. An absent class simply yields false.
            return Class.forName(className).isInstance(view);

        } catch (ClassNotFoundException e) {
            return false;
        }
    }



    /**
     * 条件调试日志，仅在调试开关打开时打印
     *
     * @param tag   日志标签
     * @param message 日志内容
     */
    public static void logDebug(String tag, String message) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(tag, message);
        }
    }

    /**
     * 统一设置 TextView 样式的消费回调。
     * <p>
     * 设置项包括：
     * - 最小宽度/高度
     * - 结束边距
     * - 文本居中对齐
     */
    public static Consumer<TextView> textViewStyle = new Consumer<TextView>() {

        @Override
        public void accept(TextView textView) {
            // 加载 dimens 资源文件中的标准值
            Resources resources = textView.getResources();
            int minWidth = resources.getDimensionPixelSize(R.dimen.torviria_vscrollbarfastscrolltextview_layout_min_width_rom14);
            int minHeight = resources.getDimensionPixelOffset(R.dimen.torviria_vscrollbarfastscrolltextview_layout_min_height_rom14);
            textView.setMinimumWidth(minWidth);
            textView.setMinimumHeight(minHeight);

            // 强制转换为 FrameLayout.LayoutParams（需确保父容器为 FrameLayout）
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
            params.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.torviria_vscrollbarfastscrolltextview_margin_end_rom14));
            textView.setLayoutParams(params);

            // 设置水平与垂直居中对齐
            textView.setGravity(Gravity.CENTER);
        }
    };


}
