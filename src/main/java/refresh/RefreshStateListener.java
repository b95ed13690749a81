package refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.torviria.widget.smartrefresh.constant.RefreshState;

import refreshapi.RefreshLayout;

/**
 * 刷新状态被改变时回调
 * <p>
 * Refresh state changed callback
 */

 public interface RefreshStateListener {

	/**
	 * 当 RefreshLayout 的状态改变时回调此方法
	 * <p>
	 * This method is called back when the state of the refresh layout changes
	 *
	 * @param refreshLayout 刷新布局 Refresh layout
	 * @param oldState 改变前的状态 State before the change
	 * @param newState 改变后的状态 State after the change
	 */
	@RestrictTo({RestrictTo.Scope.LIBRARY,RestrictTo.Scope.LIBRARY_GROUP,RestrictTo.Scope.SUBCLASSES})
	void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

}
