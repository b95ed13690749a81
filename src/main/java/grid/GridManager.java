/*
 * Keeps one shared registry that ties Android views to grid rules and to per-view GridDelegate
 * objects, and forwards grid events and configuration changes to them. A view is bound either
 * directly through bindView or by reading its XML attributes in initFromAttributes, which builds a
 * GridRule and then binds it. Binding also finds the view's host Activity by unwrapping its
 * Context and registers one lifecycle callback per activity, which keeps weak references to that
 * activity's bound views. When the activity's configuration changes, the callback posts a delayed
 * refresh that pushes the current Configuration into each view's delegate. When the activity is
 * destroyed, its views are unbound, and the whole singleton is reset once no bound views remain.
 */
package grid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.grid2.GridRule;
import app.breakpoint.ViewBreakPointListener;

import app.grid.GridAttrIds;
import app.grid.GridContainer;
import app.grid.GridContainerWrapper;
import app.grid.GridDelegate;
import app.grid.ResponsiveResult;

/**
 * 栅格动画管理器
 */
public final  class GridManager <T extends View> implements GridContainerWrapper {

    /**
     * Every delegate created by bindView, in binding order; onGridEvent walks this list, and only
     * reset locks it.
     */
    private final ArrayList<GridDelegate> controllers;
    /**
     * The delegate from the most recent bindView call; getGridContainer returns it, so it changes
     * with each new binding.
     */
    private GridDelegate gridController;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object; reset sets
     * it back to null.
     */
    private static volatile GridManager instance = null;
    private final Map<Integer, WeakActivityLifecycleCallbacks> activityCallbacks = new ConcurrentHashMap<>();//用来保存已注册的Activity,防止重复注册监听.
    /**
     * The rule each view was bound with; a view only gets an entry when both it and its rule are
     * non-null.
     */
    private final Map<T, GridRule> animationConfigs = new ConcurrentHashMap<>();
    /**
     * Maps each bound view to its delegate so refreshView and unbindView can find it without
     * searching the list.
     */
    private final Map<T, GridDelegate> controllersByView = new ConcurrentHashMap<>();



    private GridManager() {
        controllers = new ArrayList<>();
    }

