/*
 * Contract for creating view holders per view type and binding data items to them.
 */
package app.banner.adapter;

import android.view.ViewGroup;

public interface BannerAdapter<T, VH> {

    VH createViewHolder(ViewGroup parent, int viewType);

    /**
     * Receives the item, its position and the total item count.
     */
    void bindViewHolder(VH holder, T data, int position, int size);
}
