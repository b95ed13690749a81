/*
 * Stores footer views added through addFooterView2, together with the header list, in lists owned
 * by the view, and builds a fresh wrapper from them on each setAdapter call. A footer added before
 * any adapter exists is therefore still shown once one is set. setAdapter moves the shared
 * observer from the old inner adapter to the new one and hands only the wrapper to RecyclerView.
 * The observer callbacks and getHeaderItemCount read wrapAdapter, so the position offset always
 * follows the current wrapper. Each method checks PatchProxy first and skips its body when the
 * call is reported as supported.
 */
package com.vivo.wallet.nfc.view;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.expose.root.ExposeRecyclerView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.nfc.adapter.MelmeRaWrapRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays header and footer views around any adapter by wrapping it in a MelmeRaWrapRecyclerAdapter;
 * the wrapped adapter's change events reach the list through adapterDataObserver.
 */
public class MelmeRaWrapRecyclerView extends ExposeRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayMap<Integer, View> viewsByKey;
    /**
     * Null until a non-null adapter is set and again after setAdapter(null); getHeaderItemCount
     * checks for that.
     */
    private MelmeRaWrapRecyclerAdapter wrapAdapter;
    private Context viewContext;
    /**
     * Footers in insertion order without duplicates; this list, not the wrapper, is replayed into
     * every new wrapper.
     */
    private List<View> footerViews;
    /**
     * Header views are replayed from this list, in order, into each new wrapper by setAdapter.
     */
    private List<View> headerViews;
    // Forwards changes of the wrapped adapter to the wrapper, shifted past the header views.
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6214, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A full reset needs no offset, since the whole wrapper, headers and footers included,
            // is rebound.
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 6215, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // With 2 headers, a change at inner positions 0 to 2 (itemCount 3) is reported at
            // wrapper positions 2 to 4.
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeaderItemCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount), payload}, this, changeQuickRedirect, false, 6216, new Class[]{Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The payload passes through unchanged, so partial rebinds still reach the inner
            // items.
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeaderItemCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 6217, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Insertions shift the same way: with 1 header, an insert at inner position 0 is
            // reported at wrapper position 1.
            wrapAdapter.notifyItemRangeInserted(positionStart + getHeaderItemCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 6218, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            wrapAdapter.notifyItemRangeRemoved(positionStart + getHeaderItemCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, 6219, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Both ends get the same header offset; with 1 header, a move from 0 to 3 becomes 1 to
            // 4.
            wrapAdapter.notifyItemMoved(fromPosition + getHeaderItemCount(), toPosition + getHeaderItemCount());
        }
    };

    public MelmeRaWrapRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MelmeRaWrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MelmeRaWrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The lists must exist before any setAdapter or addFooterView2 call, because both use them
        // without null checks.
        initViews(context);
    }

    private void initViews(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6207, new Class[]{Context.class}, Void.TYPE).isSupported) {
            headerViews = new ArrayList<>();
            footerViews = new ArrayList<>();
            viewsByKey = new ArrayMap<>();
            viewContext = context;
        }
    }

    public void addFooterView2(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6210, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A null view is rejected here rather than stored.
            if (view == null) {
                throw new IllegalArgumentException("view is null on addFooterView(View view)");
            }
            // A duplicate is ignored. A new footer is always kept in the list, so it reaches any
            // later wrapper, and it is also added to the current wrapper if there is one.
            if (!footerViews.contains(view)) {
                footerViews.add(view);
                MelmeRaWrapRecyclerAdapter adapter = wrapAdapter;
                if (adapter != null) {
                    adapter.addFooterView(view);
                }
            }
        }
    }

    public int getHeaderItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6212, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // With no wrapper there are no headers, so the observer offset is 0.
        if (wrapAdapter == null) {
            return 0;
        }
        // This count is the offset every observer callback adds to inner positions.
        return wrapAdapter.getHeaderCount();
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6213, new Class[0], ViewOverlay.class);
        // Returns the redirected overlay if supported, else RecyclerView's own.
        return proxy.isSupported ? (ViewGroupOverlay) proxy.result : super.getOverlay();
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        if (!PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 6208, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            MelmeRaWrapRecyclerAdapter melmeRaWrapRecyclerAdapter = wrapAdapter;
            if (melmeRaWrapRecyclerAdapter != null) {
                // The old inner adapter must stop forwarding to a wrapper that is about to be
                // replaced, or its changes would arrive at stale positions.
                melmeRaWrapRecyclerAdapter.getWrappedAdapter().unregisterAdapterDataObserver(adapterDataObserver);
            }
            if (adapter == null) {
                // Passing null drops the wrapper, and RecyclerView then receives null.
                wrapAdapter = null;
            } else {
                // The observer goes on the inner adapter, not the wrapper, so inner changes get
                // the header offset before RecyclerView sees them.
                adapter.registerAdapterDataObserver(adapterDataObserver);
                wrapAdapter = new MelmeRaWrapRecyclerAdapter(adapter);
                // Headers go in first, in list order, then footers; footers use
                // addFooterViewNoNotify while the wrapper is not yet attached to RecyclerView.
                for (int i = 0; i < headerViews.size(); i++) {
                    wrapAdapter.addHeaderView(headerViews.get(i));
                }
                if (!footerViews.isEmpty()) {
                    for (View footerView : footerViews) {
                        wrapAdapter.addFooterViewNoNotify(footerView);
                    }
                }
            }
            // RecyclerView only ever sees the wrapper, never the raw adapter.
            super.setAdapter(wrapAdapter);
        }
    }
}
