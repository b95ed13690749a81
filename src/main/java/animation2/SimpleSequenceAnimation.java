/*
 * Concrete sequence animation; newInstance builds a copy on the same target for copyState.
 */
package animation2;

public class SimpleSequenceAnimation<T> extends SequenceAnimation<T> {


    public SimpleSequenceAnimation(T object) {
        super(object);
    }

    @Override
    protected BaseAnimation<T> newInstance() {
        return new SimpleSequenceAnimation<T>(target);
    }
}
