/*
 * Keeps one inflated list row together with a cache of its child views by id. The constructor
 * inflates the layout and stores the holder in the row view's tag, and obtain returns that tag for
 * a recycled view, so one holder follows its row view through recycling. The dirty flag starts
 * true on each new holder and stays set until a caller clears it.
 */
package app.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View itemView;
    /**
     * True only until a caller clears it through setDirty, which lets per-inflation work run once
     * per row view.
     */
    private boolean dirty;

    /**
     * Maps a view id to the child found for it, so findViewById runs once per id per row.
     */
    private SparseArray<View> views = new SparseArray<View>();

    public static ViewHolder obtain(View view, Context context, int layoutRes){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, context, new Integer(layoutRes)}, null,
                changeQuickRedirect, true, 2446, new Class[]{View.class, Context.class, int.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        if (view == null){
            // With a null parent, inflate returns the layout's own root view without attaching it
            // to any parent.
            return new ViewHolder(context, layoutRes, null);
        }
        // Assumes the recycled view was built by the constructor, since only that code sets a
        // ViewHolder as the tag.
        return (ViewHolder) view.getTag();
    }

    public View getItemView() {
        return itemView;
    }

    public boolean isDirty() {

        return dirty;
    }

    public ViewHolder(Context context, int layoutRes, ViewGroup parent) {
        this.itemView = LayoutInflater.from(context).inflate(layoutRes, parent);
        itemView.setTag(this);
        dirty = true;
    }

    public View findView(int id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2447,
                new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = views.get(id);
        if (view == null){
            view = itemView .findViewById(id);
            // A missing id stores null, which the lookup above reads as absent, so the search
            // repeats on each call for that id.
            views.put(id, view);
        }
        return view;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
