package spring;

/**
 * The value that a SpringAnimator moves.
 */
public class ValueHolder {
    private float value;

    public ValueHolder(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    /**
     * No bounds and no change events; SpringAnimator writes it on every frame.
     */
    public void setValue(float value) {
        this.value = value;
    }
}
