package app.ui;

import android.content.Context;
import android.view.View;

/**
 * 进度视图的造型工厂类
 */
public class ProgressViewFactory {
    public View view;
    public Context context;

    /**
     * createView runs here, before subclass fields are set; the base version throws, so a subclass
     * must override it.
     */
    public ProgressViewFactory(Context context, int style) {
        this.context = context;
        view = createView(context, style);
    }

    /**
     * 创建进度视图
     *
     * @param context 上下文
     * @param style   风格
     */
    public static ProgressViewFactory create(Context context, int style) {
        // The only concrete implementation returned; the base methods below all throw.
        return new ProgressBarFactory(context, style);
    }

    /**
     * 获取进度视图
     *
     * @return 返回创建的视图
     */
    public View getView() {
        return view;
    }

    /**
     * 进度视图
     *
     * @param context 上下文
     * @return 返回创建的视图
     */
    protected View createView(Context context, int style) {
        // Base versions throw, so every call must reach an override.
        throw null;
    }

    /**
     * 应用风格
     *
     * @param context 上下文
     * @param style   风格
     */
    public void applyStyle(Context context, int style) {
        throw null;
    }

    /**
     * 设置是否是不确定的进度
     */
    public void setIndeterminate2(boolean indeterminate) {
        throw null;
    }

    /**
     * 设置是否自动适应深色模式
     *
     * @param isAutoAdapt 设置自动适应深色模式
     */
    public void setAdaptNightMode(boolean isAutoAdapt) {
        throw null;
    }

    /**
     * 设置进度范围
     *
     * @param min 最小
     * @param max 最大
     */
    public void setProgressRange(int min, int max) {
        throw null;
    }

    public void refresh() {
        throw null;
    }
}
