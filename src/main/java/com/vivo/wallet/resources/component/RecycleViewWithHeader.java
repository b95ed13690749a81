/*
 * Shows a RecyclerView whose adapter is a RecycleViewWithHeaderAdapter, and keeps that outer
 * adapter and the view's visibility in step with the wrapped inner adapter. setAdapter stores the
 * outer adapter and registers the inner DataObserver on the wrapped adapter. Attaching to and
 * detaching from the window add and remove that observer again, with observerRegistered recording
 * whether it is currently added. The observer hides the view when the wrapped list is empty and
 * passes each change on to the outer adapter, shifting wrapped positions by the header count so
 * they match outer positions.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.pullrefresh.recycleview.WalletBaseRecyclerView;

public class RecycleViewWithHeader extends WalletBaseRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Outer adapter from the last setAdapter call that received a RecycleViewWithHeaderAdapter;
     * both lifecycle methods and the observer reach the wrapped adapter through it.
     */
    private RecycleViewWithHeaderAdapter adapter;
    /**
     * data observer
     */
    private final AdapterDataObserver dataObserver = new DataObserver();
    /**
     * Set when setAdapter or onAttachedToWindow registers the observer and cleared when
     * onDetachedFromWindow removes it; the checks on it keep the observer from being added twice
     * or removed when absent, which the adapter's observable rejects with an exception.
     */
    private boolean observerRegistered;

    public RecycleViewWithHeader(Context context) {
        super(context);
    }

    public RecycleViewWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewWithHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor turns off the overscroll effect; the one- and two-argument
        // constructors keep the default mode.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again with the wrapped adapter if a previous detach dropped the observer.
        if (this.adapter != null && this.adapter.getWrappedAdapter() != null && this.dataObserver != null && !this.observerRegistered) {
            this.adapter.getWrappedAdapter().registerAdapterDataObserver(this.dataObserver);
            this.observerRegistered = true;
            // Refreshes visibility and the outer adapter at once, because changes made to the
            // wrapped data while detached were not observed.
            this.dataObserver.onChanged();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // If PatchProxy reports the call as handled, the method returns before the super call and
        // the observer stays registered.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Removing the observer means the wrapped adapter no longer holds this view through the
        // inner observer once it leaves the window; onAttachedToWindow adds it back.
        if (this.adapter != null && this.adapter.getWrappedAdapter() != null && this.dataObserver != null && this.observerRegistered) {
            this.adapter.getWrappedAdapter().unregisterAdapterDataObserver(this.dataObserver);
            this.observerRegistered = false;
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 10486, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops the observer from the previous wrapped adapter before the adapter field may be
        // replaced, so the old adapter stops driving this view.
        if (this.adapter != null && this.adapter.getWrappedAdapter() != null && this.dataObserver != null && this.observerRegistered) {
            this.adapter.getWrappedAdapter().unregisterAdapterDataObserver(this.dataObserver);
        }
        // Only a RecycleViewWithHeaderAdapter replaces the field; for any other argument, null
        // included, the previous header adapter stays and is what super.setAdapter receives.
        if (adapter instanceof RecycleViewWithHeaderAdapter) {
            this.adapter = (RecycleViewWithHeaderAdapter) adapter;
        }
        super.setAdapter(this.adapter);
        if (this.adapter != null && this.adapter.getWrappedAdapter() != null) {
            this.adapter.getWrappedAdapter().registerAdapterDataObserver(this.dataObserver);
        }
        // Runs onChanged once so visibility matches the new data straight away instead of waiting
        // for the first change event.
        if (this.dataObserver != null) {
            this.dataObserver.onChanged();
        }
        this.observerRegistered = true;
    }

    /**
     * Registered on the wrapped adapter rather than the outer one, so every position it receives
     * counts wrapped items only and needs the header offset added before it is passed on.
     */
    public class DataObserver extends AdapterDataObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DataObserver() {
        }

        public void onChanged() {
            // 8 and 0 are View.GONE and View.VISIBLE; the view stays hidden unless there is at
            // least one item.
            int i = 8;
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10488, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Adapter adapter = RecycleViewWithHeader.this.getAdapter();
            // For a header adapter emptiness is judged on the wrapped adapter alone, so a header
            // by itself does not make the view visible. Example: 0 wrapped items plus 1 header
            // gives GONE.
            if (adapter instanceof RecycleViewWithHeaderAdapter) {
                RecycleViewWithHeaderAdapter recycleViewWithHeaderAdapter = (RecycleViewWithHeaderAdapter) adapter;
                if (recycleViewWithHeaderAdapter.getWrappedAdapter() != null) {
                    RecycleViewWithHeader recycleViewWithHeader = RecycleViewWithHeader.this;
                    if (recycleViewWithHeaderAdapter.getWrappedAdapter().getItemCount() > 0) {
                        i = 0;
                    }
                    recycleViewWithHeader.setVisibility(i);
                }
            } else if (adapter != null) {
                RecycleViewWithHeader recycleViewWithHeader2 = RecycleViewWithHeader.this;
                if (adapter.getItemCount() > 0) {
                    i = 0;
                }
                recycleViewWithHeader2.setVisibility(i);
            }
            // Notifies the whole outer adapter, since its count and every position depend on the
            // wrapped count.
            if (RecycleViewWithHeader.this.getHeaderAdapter() != null) {
                RecycleViewWithHeader.this.getHeaderAdapter().notifyDataSetChanged();
            }
        }


        public void onItemRangeChanged(int positionStart, int itemCount) {
            Object[] objArr = {new Integer(positionStart), new Integer(itemCount)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[2];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = Integer.TYPE;
            // Example: with one header, a change at wrapped position 3 covering 2 items is
            // reported at outer position 4 covering 2 items.
            if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 10489, clsArr, Void.TYPE).isSupported && RecycleViewWithHeader.this.getHeaderAdapter() != null) {
                RecycleViewWithHeader.this.getHeaderAdapter().notifyItemRangeChanged(positionStart + RecycleViewWithHeader.this.getHeaderAdapter().getHeaderCount(), itemCount);
            }
        }


        public void onItemRangeInserted(int positionStart, int itemCount) {
            Object[] objArr = {new Integer(positionStart), new Integer(itemCount)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[2];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = Integer.TYPE;
            // Same header shift as for changes; with no header the offset is 0 and positions pass
            // through unchanged.
            if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 10490, clsArr, Void.TYPE).isSupported && RecycleViewWithHeader.this.getHeaderAdapter() != null) {
                RecycleViewWithHeader.this.getHeaderAdapter().notifyItemRangeInserted(positionStart + RecycleViewWithHeader.this.getHeaderAdapter().getHeaderCount(), itemCount);
            }
        }


        public void onItemRangeRemoved(int positionStart, int itemCount) {
            Object[] objArr = {new Integer(positionStart), new Integer(itemCount)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[2];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = Integer.TYPE;
            // Shifted the same way, so removed rows are taken from below the header and the header
            // itself is never removed.
            if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 10491, clsArr, Void.TYPE).isSupported && RecycleViewWithHeader.this.getHeaderAdapter() != null) {
                RecycleViewWithHeader.this.getHeaderAdapter().notifyItemRangeRemoved(positionStart + RecycleViewWithHeader.this.getHeaderAdapter().getHeaderCount(), itemCount);
            }
        }


        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            Object[] objArr = {new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[3];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = Integer.TYPE;
            clsArr[2] = Integer.TYPE;
            if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 10492, clsArr, Void.TYPE).isSupported && RecycleViewWithHeader.this.getHeaderAdapter() != null) {
                int headerCount = RecycleViewWithHeader.this.getHeaderAdapter().getHeaderCount();
                // Reported as a range change rather than a move. Example: header 1, from 2, to 5,
                // count 1 marks 4 items starting at position 3.
                RecycleViewWithHeader.this.getHeaderAdapter().notifyItemRangeChanged(Math.min(fromPosition, toPosition) + headerCount, Math.abs(toPosition - fromPosition) + itemCount);
            }
        }
    }

    /**
     * May return null when no header adapter has been set, which is why every caller checks for
     * null first.
     */
    private RecycleViewWithHeaderAdapter getHeaderAdapter() {
        return this.adapter;
    }
}
