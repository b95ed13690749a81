/*
 * Bundles an index with point and weight arrays; the copy constructor shares the source's arrays
 * by reference rather than duplicating them.
 */
package app.colorball;

public class CornerSnapshot {
    public final float[][] points;
    public final float[] weights;
    public int index = 0;

    public CornerSnapshot(int index, float[][] points, float[] weights) {
        this.index = index;
        this.points = points;
        this.weights = weights;
    }

    public CornerSnapshot(CornerSnapshot ev) {
        this.index = ev.index;
        this.points = ev.points;
        this.weights = ev.weights;
    }

}
