/*
 * Adapts a fixed list of fragments to a first-generation ViewPager and hands each page's view to
 * applyBlur once that view exists. The page count and getItem come from the list given to the
 * constructor, while getItemView reads the parent adapter's own private list of live fragments
 * through reflection and caches that reference. Each instantiateItem call registers a one-shot
 * lifecycle callback on the fragment manager that waits for that page's view to be created, then
 * unregisters itself and applies the blur.
 */
package com.torviria.widget.commonlayout.blur.viewpager.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;

import java.util.ArrayList;
import java.util.List;

import accessibility.AccessibilityStateChecker;

public class ViewPager1FragmentStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter implements AccessibilityStateChecker {

    //region 全局变量
    private VCommonLayoutCoordinator layoutCoordinator;//布局协调器
    private FragmentManager fragmentManager;
    private List<T> fragments;
    /**
     * Same list object the parent adapter keeps, so later changes the parent makes to its slots
     * are seen here without another reflective lookup.
     */
    private ArrayList<T> cachedFragments;//通过反射拿到缓存的所有Fragment
    //endregion

    //region 当前ViewPager1FragmentStatePagerAdapter对象所需的特有方法和逻辑

    //region 通过反射拿到固定的ArrayList<T>集合对象
    //注意：FragmentStatePagerAdapter里的成员属性mFragments缓存里有正确顺序的所有的Fragment
    private ArrayList<T> getFragments() {
        if (null != cachedFragments) {
            return cachedFragments;
        }
        // If the field is missing or not an ArrayList, the cache stays null and the reflective
        // lookup is repeated on the next call.
        Object obj = VReflectionUtils.getDeclaredFieldValue(this, "mFragments");
        if (obj instanceof ArrayList) {
            cachedFragments = (ArrayList<T>) obj;
        }
        return cachedFragments;
    }
    //endregion

    /**
     * 这里返回的ViewPager里的Fragment和顺序是和业务层代码调用getItem响应一致的
     */
    public List<T> copyFragments() {
        // A fresh copy on each call, so callers can change the result without affecting the
        // adapter's list.
        return new ArrayList<>(this.fragments);
    }

    //endregion

    //region 重写或暴露父类的方法逻辑：增加通用的方法供库使用

    @Override
    public VCommonLayoutCoordinator getLayoutCoordinator() {
        return layoutCoordinator;
    }

    @Override
    public View getItemView(int position) {
        // Looks in the parent's live fragments, not in the constructor list, so a page that is not
        // currently instantiated has no fragment here and yields null; a fragment whose view is
        // not yet created also returns null.
        T item = VCollectionUtils.getItem(getFragments(), position);
        if (null == item) {
            return null;
        }
        return item.getView();
    }

    @Override
    public int getCount() {
        return VCollectionUtils.size(this.fragments);
    }

    @Override
    public T getItem(int position) {
        // Index 2 of a three-fragment list returns the third fragment; the lookup runs on a copy,
        // which costs a list allocation per call.
        return VCollectionUtils.getItem(copyFragments(), position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    /**
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The parent either returns the fragment it already holds for this slot or builds one
        // through getItem and adds it with a transaction.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (null != this.fragmentManager) {
            // Passing false limits the callback to fragments of this manager, not of their child
            // managers.
            this.fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                    // Several of these callbacks can be registered at once, one per instantiated
                    // page, so each reacts only to its own fragment.
                    if (fragment != f) {
                        return;
                    }
                    // Unregistering before doing the work makes the callback run once, even if
                    // this fragment's view is recreated later.
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    VLogUtils.d("ViewPager1FragmentStatePagerAdapter", "onFragmentViewCreated: fragment = " + f + ";view = " + v + ";keyTags = " + VViewUtils.getTagKeyedBundle(v));
                    applyBlur(v, true);
                }
            }, false);
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    //endregion

    //region 子类的构造器实现
    protected ViewPager1FragmentStatePagerAdapter(@NonNull FragmentManager fragmentManager, VCommonLayoutCoordinator layoutCoordinator, List<T> fragments) {
        super(fragmentManager);
        // Kept so instantiateItem can register lifecycle callbacks on the same manager the parent
        // uses.
        this.fragmentManager = fragmentManager;
        this.layoutCoordinator = layoutCoordinator;
        this.fragments = fragments;
    }
    //endregion

}
