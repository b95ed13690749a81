/*
 * Ordered list of AnimationNodes for a single property, run as a chain. Call startAll to begin
 * every node, then call update on each frame to advance the unfinished ones. Next, clearFinished
 * restarts or reverses repeating nodes and removes the others, re-parenting neighbours so the
 * chain stays linked. After that, startFirst writes the last node's computed value to the target.
 * The threshold check compares that value with the last node's end value to tell whether the chain
 * is close enough to its goal.
 */
package app.animation;

import anim.util.VLog2;

import android.util.Property;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;

public class AnimationSet {

    protected LinkedList<AnimationNode> animations;
    /**
     * the collection of finished animation
     */
    protected ArrayList<AnimationNode> finishedAnimations;
    protected AnimationNode currentAnimation;
    protected AnimationNode lastAnimation;

    /**
     * index
     */
    public int index = 0;

    /**
     * auto start flag
     */
    private boolean autoStart = true;

    /**
     * Only read by isInThreshold; nothing in this class writes it.
     */
    private boolean inThreshold;

    /**
     * Integer part of the threshold string, parsed once on the first checkThreshold call and
     * reused after that.
     */
    private String thresholdKey = null;

    /**
     * -1 marks "not parsed yet". Each type-specific threshold is parsed on first use and cached
     * from then on.
     */
    private Float floatThreshold = -1f;
    private Short shortThreshold = -1;
    private Integer intThreshold = -1;
    private Double doubleThreshold = -1d;
    private Byte byteThreshold = -1;
    private Long longThreshold = -1L;


    public boolean isEmpty() {
        return null == animations || animations.isEmpty();
    }

    public void update(long currentTime) {
        if (isEmpty()) {
            return;
        }
        // Finished nodes are skipped, so their values stay frozen until clearFinished recycles or
        // removes them.
        for (AnimationNode animationNode : animations) {
            if (animationNode.isFinished()) {
                continue;
            }
            animationNode.getValueAt(currentTime);
        }
    }


    /**
     * clear all finished animation
     *
     * @return true if no animations remain
     */
    public boolean clearFinished() {
        if (isEmpty()) {
            return true;
        }
        if (null == finishedAnimations) {
            finishedAnimations = new ArrayList<>();
        }

        // Finished nodes are only collected here and removed in the second loop, because removing
        // from the LinkedList while iterating it would break the iteration.
        for (AnimationNode animationNode :
                animations) {
            VLog2.debug("CalculateAnimation", "clear mLinkList=" + animations.size());
            if (animationNode.isFinished()) {
                VLog2.debug("CalculateAnimation", "Recycle=" + animationNode.isFinished());

                if (animationNode.hasRepeat()) {

                    animationNode.advance();
                } else {
                    // catch current
                    if (!animationNode.isPausedState()) {
                        // When several nodes finish in one pass, the last unpaused one in list
                        // order becomes the current animation.
                        currentAnimation = animationNode;
                    }
                    // store finished
                    finishedAnimations.add(animationNode);
                    VLog2.debug("CalculateAnimation", "remove:" + animationNode + " ?" + animationNode.isReversingNow());

                }
            }
        }
        for (AnimationNode animationNode1 :
                finishedAnimations) {
            removeAnimation(animationNode1);

        }
        finishedAnimations.clear();
        return isEmpty();
    }

    public Object getStartValue() {
        // Named as the start value, but it is the last node's target end value, which
        // checkThreshold uses as the reference.
        return isEmpty() ? null : animations.getLast().getEndValue();
    }

    public AnimationNode getCurrentAnimation() {
        return currentAnimation;
    }

    public Object getEndValue() {
        // The last node's latest computed value, not its target value.
        return isEmpty() ? null : animations.getLast().getCurrentValue();
    }

    public Property getProperty() {
        return isEmpty() ? null : animations.get(0).getProperty();
    }

