/*
 * Mutable holder of four per-edge floats; one constructor sets every edge to one value, the other
 * sets each edge separately.
 */
package app.blur;

public class EdgeValues {
    public float right;


    public float bottom;

    public
     float top;
    public float left;


    public EdgeValues(float value) {
        this.left = this.top = this.right = this.bottom = value;
    }

    public EdgeValues(float leftEffect, float topEffect, float rightEffect, float bottomEffect) {
        this.left = leftEffect;
        this.top = topEffect;
        this.right = rightEffect;
        this.bottom = bottomEffect;
    }
}
