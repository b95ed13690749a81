/*
 * Generic base adapter that keeps a list of items and a row layout id. For each position it builds
 * or reuses a row through ViewHolder and lets a subclass fill it in through bindItemView. It then
 * measures the row and records the height. setItems swaps the list and makes attached views
 * reload.
 */
package app.bankcard.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    /**
     * Overwritten on every getView call, so it holds the height of the row built most recently,
     * not the height of any particular position.
     */
    private int itemHeight;
    /**
     * Stored by reference as given; it must not be null when getCount or getItem runs, or size and
     * get throw.
     */
    protected List<T> items;
    protected int layoutResId;

    public SimpleListAdapter(Context context, List<T> listItem, int resouceId) {
        this.context = context;
        this.items = listItem;
        this.layoutResId = resouceId;
    }

    public void setItems(List<T> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 48, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // notifyDataSetChanged makes the attached list view call getCount and getView again, so
        // the new list appears without further calls.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        }
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 46, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T)result.result;
        }
        // A position outside 0 to size minus 1 makes List.get throw IndexOutOfBoundsException.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position), convertView, parent }, this, changeQuickRedirect, false, 47, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
        if (result.isSupported) {
            return (View)result.result;
        }
        // Returns a new holder when convertView is null; otherwise it returns the holder stored in
        // the view's tag.
        ViewHolder holder = ViewHolder.obtain(this.context, convertView, parent, this.layoutResId, position);

        // Binding runs before measuring so that the recorded height reflects the row's bound
        // content.
        bindItemView(position, holder, getItem(position));

        View itemView = holder.getRootView();
        // Measure unconstrained to record the item height
        itemView.measure(0, 0);
        this.itemHeight = itemView.getMeasuredHeight();

        return itemView;
    }

    public abstract void bindItemView(int position, ViewHolder holder, T item);
}
