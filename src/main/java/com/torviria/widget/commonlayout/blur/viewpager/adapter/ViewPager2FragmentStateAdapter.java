/*
 * Adapts a list of fragments to ViewPager2 through a local FragmentStateAdapter base and applies
 * the blur to each fragment view when the base binds it into its page container. Pages are created
 * by indexing into the list, and getItemView finds a live page by turning its position into an
 * item id and looking that id up in the base's fragment map.
 */
package com.torviria.widget.commonlayout.blur.viewpager.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.commonlayout.blur.viewpager.adapter.viewpager2internal.FragmentStateAdapter;
import com.torviria.widget.commonlayout.blur.viewpager.adapter.viewpager2internal.FragmentViewHolder;

import java.util.List;

import accessibility.AccessibilityStateChecker;

public class ViewPager2FragmentStateAdapter<T extends Fragment> extends FragmentStateAdapter implements AccessibilityStateChecker {
    
    //region 全局变量
    private VCommonLayoutCoordinator layoutCoordinator;//布局协调器
    private List<T> fragments;
    //endregion

    //region 当前ViewPager2FragmentStateAdapter对象所需的特有方法和逻辑

    /**
     * Looks up the entry for the given id, or null if it is missing.
     */
    public static <T> T getFragmentById(LongSparseArray<T> mFragments, long itemId) {
        return getFragmentByIdOrDefault(mFragments, itemId, null);
    }

    /**
     * Looks up the entry for the given id; returns the default if it is missing or the lookup throws.
     */
    public static <T> T getFragmentByIdOrDefault(LongSparseArray<T> mFragments, long itemId, T def) {
        // Any Throwable, including one from a null map, falls back to the default instead of
        // propagating.
        try {
            return mFragments.get(itemId, def);
        } catch (Throwable e) {
            return def;
        }
    }
    //endregion

    //region 重写或暴露父类的方法逻辑：增加通用的方法供库使用
    @Override
    protected void onBindFragmentView(View view, FrameLayout container) {
        // The base calls this with the fragment's view and the page container it is placed in, so
        // the blur is applied when the view is attached.
        applyBlur(view, true);
    }
    @Override
    protected void onFragmentViewDestroyed(View view) {

    }

    @Override
    public VCommonLayoutCoordinator getLayoutCoordinator() {
        return layoutCoordinator;
    }

    @Override
    public View getItemView(int position) {
        // Position becomes an item id first because the base keys its fragments by id; a page
        // whose fragment has not been created is missing from the map and gives null.
        long itemId = getItemId(position);
        Fragment fragment = getFragmentById(getFragmentMap(), itemId);
        if (null == fragment) {
            return null;
        }
        return fragment.getView();
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public boolean containsItem(long itemId) {
        return super.containsItem(itemId);
    }

    @Override
    public T createFragment(int position) {
        // The fragment handed to the base is the list element itself, so each list entry is used
        // as the page at its index.
        return VCollectionUtils.getItem(this.fragments, position);
    }
    @Override
    public int getItemCount() {
        return VCollectionUtils.size(this.fragments);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
    //endregion
}
