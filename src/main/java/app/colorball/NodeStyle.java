/*
 * Holds a position, radius, colour and alpha as public mutable fields.
 */
package app.colorball;

public class NodeStyle {
    public float x, y, radius;
    public int color, alpha;

    public NodeStyle(float x, float y, float radius, int color, int alpha) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.color = color;
        this.alpha = alpha;
    }

    /**
     * The four-argument form leaves alpha at 0.
     */
    public NodeStyle(float x, float y, float radius, int color) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.color = color;
        this.alpha = 0;
    }
}
