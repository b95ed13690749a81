/*
 * A ListView whose measured height grows to hold its rows instead of fitting the height offered by
 * its parent. onMeasure replaces the incoming height spec with an AT_MOST spec of a very large
 * size. ListView then measures its children and reports their combined height up to that cap. The
 * remaining overrides only pass through PatchProxy and otherwise return ListView's own results.
 */
package com.vivo.wallet.bankcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CustomListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1815, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // 536870911 is Integer.MAX_VALUE >> 2, a height far beyond any screen that still fits
            // a MeasureSpec's size bits. Integer.MIN_VALUE is the AT_MOST mode pattern, under
            // which ListView sums its rows' heights rather than filling the parent.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        }
    }

    /**
     * This override and the three after it add only the PatchProxy check and otherwise defer to
     * ListView unchanged.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 1816, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            super.setAdapter(adapter);
        }
    }

    @Override
    public ListAdapter getAdapter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1817, new Class[0], Adapter.class);
        if (proxy.isSupported) {
            return (ListAdapter) proxy.result;
        }
        return super.getAdapter();
    }

    @Override
    public AbsListView.LayoutParams generateLayoutParams(AttributeSet attr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attr}, this, changeQuickRedirect, false, 1818, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (AbsListView.LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(attr);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1819, new Class[0], ViewOverlay.class);
        if (proxy.isSupported) {
            return (ViewGroupOverlay) proxy.result;
        }
        return super.getOverlay();
    }
}
