package refresh;

/**
 * Told when a pull-to-refresh list starts loading more.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