    /**
     * for different property type to use different threshold
     */
    public boolean checkThreshold(String thresholdStr) {
        Object currValue = getEndValue();
        Object startValue = getStartValue();
        if (currValue == null || startValue == null || thresholdStr == null) {
            return false;
        }

        if (null == thresholdKey) {
            // For "2.5" the key is "2". Float and Double use the full string (2.5), while the
            // integral types parse the key (2).
            String[] splits = thresholdStr.split("\\.");
            if (splits.length > 0) {
                thresholdKey = splits[0];

            } else {
                thresholdKey = thresholdStr;
            }
        }
        if (startValue instanceof Float) {
            if (floatThreshold == -1f) {
                floatThreshold = Float.valueOf(thresholdStr);
            }
            // Returns true only when the distance is within the threshold. Example: values 10.0
            // and 8.0 with threshold 2.5 give a difference of 2.0, which is inside it. Types other
            // than these six always count as outside.
            if (Math.abs((Float) startValue - (Float) currValue) > floatThreshold) {
                return false;
            }
        } else if (startValue instanceof Double) {
            if (doubleThreshold == -1d) {
                doubleThreshold = Double.valueOf(thresholdStr);
            }
            if (Math.abs((Double) startValue - (Double) currValue) > doubleThreshold) {
                return false;
            }
        } else if (startValue instanceof Short) {
            if (shortThreshold == -1) {
                shortThreshold = Short.valueOf(thresholdKey);
            }
            if (Math.abs((Short) startValue - (Short) currValue) > shortThreshold) {
                return false;
            }
        } else if (startValue instanceof Long) {
            if (longThreshold == -1) {
                longThreshold = Long.valueOf(thresholdKey);
            }
            if (Math.abs((Long) startValue - (Long) currValue) > longThreshold) {
                return false;
            }
        } else if (startValue instanceof Byte) {
            if (byteThreshold == -1) {
                byteThreshold = Byte.valueOf(thresholdKey);
            }
            if (Math.abs((Byte) startValue - (Byte) currValue) > byteThreshold) {
                return false;
            }
        } else if (startValue instanceof Integer) {
            if (intThreshold == -1) {
                intThreshold = Integer.valueOf(thresholdKey);
            }
            if (Math.abs((Integer) startValue - (Integer) currValue) > intThreshold) {
                return false;
            }
        } else {
            return false;
        }
        VLog2.debug("CalculateAnimation", "CalculateAnimation inThreshold.");
        return true;

    }

    public boolean isInThreshold() {
        return inThreshold;
    }

    public boolean isAllFinished() {
        // animations is null means it's not alive
        if (isEmpty()) {
            return true;
        }
        // Depends on isStarted, which resetStart clears only for finished nodes that don't repeat,
        // so a node that is repeating or still running keeps the set alive.
        for (AnimationNode animationNode : animations) {
            if (animationNode.isStartedNow()) {
                return false;
            }
        }
        return true;
    }

    public boolean removeAnimation(AnimationNode animation) {
        if (isEmpty()) {
            return false;
        }
        int i = animations.indexOf(animation);

        // Example: in [A, B, C], removing B gives i = 1 and next = 0. C then moves to index 1 and
        // is made a child of A. Removing the head (i = 0) or a missing node (i = -1) links
        // nothing.
        int next = i - 1;
        boolean remove = animations.remove(animation);

        if (remove && next >= 0 && animations.size() > i) {
            AnimationNode curr = animations.get(i);
            AnimationNode previous = animations.get(next);
            if (null != curr && null != previous) {
                curr.setParent(previous);
            }
        }
        return remove;
    }

    public void setEndValue(Object value) {
        if (!isEmpty()) {
            // Sets the first node's start value, so the chain begins from the given value.
            animations.get(0).setStartValue(value);
        }
    }

    public boolean startAll() {
        if (isEmpty()) {
            return false;
        }

        boolean started = true;
        for (AnimationNode animationNode : animations) {
            // Each node's begin still runs. The result turns false if any node was already
            // started.
            started &= animationNode.begin();
            VLog2.debug("CalculateAnimation", "start:" + animationNode);
        }
        return started;
    }

    public void startFirst() {

        if (!isEmpty() && autoStart) {
            // only trigger animate but not start
            VLog2.debug("CalculateAnimation", getProperty().getName() + " : " + getEndValue());
            // Applies the last node's computed value only. No node is started here.
            animations.getLast().applyProperty();
        }
    }

    public void reset() {
        if (isEmpty()) {
            return;
        }
        index = 0;
        currentAnimation = null;
        lastAnimation = null;
        // Clears the nodes but keeps the cached thresholds and threshold key.
        animations.clear();
    }

    @NonNull
    @Override
    public String toString() {
        return animations.toString();
    }

}
