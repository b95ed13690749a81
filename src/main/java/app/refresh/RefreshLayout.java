package app.refresh;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 刷新布局
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface RefreshLayout {


    /**
     * 获取Spinner值
     */
    int getSpinner();


 

    /**
     * 获取布局的ViewGroup
     * @return 刷新布局
     */
    @NonNull
    ViewGroup getLayout();

}
