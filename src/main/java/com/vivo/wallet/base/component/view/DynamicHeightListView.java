/*
 * Sets a ListView's height from its row count by writing it into the layout params. refreshHeight
 * uses a fixed row-height resource and caps the result at maxHeight; setSelfAdaptionHeight uses a
 * caller-supplied row height with no cap. The remaining overrides only delegate to ListView.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.DrawableRes2;

/**
 * 高度随条目数变化的ListView.
 */
public class DynamicHeightListView extends ListView {
	/**
	 * Cap in pixels. The default zero makes refreshHeight return early, so setMaxHeight must be
	 * called before it.
	 */
	private int maxHeight = 0;
	public DynamicHeightListView(Context context) {
		super(context);
	}

	public DynamicHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 按条目数与设计的条目高度重新计算高度,不超过最大高度.
	 */
	public void refreshHeight() {
		Adapter listAdapter = this.getAdapter();
		if (listAdapter == null || maxHeight == 0) {
			return;
		}
		int totalCount = listAdapter.getCount();
		// 所需各个item的高以工程设计值
		int calculateHeight = getContext().getResources()
				.getDimensionPixelSize(DrawableRes2.item_height) * totalCount;
		int sumHeight = calculateHeight > maxHeight ? maxHeight : calculateHeight;
		LogUtils2.debug("DynamicHeightListView", "the sumHeight:" + sumHeight);

		ViewGroup.LayoutParams params;
		// getLayoutParams is null until the view has a parent or has been given params, so both
		// height methods need to run after that.
		params = getLayoutParams();
		params.height = sumHeight;
		// 设置父类高度
		setLayoutParams(params);

	}

	/**
	 * Row count from the last setSelfAdaptionHeight. A repeat call with the same count returns
	 * early, even if it passes a different itemHeight.
	 */
	private int itemCount = 0;

	public void setSelfAdaptionHeight(int itemHeight) {
		Adapter listAdapter = this.getAdapter();
		if (listAdapter == null) {
			return;
		}

		if (itemCount == listAdapter.getCount()) {
			return;
		}
		itemCount = listAdapter.getCount();
		int sumHeight = 0;
		// 所需各个item的高以传入的高计
		sumHeight = itemHeight * itemCount;
		ViewGroup.LayoutParams params;
		params = getLayoutParams();
		params.height = sumHeight;
		// 设置父类高度
		setLayoutParams(params);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	@Override
	public void onLayout(boolean changed,
			int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return super.generateLayoutParams(attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public ListAdapter getAdapter() {
		return super.getAdapter();
	}

	@Override
	public ViewGroupOverlay getOverlay() {
		return super.getOverlay();
	}
}
