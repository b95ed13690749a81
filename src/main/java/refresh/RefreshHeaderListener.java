package refresh;

import androidx.annotation.NonNull;

import refreshapi.RefreshLayout;

/**
 * 刷新 Header 事件回调类
 * <p>
 * Refresh header event callback class
 */

 public interface RefreshHeaderListener {

	 /**
	  * Called with the refresh layout when the header starts.
	  */
	 void onHeaderStart(@NonNull RefreshLayout layout);

}
