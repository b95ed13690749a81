/*
 * Wraps one RecyclerView row and stores child views in a SparseArray keyed by id, so repeated
 * findView calls while binding reuse the first lookup. It also carries a recyclable flag that
 * callers set and read.
 */
package com.vivo.wallet.base.component.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    // Consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    private SparseArray<View> views = new SparseArray<>();
    private boolean recyclable = true;

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    public boolean getRecyclable() {
        return recyclable;
    }

    public void setRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }

    public <T extends View> T findView(int viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 2469,
                new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Cache looked-up children so each id is searched only once.
        View view = views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // An id that is absent from the row stores null, so that id is searched again on every
        // call. The unchecked cast to T shows up as a ClassCastException at the caller's
        // assignment when the type is wrong.
        return (T) view;
    }
}