    /**
     * Returns the lifecycle callback for the activity behind the context, registering one first if
     * needed, or null when no Activity can be found.
     */
    private synchronized WeakActivityLifecycleCallbacks getActivityCallbacks(Context context) {
        if (context == null) {
            return null;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        // Registering here means any lookup, including the one in unbindView, creates and attaches
        // a callback object if the activity has none yet.
        registerCallbacks(activity);
        return activityCallbacks.get(System.identityHashCode(activity));
    }

    /**
     * Returns the context itself when it is an Activity, otherwise searches its chain of wrapped
     * base contexts; any other context type yields null.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // The filter passed in only accepts Activity instances, so the cast on the result
            // holds whenever the result is not null.
            return (Activity) findActivityInWrapper((ContextWrapper) context, new HashSet(), new Filter<Context>() {
                public boolean accept(Context context) {
                    return context instanceof Activity;
                }
            });
        }

        return null;
    }

    /**
     * Recursive walk down getBaseContext links, returning the first base context the filter
     * accepts, or null when the chain ends in a non-wrapper.
     */
    private static Context findActivityInWrapper(ContextWrapper viewContext, Set<String> visitedWrapperIds, Filter<Context> finder) {
        Context baseContext = viewContext.getBaseContext();
        if (finder.accept(baseContext)) {
            return baseContext;
        } else {
            // Wrappers already seen are recorded by class name plus hash string, so a chain that
            // loops back on itself ends with null instead of recursing forever.
            String wrapperId = identityString(viewContext);
            if (visitedWrapperIds.contains(wrapperId)) {
                return null;
            } else {
                visitedWrapperIds.add(wrapperId);
                // Only a ContextWrapper has a further base context to look at, so any other base
                // context ends the search here.
                return baseContext instanceof ContextWrapper ? findActivityInWrapper((ContextWrapper)baseContext, visitedWrapperIds, finder) : null;
            }
        }
    }


    /**
     * Lazily creates the singleton, checking null once without the lock for speed and once inside
     * it so two racing threads build only one instance.
     */
    public static GridManager getInstance() {
        if (instance == null) {
            synchronized (GridManager.class) {
                if (instance == null) {
                    instance = new GridManager();
                }
            }
        }
        return instance;
    }


    /**
     * 读取尺寸
     */
    private int readDimensionOffset(Context context, int resId) {

        // Scans the array resource as a TypedArray and returns the pixel offset of a
        // dimension-typed entry, or 0 when resId is 0 or no entry is a dimension. If several
        // entries are dimensions, the last one wins.
        int dimensionOffset = 0;
        if (resId != 0) {
            TypedArray typedArray = context.getResources().obtainTypedArray(resId);
            int pairCount = typedArray.length();
            for (int i = 0; i < pairCount; i++) {
                // For example, an entry of 8dp on a screen with density 2 gives 16 here;
                // non-dimension entries leave the value unchanged.
                if (typedArray.getType(i) == TypedValue.TYPE_DIMENSION) {
                    dimensionOffset = typedArray.getDimensionPixelOffset(i, 0);
                }
            }
            // The TypedArray is recycled after the scan, so no reads may follow this line.
            typedArray.recycle();
        }
        return dimensionOffset;
    }


    /**
     * Builds "className@hex" from hashCode(), or "" for null; findActivityInWrapper uses it only
     * as a key in its visited set.
     */
    private static String identityString(Object obj) {
        return obj != null ? obj.getClass().getName() + "@" + Integer.toHexString(obj.hashCode()) : "";
    }

    /**
     * Attaches at most one callback per activity, keyed by System.identityHashCode so an
     * overridden equals or hashCode on the activity cannot merge two activities.
     */
    private synchronized void registerCallbacks(Activity activity) {
        if (activity == null) {
            return;
        }
        // Same key that getActivityCallbacks and unbindActivity use to look the callback up again.
        int activityId = System.identityHashCode(activity);
        if (activityCallbacks.containsKey(activityId)) {
            return;
        }
        WeakActivityLifecycleCallbacks callbacks = new WeakActivityLifecycleCallbacks();
        try {
            // The callback is registered on the activity itself, so it receives only that
            // activity's lifecycle events; it is stored only after registration succeeds, so a
            // failure leaves no entry.
            activity.registerActivityLifecycleCallbacks(callbacks);
            activityCallbacks.put(activityId, callbacks);
        } catch (Exception e) {
            VLogUtils.e("GridManager", "registerActivityLifecycleCallbacks error=", e);
        }
    }

    /**
     * Forwards the event to every non-null delegate in binding order, ignores what they return,
     * and always reports true.
     */
    @Override
    public boolean onGridEvent(int eventType, Configuration newConfiguration, ResponsiveResult responsiveResult, Object payload) {
        for (int i = 0; i < controllers.size(); i++) {
            GridDelegate controller = controllers.get(i);
            if (controller!= null){
                controller.onGridEvent(eventType, newConfiguration, responsiveResult, payload);
            }
        }
        return true;
    }

    /**
     * 绑定 View 和 GridRule
     */
    public void bindView(T view, GridRule rule, boolean isGridContainer) {
        // Each call builds a new delegate, even for a view that was bound before, and makes it the
        // one getGridContainer returns.
        gridController = new GridDelegate(view);
        if (isGridContainer){
            // The rule gets a listener that lays out the view only when the view acts as a
            // grid container.
            rule.addAdapter(new ViewBreakPointListener(view));
        }
        // The rule is given to the delegate before the delegate is stored, so lookups through the
        // list or map already see it.
        gridController.setDefaultGridRule(rule);
        // Adding to the list is what makes this delegate receive onGridEvent fan-out.
        controllers.add(gridController);
        if (view != null) {
            controllersByView.put(view, gridController);
        }
        if (view != null && rule != null) {
            animationConfigs.put(view, rule);
        }

        // Puts the view into the weak set of its activity's callback, so configuration changes and
        // destruction of that activity reach it.
        WeakActivityLifecycleCallbacks callbacks = getActivityCallbacks(view.getContext());
        if (callbacks != null){
            callbacks.addView(view);
        }
        // The same tag is set with false and then true, so the call with true is the one that
        // takes effect last.
        TorviRiaDebugUtils.setTorviRiaDebugUtils(view, false, "GridView");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(view, true, "GridView");

    }


    /**
     * 使用当前配置刷新View
     */
    public void refreshView(View view){
        if (view != null){
            // Views that were never bound, or have been unbound, have no delegate and are skipped.
            GridDelegate gridDelegate = controllersByView.get(view);
            if (gridDelegate != null){
                // The configuration comes from the view's own resources at the time of the call,
                // not from the event that caused the refresh.
                gridDelegate.onConfigurationChanged(view.getContext().getResources().getConfiguration());
            }
        }
    }

    /**
     * 取消注册.
     */
    public void unregisterAll() {
        //1.activityCallbacks上注册的callBack清理.
        Map<Integer, WeakActivityLifecycleCallbacks> uxipActivityCallbacks = new ConcurrentHashMap<>(activityCallbacks);
        // Iterates over a copy so entries can be removed from the live map while looping.
        for(Map.Entry<Integer, WeakActivityLifecycleCallbacks> entry: uxipActivityCallbacks.entrySet()){
            Integer key = entry.getKey();
            WeakActivityLifecycleCallbacks callbacks = entry.getValue();
            if (callbacks != null) {
                // Empties the callback's view set, so a refresh already posted finds no views to
                // update.
                callbacks.clear();
            }
            // Callbacks are only dropped from this map here; they stay attached to their
            // activities until unbindActivity runs for them.
            activityCallbacks.remove(key);
        }
        activityCallbacks.clear();
    }

    /**
     * Returns the rule stored by bindView for this view, or null if the view is not bound.
     */
    public GridRule getAnimationConfig(T view){
        return this.animationConfigs.get(view);
    }


    /**
     * Reads the grid attributes from XML and the given default style, builds a GridRule from them,
     * and binds the view as a grid container. If none of the attributes is present, the view is
     * left unbound.
     */
    public void initFromAttributes(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (view == null){
            return;
        }
        Context context = view.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, GridAttrIds.attrIds, defStyleAttr, defStyleRes);
        // Stays null until the first attribute that is present, so the final null check can tell
        // whether anything was configured.
        GridRule.GridAnimationBuilder uxiPhysicsAnimatorBuilder = null;
        if (typedArray.hasValue(GridAttrIds.attrValue1)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            // The value is mapped to a fixed string; a value outside 0 to 2 falls back to the same
            // string as 0.
            int mongoClassType = typedArray.getInt(GridAttrIds.attrValue1, 0);
            switch (mongoClassType) {
                case 0:
                    uxiPhysicsAnimatorBuilder.setAdapter("spring");
                    break;
                case 1:
                    uxiPhysicsAnimatorBuilder.setAdapter("permut");
                    break;
                case 2:
                    uxiPhysicsAnimatorBuilder.setAdapter("indent");
                    break;
                default:
                    uxiPhysicsAnimatorBuilder.setAdapter("spring");
                    break;
            }
        }

        if (typedArray.hasValue(GridAttrIds.attrValue0)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            int mongoClassType = typedArray.getInt(GridAttrIds.attrValue0, 0);
            switch (mongoClassType) {
                case 0:
                    uxiPhysicsAnimatorBuilder.setReference("window");
                    break;
                case 1:
                    uxiPhysicsAnimatorBuilder.setReference("component");
                    break;
                default:
                    uxiPhysicsAnimatorBuilder.setReference("window");
                    break;
            }
        }

        if (typedArray.hasValue(GridAttrIds.attrValue6)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            // Each of these attributes refers to an array resource; a reference of 0 skips the
            // attribute, though the builder has already been created.
            int uxipDurationId = typedArray.getResourceId(GridAttrIds.attrValue6, 0);
            if (uxipDurationId != 0) {
                // If the array holds a dimension entry, its pixel value replaces the second array
                // element; a dimension that resolves to 0 cannot be told apart from none, so the
                // plain integer is used then.
                int dimensionOffset = readDimensionOffset(context, uxipDurationId);
                int[] uxipDurations = context.getResources().getIntArray(uxipDurationId);
                int count = uxipDurations.length;
                // Only arrays of length 1, 2 or 3 are used; for example, 3 entries with a 16px
                // dimension call the three-value setter with the first entry, 16 and the third
                // entry, and a length of 4 sets nothing.
                switch (count) {
                    case 3:
                        uxiPhysicsAnimatorBuilder.setOpEightFull(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset, uxipDurations[2]);
                        break;
                    case 2:
                        uxiPhysicsAnimatorBuilder.setOpEightSizeMode(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset);
                        break;
                    case 1:
                        uxiPhysicsAnimatorBuilder.setOpEightSize(uxipDurations[0]);
                        break;
                }
            }

        }

        if (typedArray.hasValue(GridAttrIds.attrValue18)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            int uxipDurationId = typedArray.getResourceId(GridAttrIds.attrValue18, 0);
            if (uxipDurationId != 0) {
                int dimensionOffset = readDimensionOffset(context, uxipDurationId);
                int[] uxipDurations = context.getResources().getIntArray(uxipDurationId);
                int count = uxipDurations.length;
                switch (count) {
                    case 3:
                        uxiPhysicsAnimatorBuilder.setOpTwoFull(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset, uxipDurations[2]);
                        break;
                    case 2:
                        uxiPhysicsAnimatorBuilder.setOpTwoSizeMode(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset);
                        break;
                    case 1:
                        uxiPhysicsAnimatorBuilder.setOpTwoSize(uxipDurations[0]);
                        break;
                }
            }
        }

        if (typedArray.hasValue(GridAttrIds.attrValue11)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            int uxipDurationId = typedArray.getResourceId(GridAttrIds.attrValue11, 0);
            if (uxipDurationId != 0) {
                int dimensionOffset = readDimensionOffset(context, uxipDurationId);
                int[] uxipDurations = context.getResources().getIntArray(uxipDurationId);
                int count = uxipDurations.length;
                switch (count) {
                    case 3:
                        uxiPhysicsAnimatorBuilder.setOpFourFull(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset, uxipDurations[2]);
                        break;
                    case 2:
                        uxiPhysicsAnimatorBuilder.setOpFourSizeMode(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset);
                        break;
                    case 1:
                        uxiPhysicsAnimatorBuilder.setOpFourSize(uxipDurations[0]);
                        break;
                }
            }
        }

        if (typedArray.hasValue(GridAttrIds.attrValue13)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            int uxipDurationId = typedArray.getResourceId(GridAttrIds.attrValue13, 0);
            if (uxipDurationId != 0) {
                int dimensionOffset = readDimensionOffset(context, uxipDurationId);
                int[] uxipDurations = context.getResources().getIntArray(uxipDurationId);
                int count = uxipDurations.length;
                switch (count) {
                    case 3:
                        uxiPhysicsAnimatorBuilder.setOpOneFull(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset, uxipDurations[2]);
                        break;
                    case 2:
                        uxiPhysicsAnimatorBuilder.setOpOneSizeMode(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset);
                        break;
                    case 1:
                        uxiPhysicsAnimatorBuilder.setOpOneSize(uxipDurations[0]);
                        break;
                }
            }
        }

        if (typedArray.hasValue(GridAttrIds.attrValue14)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            int uxipDurationId = typedArray.getResourceId(GridAttrIds.attrValue14, 0);
            if (uxipDurationId != 0) {
                int dimensionOffset = readDimensionOffset(context, uxipDurationId);
                int[] uxipDurations = context.getResources().getIntArray(uxipDurationId);
                int count = uxipDurations.length;
                switch (count) {
                    case 3:
                        // In this group, arrays of 3 and of 2 entries both call the two-value
                        // setter, so a third entry is not read.
                        uxiPhysicsAnimatorBuilder.setOpSixteenSizeMode(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset);
                        break;
                    case 2:
                        uxiPhysicsAnimatorBuilder.setOpSixteenSizeMode(uxipDurations[0], dimensionOffset == 0 ? uxipDurations[1] : dimensionOffset);
                        break;
                    case 1:
                        uxiPhysicsAnimatorBuilder.setOpSixteenSize(uxipDurations[0]);
                        break;
                }
            }
        }

        if (typedArray.hasValue(GridAttrIds.attrValue20)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            int uxipDurationId = typedArray.getResourceId(GridAttrIds.attrValue20, 0);
            if (uxipDurationId != 0) {
                // The margin and offset arrays below are read as plain integers with no dimension
                // lookup, and only lengths 5 and 3 are applied.
                int[] uxipDurations = context.getResources().getIntArray(uxipDurationId);
                int count = uxipDurations.length;
                switch (count) {
                    case 5:
                        uxiPhysicsAnimatorBuilder.setAllMargins(uxipDurations[0],uxipDurations[1],uxipDurations[2],uxipDurations[3],uxipDurations[4]);
                        break;
                    case 3:
                        uxiPhysicsAnimatorBuilder.setLeadingMargins(uxipDurations[0],uxipDurations[1],uxipDurations[2]);
                        break;
                }
            }
        }

        if (typedArray.hasValue(GridAttrIds.attrValue4)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            int uxipDurationId = typedArray.getResourceId(GridAttrIds.attrValue4, 0);
            if (uxipDurationId != 0) {
                int[] uxipDurations = context.getResources().getIntArray(uxipDurationId);
                int count = uxipDurations.length;
                switch (count) {
                    case 5:
                        uxiPhysicsAnimatorBuilder.setFirstFiveOffsets(uxipDurations[0],uxipDurations[1],uxipDurations[2],uxipDurations[3],uxipDurations[4]);
                        break;
                    case 3:
                        uxiPhysicsAnimatorBuilder.setLeadingOffsets(uxipDurations[0],uxipDurations[1],uxipDurations[2]);
                        break;
                }
            }
        }

        if (typedArray.hasValue(GridAttrIds.attrValue7)) {
            if (uxiPhysicsAnimatorBuilder == null) {
                uxiPhysicsAnimatorBuilder = new GridRule.GridAnimationBuilder();
            }
            int uxipDurationId = typedArray.getResourceId(GridAttrIds.attrValue7, 0);
            if (uxipDurationId != 0) {
                int[] uxipDurations = context.getResources().getIntArray(uxipDurationId);
                int count = uxipDurations.length;
                switch (count) {
                    case 5:
                        uxiPhysicsAnimatorBuilder.setAllOffsetsRight(uxipDurations[0],uxipDurations[1],uxipDurations[2],uxipDurations[3],uxipDurations[4]);
                        break;
                    case 3:
                        uxiPhysicsAnimatorBuilder.setTrailingOffsets(uxipDurations[0],uxipDurations[1],uxipDurations[2]);
                        break;
                }
            }
        }
        // Recycled before binding, since everything needed has been copied into the builder by
        // now.
        typedArray.recycle();
        //初始化AnimationConfig.
        if (uxiPhysicsAnimatorBuilder != null){
            // Passing true makes bindView add a ViewBreakPointListener to the built rule.
            bindView((T) view,uxiPhysicsAnimatorBuilder.build(),true);
        }
    }

