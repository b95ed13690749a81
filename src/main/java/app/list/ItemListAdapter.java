/*
 * Supplies a generic ListView adapter over a list of items and one row layout, leaving row binding
 * to subclasses. getView obtains a ViewHolder (a fresh inflation when no recycled view is given,
 * otherwise the holder stored in the recycled view's tag) and passes it with the position and the
 * whole list to the abstract bindItem. Each overridden method except getItemId first calls
 * PatchProxy.proxy with changeQuickRedirect; when the result reports isSupported, the method
 * returns that result instead of running its own body.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    /**
     * Static and shared by every instance; passed to each PatchProxy.proxy call below so one
     * redirect can take over all adapters of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<T> items;
    /**
     * Set only by the four-argument constructor, so it stays null for adapters built with the
     * three-argument one; subclasses must check it before use.
     */
    protected List<T> secondaryItems;
    private int layoutRes;
    protected Context context;

    public ItemListAdapter(List<T> items, Context context, int layoutRes) {
        this.items = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public ItemListAdapter(List<T> items, List<T> secondaryItems, Context context, int layoutRes) {
        this.items = items;
        this.secondaryItems = secondaryItems;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2466, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as empty, so the ListView asks for no rows and getView and getItem
        // are never reached with a null list.
        return items != null? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 2467, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across changes to the list's
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 2468, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A recycled convertView reuses its holder and inflated layout; only a null convertView
        // triggers a new inflation of layoutRes.
        ViewHolder holder = ViewHolder.obtain(convertView, context, layoutRes);
        bindItem(holder, position, items);
        return holder.getItemView();
    }

    public abstract void bindItem(ViewHolder holder, int position, List<T> items);
}
