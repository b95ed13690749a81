package refresh;

import androidx.annotation.NonNull;

import refreshapi.RefreshLayout;

/**
 * 刷新布局回调
 * Refresh layout callback
 */

 public interface RefreshLayoutListener {

	/**
	 * 刷新布局回调
	 * Refresh layout callback
	 *
	 * @param layout 刷新布局对象 Refresh layout object
	 */
	 void onRefreshLayout(@NonNull RefreshLayout layout);
}
