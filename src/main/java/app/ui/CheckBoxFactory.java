/*
 * Produces the View for a check box: the constructor calls the overridable createView and stores
 * its result in view. create always returns a CustomCheckBoxFactory, so the plain CheckBox below
 * is built only when CheckBoxFactory is instantiated directly.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * 复选框的造型工厂类
 */
public class CheckBoxFactory {
    public View view;
    public Context context;

    public CheckBoxFactory(Context context) {
        this.context = context;
        view = createView(context);
    }

    /**
     * 创建复选框
     */
    public static CheckBoxFactory create(Context context) {
        return new CustomCheckBoxFactory(context);
    }

    /**
     * 获取复选框视图
     */
    public View getView() {
        return view;
    }

    protected View createView(Context context) {
        return new CheckBox(context);
    }
}
