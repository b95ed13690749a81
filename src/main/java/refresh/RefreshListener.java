package refresh;

import refreshapi.RefreshFooter;
import refreshapi.RefreshHeader;

/**
 * 刷新事件回调类
 * <p>
 * Refresh event callback class
 */

 public interface RefreshListener extends RefreshHeaderListener, RefreshLayoutListener, RefreshStateListener {
	 /**
	  * 释放拖动Footer
	  * <p>
	  * Release the drag of the footer
	  */
	 void onFooterReleased(RefreshFooter footer, int offset, int extendHeight);
	 /**
	  * 正在拖动Footer
	  * <p>
	  * Dragging the footer
	  */
	 void onFooterPulling(RefreshFooter footer, int offset, int extendHeight);
	 /**
	  * 释放拖动Header
	  * <p>
	  * Release the drag of the header
	  */
	 void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);
	 /**
	  * 完成结束Header
	  * <p>
	  * Header finished
	  */
	 void onHeaderFinish(RefreshHeader header, boolean success);
	 /**
	  * 开始执行Header动画
	  * <p>
	  * Start executing header animation
	  */
	 void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) ;
	 /**
	  * 开始执行Footer动画
	  * <p>
	  * Start executing footer animation
	  */
	 void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);
	 /**
	  * 正在移动Header
	  * <p>
	  * Moving the header
	  */
	 void onHeaderMoved(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);
	 /**
	  * 完成结束Footer  */
	 void onFooterFinish(RefreshFooter footer, boolean success);
	 /**
	  * 正在移动Footer
	  * <p>
	  * Moving the footer
	  */
	 void onFooterMoved(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

}
