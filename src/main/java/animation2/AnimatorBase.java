/*
 * Holds configuration and per-property state shared by animations of one target. This includes
 * timing fields, an interpolator, and two concurrent maps keyed by Property: one to its
 * AnimationSet, one to its AnimationListener. cancelProperty and resumeProperty look up a
 * property's listener and forward cancel or reset to it. They do nothing when no listener is
 * registered.
 */
package animation2;

import app.animation.AnimationSet;
import app.animation.AnimationListener;

import android.animation.TimeInterpolator;
import android.util.Property;

import java.util.concurrent.ConcurrentHashMap;

public abstract class AnimatorBase<T> {
    //插值器
    protected TimeInterpolator interpolator;
    protected ConcurrentHashMap<Property, AnimationSet> propertyAnimators
            = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<Property, AnimationListener> propertyNodes
            = new ConcurrentHashMap<>();
    protected long delay = 0;
    protected long totalDuration = 0;
    protected int playState = 0;
    protected long speed = 1;
    protected boolean running = false;
    protected boolean enabled = true;
    protected Property primaryProperty = null;
    protected T target;

    protected void cancelProperty(Property property) {
        final AnimationListener node = propertyNodes.get(property);
        if (node != null) {
            node.onCancel();
        }
    }

    protected void resumeProperty(Property property) {
        // ConcurrentHashMap.get throws NullPointerException on a null key, so a null property
        // returns before the lookup.
        if (property == null) {
            return;
        }
        final AnimationListener node = propertyNodes.get(property);
        if (node != null) {
            node.onReset();
        }
    }

    public AnimatorBase(T target) {
        this.target = target;
    }


}