    public void unbindActivity(Activity activity){
        // Uses the same identity-hash key that registerCallbacks stored under.
        int activityId = System.identityHashCode(activity);
        VLogUtils.d("GridManager", "unbindActivity activity=" + activity +
                ",activityId=" + activityId);
        // Looks up the stored callback so the same object can be detached from the activity before
        // the entry is dropped.
        WeakActivityLifecycleCallbacks callbacks = activityCallbacks.get(activityId);
        if (activity != null) {
            activity.unregisterActivityLifecycleCallbacks(callbacks);
        }
        activityCallbacks.remove(activityId);
    }

    public void unbindView(T view) {//清理窗口View的注册
        if (view != null) {
            animationConfigs.remove(view);
            // The delegate is taken from the map before the map entry is removed, so the list
            // loses the same delegate and stops receiving onGridEvent calls.
            controllers.remove(controllersByView.get(view));
            controllersByView.remove(view);
            // Goes through getActivityCallbacks, which attaches a callback to the activity if it
            // had none.
            WeakActivityLifecycleCallbacks callbacks = getActivityCallbacks(view.getContext());
            if (callbacks != null) {
                callbacks.removeView(view);
            }
        }
    }

    /**
     * Clears every registry, detaches the view sets, and drops the singleton, so the next
     * getInstance call builds a fresh manager while old references still point at this emptied
     * one.
     */
    public void reset() {
        synchronized (animationConfigs) {
            animationConfigs.clear();
        }
        synchronized (controllersByView) {
            controllersByView.clear();
        }
        synchronized (controllers) {
            controllers.clear();
        }
        // Runs after the maps are cleared, so no delegate is left that a pending refresh could
        // reach.
        unregisterAll();
        gridController = null;
        instance = null;
    }

