/*
 * Animates a set of properties, each backed by an AnimationSet, through its own AnimationDriver.
 * start starts the driver and every set, and cancels the listener of any property whose set fails
 * to start. Each frame the driver calls advance. advance updates every set with the frame time,
 * calls startFirst on each, resets each property's listener, then calls finishIfDone. When all
 * sets clear, finishIfDone marks the driver finished and tells endListener. stopSelf cancels the
 * driver and empties both maps.
 */
package animation2;

import app.animation.AnimationSet;
import app.animation.AnimationListener;

import anim.util.VLog2;

import android.os.SystemClock;
import android.util.Property;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class BaseAnimation<T> extends AnimatorBase<T> {

    protected long frameTime = 0;
    /**
     * Stays -1 until start records an uptime.
     */
    protected long startTime = -1;
    private long pendingDelay = -1;
    private String targetKey = null;
    protected AnimationEndListener endListener = null;

    public void resetProperties() {
        Set<Property> psi = this.propertyAnimators.keySet();
        for (Iterator it = psi.iterator(); it.hasNext(); ) {
            final AnimationSet animationGraph = this.propertyAnimators.get(it.next());
            animationGraph.startFirst();
        }
    }

    //复制当前实例的配置到新实例
    protected BaseAnimation<T> copyState() {
        // Only target, delay, totalDuration, interpolator and endListener are carried over; the
        // copy keeps its own empty property maps and a fresh driver.
        BaseAnimation<T> animation = newInstance();
        animation.target = target;
        animation.delay = delay;
        animation.totalDuration = totalDuration;
        animation.interpolator = interpolator;
        animation.endListener = endListener;
        return animation;
    }

    protected abstract BaseAnimation<T> newInstance();

    protected void finishIfDone() {
        // Starts true, so an empty map counts as done; the non-short-circuit &= calls
        // clearFinished on every set even after one returns false.
        boolean done = true;
        for (AnimationSet animationSet : propertyAnimators.values()) {
            done &= animationSet.clearFinished();
        }
        if (done) {
            driver.markFinished();
            if (endListener != null) {
                endListener.onComplete(target);
            }
        }
        // Called on every advance, done or not, so subclasses must check the driver state
        // themselves.
        notifyFinished();
    }

    /**
     * 通知完成
     */
    protected abstract void notifyFinished();


    public void onEnd() {
        VLog2.info("BaseVAnimation", "BaseAnimation end");
    }

    /**
     * False while targetKey is null; otherwise true only if each unfinished set is within
     * threshold and passes checkThreshold for that key, and true when all sets are finished.
     */
    protected boolean isReady() {
        if (targetKey == null) {
            return false;
        }
        for (AnimationSet aniSet : propertyAnimators.values()) {
            if (aniSet.isAllFinished()) {
                continue;
            }
            if (!aniSet.isInThreshold()) {
                return false;
            }
            if (!aniSet.checkThreshold(targetKey)) {
                return false;
            }
        }

        return true;

    }

    /**
     * 启动驱动并记录开始时间
     */
    public void start() {
        VLog2.info("BaseVAnimation", "BaseAnimation start");
        this.driver.start();
        // Recorded after driver.start, so startTime can be slightly later than the driver's first
        // frameTime.
        startTime = SystemClock.uptimeMillis();
        for (Map.Entry<Property, AnimationSet> entry : propertyAnimators.entrySet()) {
            if (!entry.getValue().startAll()) {
                super.cancelProperty(entry.getKey());
            }
        }
    }

    public void stopSelf() {
        driver.cancelAll();
        for (AnimationListener node : propertyNodes.values()) {
            if (node == null) {
                continue;
            }
            node.onRepeat();
            node.getTarget();
        }
        for (AnimationSet node : propertyAnimators.values()) {
            node.reset();
        }
        // After clearing, a later start has no property sets to start.
        propertyAnimators.clear();
        propertyNodes.clear();
        VLog2.debug("BaseVAnimation", "BaseAnimation stopSelf:Map:" + propertyAnimators.size() + "|" + propertyNodes.size());
    }

    public void advance(long frameTimeMillis) {
        for (AnimationSet animatorGraph : propertyAnimators.values()) {
            animatorGraph.update(frameTimeMillis);
        }
        this.resetProperties();
        for (AnimationSet animatorGraph : propertyAnimators.values()) {
            this.resumeProperty(animatorGraph.getProperty());
        }
        this.finishIfDone();
    }

    /**
     * This field initializer runs after the AnimatorBase constructor has set target, so the driver
     * receives the real target.
     */
    protected AnimationDriver driver = new AnimationDriver(target, this);

    public BaseAnimation(T object) {
        super(object);
        driver.reset();
    }

}
