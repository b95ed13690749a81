/*
 * A mutable float holder whose constructor routes the initial value through setValue.
 */
package app.model;

public final class FloatValue {
    private float value = 0.0f;

    public FloatValue(float initial) {
        setValue(initial);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float v) {
        this.value = v;
    }
}
