package app.cache;

import anim.util.AnimatorUtils;

import animation2.AnimationEndListener;
import animation2.BaseAnimation;
import animation2.SequenceAnimation;
import animation2.SimpleSequenceAnimation;

import app.holder.Holder;
import app.holder.HolderListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide static registries keyed by target object: one animation task and one Holder per
 * target. getHolder creates a Holder lazily and attaches a listener that drops its entry when the
 * Holder releases. release stops and removes any task chain and recycles and removes the Holder.
 */
public class ObjectCache {


    private static final ConcurrentHashMap<Object, BaseAnimation> tasks = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<Object, Holder> holders = new ConcurrentHashMap<>();


    /**
     * Drops a target's task entry once its animation reports completion.
     */
    private static final AnimationEndListener removeListener = new AnimationEndListener() {
        @Override
        public void onComplete(Object target) {
            if (tasks != null && tasks.containsKey(target)) {
                tasks.remove(target);
            }
        }
    };

    private static final HolderListener holderListener = new HolderListener() {
        @Override
        public void onRelease(Object target, Holder holder, boolean isRecycled) {
            // The contains call checks the map's values, so the entry is removed only while this
            // Holder is still registered.
            if (holders != null && holders.contains(holder)) {
                holders.remove(target);
            }
        }
    };

    public static void release(Object obj) {
        if (null == obj) {
            return;
        }

        // Tasks stored here must be SimpleSequenceAnimation instances; any other type fails this
        // cast.
        SequenceAnimation child = (SimpleSequenceAnimation) tasks.get(obj);
        if (null != child) {
            child.stopChain();
            tasks.remove(obj);
        }

        Holder holder = holders.get(obj);
        if (null != holder) {
            holder.recycle();
            holders.remove(obj);
        }
    }


    public static Holder getHolder(Object target) {
        Holder holder = holders.get(target);
        if (null == holder) {
            holder = new Holder<>(target, holderListener);
            holders.put(target, holder);
        }
        // Runs on every call, whether the Holder is new or cached.
        AnimatorUtils.setContextFromTarget(target);
        return holder;
    }
}
