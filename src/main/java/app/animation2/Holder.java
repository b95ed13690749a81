/*
 * Drives spring animations on one target. It keeps one PropertyAnimation per Property, plus an
 * optional default animation for a FloatHolder target, which is used when the property is null.
 * animateBounce and animateRebound configure a spring and record the given value in startValues,
 * or in startValue for the default animation; applyDeltas later pushes those recorded values into
 * the animations as start values. One WeakEndListener is attached to every animation created here.
 * As each animation ends, the listener drops its entry from the map, and once the map is empty the
 * HolderListener receives onEnd with the target. Position, threshold and listener calls act only
 * on animations that already exist.
 */
package app.animation2;

import android.util.Property;

import androidx.annotation.FloatRange;

import anim.util.VLog2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Holder<T> {
    private static final String TAG = "o000O00O";

    /**
     * Its weakly consistent iterators tolerate removals made while iterating, such as those
     * WeakEndListener performs.
     */
    private ConcurrentHashMap<Property, PropertyAnimation> animations = new ConcurrentHashMap<>();

    /**
     * Holds the value from the last animateWithType call for each property, which applyDeltas uses
     * as that animation's start value. Every key in animations has an entry here, because the put
     * happens before the animation is created and cancelAll leaves these entries in place.
     */
    private HashMap<Property, Float> startValues = new HashMap<>();
    /**
     * Offset added in applyDeltas when an entry exists; animateWithType resets an existing entry
     * to 0, and cancelAll clears them all.
     */
    private HashMap<Property, Float> deltas = new HashMap<>();

    /**
     * Counterparts of startValues and deltas for the default animation.
     */
    private float startDelta, startValue;
    /**
     * Used whenever a method receives a null property; it is built on the target cast to
     * FloatHolder.
     */
    private PropertyAnimation defaultAnimation = null;

    private HolderListener endListener = null;
    /**
     * Field initializers run in declaration order, so this reference exists before weakEndListener
     * is built from it.
     */
    private final WeakReference<Holder> _this = new WeakReference<>(this);
    private WeakEndListener weakEndListener = new WeakEndListener(_this);

    private T target;

    public Holder(T target, HolderListener endListener) {
        this.target = target;
        this.endListener = endListener;
    }

    /**
     * Shared body of the public animate methods; type decides how param1 and param2 are read, as
     * in createSpring. The first call for a property creates the animation and its spring. Later
     * calls reuse the animation and reconfigure the spring only when the type changes or the
     * spring reports isInitialized, so a same-type call on an uninitialized spring keeps the
     * earlier parameters. targetValue is not handed to the animation here; it is only stored for
     * applyDeltas.
     */
    private Holder animateWithType(Property<T, Object> property, float targetValue, float param1, float param2, int type) {
        VLog2.info(TAG, "animWithType() called with: property = [" + property + "], targetValue = [" + targetValue + "], param1 = [" + param1 + "], param2 = [" + param2 + "], type = [" + type + "]");
        // Throws before any map is touched if target is null, or if a null property is used with a
        // non-FloatHolder target.
        checkTarget(property);
        if (property != null) {
            PropertyAnimation animation = animations.get(property);

            // Stored before the animation is created, so applyDeltas always finds a start value
            // for every mapped property.
            startValues.put(property, targetValue);

            Float delta = deltas.get(property);
            if (delta != null) deltas.put(property, 0f);

            if (animation == null) {
                animation = new PropertyAnimation(target, property);
                SpringForce springForce = createSpring(param1, param2, type);
                animation.setSpring(springForce);
                animations.put(property, animation);
                // The shared weak listener removes this entry when the animation ends and fires
                // the HolderListener once the map is empty.
                animation.addEndListener(weakEndListener);
            } else {
                SpringForce spring = animation.getSpring();
                int springType = spring.getType();
                if (springType != type || spring.isInitialized()) {
                    updateSpring(spring, param1, param2, type);
                }
            }

        } else {
            //default animation
            if (defaultAnimation == null) {
                // The cast cannot fail, because checkTarget already rejected a null property on
                // any other target type.
                defaultAnimation = new PropertyAnimation((FloatHolder) target);
                SpringForce springForce = createSpring(param1, param2, type);
                defaultAnimation.setSpring(springForce);
                defaultAnimation.addEndListener(weakEndListener);
            } else {
                SpringForce spring = defaultAnimation.getSpring();
                int springType = spring.getType();
                if (springType != type || spring.isInitialized()) {
                    updateSpring(spring, param1, param2, type);
                }
            }

            // Clears the offset so the default animation's next start value is exactly
            // targetValue.
            startDelta = 0;
            startValue = targetValue;
        }

        return this;
    }

    private void checkTarget(Property property) {
        if (target == null) {
            throw new IllegalArgumentException("DynamicAnimation must have a target");
        }
        if (property == null && !(target instanceof FloatHolder)) {
            throw new IllegalArgumentException("Target here must be FloatValueHolder");
        }
    }

    // type 0: stiffness/damping, 1: duration/bounce, 2: rebound tension/friction
    private SpringForce createSpring(float param1, float param2, int type) {
        // The SpringForce setters throw IllegalArgumentException when param1 is not positive or
        // param2 is negative, so a failing call for a property adds nothing to animations.
        SpringForce spring = new SpringForce();
        switch (type) {
            case 1:
                spring.setDurationBounce(param1, param2);
                break;
            case 2:
                spring.setRebound(param1, param2);
                break;
            // Any type other than 1 or 2, including 0, falls back to stiffness and damping.
            default:
                spring.setStiffnessDamping(param1, param2);
        }
        return spring;
    }

    private void updateSpring(SpringForce spring, float param1, float param2, int type) {
        // Unlike createSpring, a type outside 0 to 2 matches no case and leaves the spring
        // unchanged.
        switch (type) {
            case 0:
                spring.setStiffnessDamping(param1, param2);
                break;
            case 1:
                spring.setDurationBounce(param1, param2);
                break;
            case 2:
                spring.setRebound(param1, param2);
                break;
        }
    }

    /**
     * Type 1: duration is the spring duration constant in seconds and must be positive; bounce
     * must be non-negative.
     */
    public Holder animateBounce(Property<T, Object> property, float targetValue, float duration, float bounce) {
        return animateWithType(property, targetValue, duration, bounce, 1);
    }

    /**
     * Type 2: tension must be positive and friction non-negative.
     */
    public Holder animateRebound(Property<T, Object> property, float targetValue, float tension, float friction) {
        return animateWithType(property, targetValue, tension, friction, 2);
    }

    /**
     * Applies value with positionOffset true to every property animation and to the default
     * animation.
     */
    public Holder setStartValue(float value) {
        return setPositionForAll(value, true);
    }

    /**
     * A property with no animation yet is ignored, as is a null property before any default
     * animation exists.
     */
    public Holder setPosition(Property property, float value, boolean positionOffset) {
        if (property != null) {
            Animation animation = animations.get(property);
            if (animation != null) animation.setPosition(value, positionOffset);
        } else { //default animation
            if (defaultAnimation != null) defaultAnimation.setPosition(value, positionOffset);
        }

        return this;
    }

    public Holder setPositionForAll(float value, boolean positionOffset) {
        Iterator<PropertyAnimation> iterator = animations.values().iterator();

        while (iterator.hasNext()) {
            Animation value1 = iterator.next();
            if (value1 != null) value1.setPosition(value, positionOffset);
        }

        if (defaultAnimation != null) defaultAnimation.setPosition(value, positionOffset);

        return this;
    }

    /**
     * Uses the same lookup rules as setPosition; the annotation requires a value above zero.
     */
    public Holder setMinimumVisibleChange(Property property, @FloatRange(from = 0f, fromInclusive = false) float minimumVisibleChange) {
        if (property != null) {
            Animation animation = animations.get(property);
            if (animation != null) animation.setMinimumVisibleChange(minimumVisibleChange);
        } else { //default animation
            if (defaultAnimation != null) defaultAnimation.setMinimumVisibleChange(minimumVisibleChange);
        }

        return this;
    }

    /**
     * A property animation accepts the listener even while running, unlike in addUpdateListener,
     * but the default animation accepts it only when stopped. checkTarget throws for a null
     * property on a non-FloatHolder target.
     */
    public Holder addEndListener(Property property, Animation.EndListener endListener) {
        checkTarget(property);
        if (property != null) {
            Animation animation = animations.get(property);
            if (animation != null) animation.addEndListener(endListener);
        } else { // default animation
            if (defaultAnimation != null && !defaultAnimation.isRunning()) {
                defaultAnimation.addEndListener(endListener);
            }
        }

        return this;
    }

    public Holder addUpdateListener(Property property, Animation.UpdateListener updateListener) {
        checkTarget(property);
        if (property != null) {
            Animation animation = animations.get(property);
            // A listener offered while the animation is running is dropped without notice.
            if (animation != null && !animation.isRunning()) animation.addUpdateListener(updateListener);
        } else { // default animation
            if (defaultAnimation != null && !defaultAnimation.isRunning())
                defaultAnimation.addUpdateListener(updateListener);
        }

        return this;
    }

    /**
     * True if any property animation or the default animation is running; an empty holder reports
     * false.
     */
    public boolean isRunning() {
        boolean running = false;

        for (PropertyAnimation animation : animations.values()) {
            running |= animation.isRunning();
        }

        if (defaultAnimation != null) {
            running |= defaultAnimation.isRunning();
        }

        return running;
    }

    /**
     * Cancels without removing anything: entries stay in the maps and defaultAnimation is kept,
     * unlike in cancelAll.
     */
    public Holder cancel() {
        Iterator<PropertyAnimation> iterator = animations.values().iterator();

        while (iterator.hasNext()) {
            Animation value = iterator.next();
            if (value != null) value.cancel();
        }

        if (defaultAnimation != null) {
            defaultAnimation.cancel();
        }

        return this;
    }

    /**
     * Cancels and then forgets every animation, so the next animate call builds new animations and
     * springs. startValues and startValue are kept, and a property's entry is overwritten when
     * that property is animated again.
     */
    public void cancelAll() {
        if (defaultAnimation != null) {
            defaultAnimation.cancel();
            defaultAnimation = null;
        }

        for (Map.Entry<Property, PropertyAnimation> entry : animations.entrySet()) {
            entry.getValue().cancel();
        }

        animations.clear();
        deltas.clear();
        startDelta = 0;
    }

    /**
     * Pushes each value recorded by animateWithType, plus its delta when one exists, into the
     * matching animation as its start value. For example, a property animated with targetValue 100
     * and a delta entry of 0 gets setStartValue(100), and with no delta entry it also gets 100.
     */
    public void applyDeltas() {
        Set<Map.Entry<Property, PropertyAnimation>> propertyEntries = animations.entrySet();

        for (Map.Entry<Property, PropertyAnimation> entry : propertyEntries) {
            Property property = entry.getKey();
            Float delta = deltas.get(property);
            Float startVal = startValues.get(property);
            PropertyAnimation animation = entry.getValue();

            if (delta != null) {
                // startVal is non-null here, because every mapped property received a startValues
                // entry before its animation was created.
                animation.setStartValue(startVal + delta);
            } else {
                animation.setStartValue(startVal);
            }
        }

        if (defaultAnimation != null) {
            defaultAnimation.setStartValue(startValue + startDelta);
        }
    }

    /** End listener that refers to its holder only weakly. */
    public static class WeakEndListener implements Animation.EndListener {
        /**
         * Shared by every animation of one holder; once the holder has been collected, get returns
         * null and callbacks do nothing.
         */
        private WeakReference<Holder> holderRef;

        WeakEndListener(WeakReference<Holder> ref) {
            holderRef = ref;
        }

        @Override
        public void onAnimationEnd(Animation animation, boolean cancelled, float value, float velocity) {
            Holder holder = holderRef.get();
            if (holder == null) return;
            // ConcurrentHashMap.contains checks values, so this asks whether the ended animation
            // is still mapped; if so, it is removed by its property key.
            if (holder.animations != null && holder.animations.contains(animation)) {
                holder.animations.remove(animation.property);
            }

            // Reached for every end, including that of the default animation, which is never in
            // the map; so when only a default animation exists, its end alone fires onEnd.
            if (holder.animations.isEmpty()) {
                //all animation completed
                HolderListener listener = holder.endListener;
                // cancelled reflects only the animation whose end emptied the map.
                if (listener != null) listener.onEnd(holder.target, holder, cancelled);
            }
        }
    }
}
