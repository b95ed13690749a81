/*
 * Inflates a row layout once and tags the root view with its own holder, so a recycled view gives
 * back the same holder. It also caches child lookups by id, so repeated binds skip findViewById.
 */
package app.bankcard.list;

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
    private SparseArray<View> viewCache;
    /**
     * Set only in the constructor; obtain does not update it when it returns a recycled holder.
     */
    private int position;
    private View rootView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.viewCache = new SparseArray<>();
        // attachToRoot is false so the list adds the row itself; the parent is still passed so the
        // layout params are resolved against it.
        this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.rootView.setTag(this);

    }

    /**
     * A non-null convertView must carry a ViewHolder tag. layoutId is then ignored, so a recycled
     * view keeps the layout it was first inflated with.
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, convertView, parent, Integer.valueOf(layoutId), Integer.valueOf(position)}, null, changeQuickRedirect, true, 65, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        if (convertView == null)
            return new ViewHolder(context, parent, layoutId, position);
        // A recycled view carries its holder as tag
        return (ViewHolder) convertView.getTag();
    }

    public View getRootView() {
        return this.rootView;
    }

    public <T extends View>T findView(int viewId){
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(viewId) }, this, changeQuickRedirect, false, 66, new Class[] { Integer.TYPE }, View.class);
        if (result.isSupported) {
            return (T)result.result;
        }
        // A null result from findViewById is also stored, but since get returns null for it, the
        // lookup runs again on the next call.
        View view = this.viewCache.get(viewId);
        if (view == null)
        {
            view = this.rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException at the caller's
        // assignment.
        return (T)view;
    }

}
