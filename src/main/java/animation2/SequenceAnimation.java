/*
 * Links animations into a singly linked chain through next. When notifyFinished runs and the
 * driver is no longer running, the next animation takes over. Each property's current value is
 * copied as the end value of the matching set in the next animation, and the next animation is
 * then started. stopChain stops this animation and each one after it.
 */
package animation2;

import app.animation.AnimationSet;
import app.animation.AnimationNode;

import anim.util.VLog2;

import android.util.Property;

import java.util.Set;

public abstract class SequenceAnimation<T> extends BaseAnimation<T> {
    /**
     * <a>SequenceAnimation -> SequenceAnimation ...</a>
     */
    private SequenceAnimation<T> next;

    public SequenceAnimation(T t) {
        super(t);
    }

    private void copyValuesToNext() {
        if (next != null) {
            Set<Property> props = propertyAnimators.keySet();
            for (Property prop : props) {
                final AnimationSet animationGraph = propertyAnimators.get(prop);
                AnimationSet nextGraph = next.propertyAnimators.get(prop);
                // Properties without a set in the next animation are skipped, as are sets with no
                // current node.
                if (nextGraph != null) {
                    AnimationNode node = animationGraph.getCurrentAnimation();
                    if (node != null) {
                        VLog2.debug("SequenceAnimation", "setValue =" + node.getCurrentValue());
                        nextGraph.setEndValue(node.getCurrentValue());
                    }
                }
            }
        }
    }

    @Override
    protected void notifyFinished() {

        // 激活链条上的下一个动画
        if (driver.isInactive()) {
            if (next != null) {
                VLog2.debug("SequenceAnimation", "Finish = true");
                copyValuesToNext();
                next.start();
            }
        }
    }

    @Override
    protected SequenceAnimation<T> clone() {
        return (SequenceAnimation<T>) super.copyState();
    }

    public void stopChain() {
        SequenceAnimation<T> current = this;
        current.stopSelf();
        // Walks next links until null, calling stopSelf on each animation in order.
        while ((current = current.next) != null) {
            current.stopSelf();
        }

    }
}