    /**
     * Exposes the most recently bound delegate, or null before any binding or after reset.
     */
    @Override
    public GridContainer getGridContainer() {
        return gridController;
    }

    /**
     * One per activity; tracks that activity's bound views weakly and refreshes them after
     * configuration changes.
     */
    public class WeakActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Backed by a WeakHashMap, so a view that is garbage collected drops out of the set
         * without an explicit removeView.
         */
        private final Set<View> views;
        /**
         * Bound to the main looper, so refreshRunnable and the view updates it triggers run on the
         * UI thread.
         */
        private final Handler handler;
        private final Runnable refreshRunnable;

        {
            handler = new Handler(Looper.getMainLooper());
            views = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
            // Goes through getInstance rather than the outer instance, so after a reset it uses
            // whichever manager is current, where these views may not be bound.
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    for (View view : views){
                        if (view != null){
                            GridManager.getInstance().refreshView(view);
                        }
                    }
                }
            };
        }

        void addView(View view){
            views.add(view);
        }

        void clear(){
            views.clear();
        }

        void removeView(View view){
            views.remove(view);
        }


        @Override
        public void onActivityConfigurationChanged(Activity activity) {
            // Removing first and then posting means a burst of changes yields one refresh, 100 ms
            // after the last change in the burst.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 100);

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            VLogUtils.d("WeakActivityLifecycleCallbacks", "onActivityCreated activity=" + activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            VLogUtils.d("WeakActivityLifecycleCallbacks", "onActivityDestroyed activity=" + activity);
            // Detaches this callback and drops its entry before the views are unbound.
            unbindActivity(activity);
            // Each view loses its rule, delegate and list entry in the manager.
            for (View view : views) {
                unbindView((T)view);
            }

            // The manager is reset only when no view remains bound in any activity.
            if (controllersByView.isEmpty()) {
                GridManager.this.reset();
            }
        }
    }

    /**
     * Single-method test used by findActivityInWrapper to decide which base context to return.
     */
    public interface Filter<T> {
        boolean accept(T param1);
    }

}
