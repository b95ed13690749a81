/*
 * Picks the grid break point that applies to a view from a measured width, then passes it to the
 * rule's listeners. setGridRule must run first: it stores the rule and chooses the spring adapter
 * factory that filterBreakPoint later uses. filterBreakPoint measures either the window or a
 * component, converts the width to density-independent units, and takes the first op that covers
 * it. It calls applyOp only when the level changes or a caller forces it.
 */
package app.grid2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.Iterator;

import app.breakpoint.BreakPointInfo;

import app.layout.spring.DefaultSpringAdapter;
import app.layout.spring.NoopSpringAdapter;
import app.layout.spring.NullSpringAdapter;
import app.layout.spring.SpringAdapterFactory;

import app.grid.GridSystemFactory;
import app.grid.ResponsiveResult;

public class GridDelegateImpl implements GridRuleProvider {


	private Context context;
	private View view;
	private GridRule gridRule;

	/**
	 * Scale factor from the cached display density, where 160 dpi maps to 1.0; widthFilterOp is
	 * computed with it, while width uses the context's display metrics.
	 */
	private float density;
	private int width;
	/**
	 * Level last sent through applyOp; starting at -1, the first pass dispatches for any level
	 * other than -1.
	 */
	private int lastValue = -1;
	private int widthFilterOp;

	private SpringAdapterFactory adapterFactory;

	public GridDelegateImpl(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
		this.view = view;
		this.context = context;
	}


	// Returns the first grid op whose break point covers the given width, or null.
	private BreakPointInfo findGridOp(int widthFilterOp) {
		Iterator<BreakPointInfo> iterator = this.gridRule.getGridOps().iterator();
		while (true) {
			boolean gridResult;
			if (!iterator.hasNext()) {
				return null;
			}
			BreakPointInfo op = iterator.next();
			int i = op.getBreakPoint().getValue();
			// Order decides the match: with break points 360 then 600, a width of 400 skips 360
			// and returns the 600 op, and a width above every value yields null.
			if (widthFilterOp <= i) {
				gridResult = true;
			} else {
				gridResult = false;
			}
			if (gridResult) {
				return op;
			}
		}
	}

	@Override
	public boolean onGridEvent(int value, Configuration newConfig, ResponsiveResult state, Object data) {
		// Passing false means listeners are told only when the level changes.
		return filterBreakPoint(value,newConfig,state,data,false);
	}

	public void setGridRule(GridRule gridRule) {
		this.gridRule = gridRule;
		char c;
		// The rule and its adapter name must be non-null, since hashCode and a string switch throw
		// NullPointerException on null. Any name other than the three listed falls back to
		// DefaultSpringAdapter.
		String adapter = gridRule.getAdapter();
		adapter.hashCode();
		switch (adapter) {
			case "permut":
				c = 0;
				break;
			case "spring":
				c = 1;
				break;
			case "indent":
				c = 2;
				break;
			default:
				c = 65535;
				break;
		}
		switch (c) {
			case 0:
				this.adapterFactory = new NullSpringAdapter();
				return;
			case 1:
				this.adapterFactory = new DefaultSpringAdapter();
				return;
			case 2:
				this.adapterFactory = new NoopSpringAdapter();
				return;
			default:
				this.adapterFactory = new DefaultSpringAdapter();
				return;
		}
	}

	public boolean filterBreakPoint(int value, Configuration newConfig,ResponsiveResult state,Object data, boolean innerAdapter) {
		boolean gridResult = false;
		// With no rule, or when the stored width equals value, nothing is measured and false is
		// returned.
		if (this.gridRule != null && this.width != value ) {
			// For example, a cached density of 420 gives 2.625, so a 1080 px window gives a
			// widthFilterOp of 411.
			float cachedDisplayDensity = GridSystemFactory.getCachedDisplayDensity() / 160.0f;
			this.density = cachedDisplayDensity;
			VLogUtils.d("GridRuleController", "filterBreakPoint value: " + value + " mGridRule" + this.gridRule.toString() + ",mGridRule.getReference()=" + this.gridRule.getReference());
			// Only -1 with "window" or -2 with "component" remeasures; any other pairing reuses
			// the width and widthFilterOp from the previous call.
			if (value == -1 && TextUtils.equals(this.gridRule.getReference(), "window")) {
				if (state == null) {
					VLogUtils.d("GridRuleController", "state is null");
					return gridResult;
				}
				this.width = Math.round(((float) state.getWindowWidth()) / context.getResources().getDisplayMetrics().density);
				this.widthFilterOp = Math.round(((float) state.getWindowWidth()) / this.density);
			} else if (value == -2 && TextUtils.equals(this.gridRule.getReference(), "component")) {
				float width = 0.0f;
				try {
					// Content width is the view's width minus its start and end padding. If the
					// lookup from the root view throws, the catch retries through the activity's
					// decor view, and returns false when there is no activity.
					width = (float) (view.getRootView().findViewById(this.gridRule.getViewId()).getWidth() - view.getRootView().findViewById(this.gridRule.getViewId()).getPaddingStart());
					width -= (float) view.getRootView().findViewById(this.gridRule.getViewId()).getPaddingEnd();
				} catch (Exception e) {
					Activity activityFromContext = VViewUtils.getActivityFromContext(view.getContext());
					VLogUtils.d("GridRuleController", "filterBreakPoint: " + e.getMessage() + " activity" + activityFromContext);
					if (activityFromContext == null) {
						return gridResult;
					}
					width = ((float) (activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.getViewId()).getWidth() - activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.getViewId()).getPaddingStart())) - ((float) activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.getViewId()).getPaddingEnd());
				}
				this.width = Math.round(width / context.getResources().getDisplayMetrics().density);
				this.widthFilterOp = Math.round(width / this.density);
			}
			final BreakPointInfo result = findGridOp(this.widthFilterOp);
			if (result == null) {
				return gridResult;
			}
			VLogUtils.d("GridRuleController", "filterBreakPoint result: " + result.toString() + ",mWidth=" + this.width);
			// A width of zero or less leaves the op unapplied and returns false.
			if (this.width > 0) {
				BreakPointInfo gridOp = result;

				result.setBreakPoint(result.getBreakPoint().setAdapter(this.gridRule.getAdapter()).setReference(this.gridRule.getReference()));
				int currentWidth = this.width;
				gridOp.setLevelAndLayout(currentWidth, this.adapterFactory.createAdapter(currentWidth, result.getBreakPoint()));
				VLogUtils.d("GridRuleController", "mLastValue=" + this.lastValue + " result.getValue()=" + result.getLevel() + " mWidth=" + this.width + " mWidthFilterOp=" + this.widthFilterOp);
				// innerAdapter true forces a dispatch even when the level has not changed.
				if (this.lastValue != result.getLevel() || innerAdapter){
					this.lastValue = result.getLevel();
					this.gridRule.applyOp(result);
					gridResult = true;
				}
			}
		}
		return gridResult;
	}

	@Override
	public GridRule getGridRule() {
		return this.gridRule;
	}

}
