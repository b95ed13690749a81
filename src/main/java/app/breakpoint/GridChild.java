/*
 * Holds a child's span, column and gutter. Nothing in the class assigns them, so a new instance
 * reports 0 for each.
 */
package app.breakpoint;

public class GridChild {
    /**
     * 占用列数 
     */
    private float span;
    private float column;
    private int gutter;

    public float getChildColumn() {
        return column;
    }

    public int getChildGutter() {
        return gutter;
    }

    public float getChildSpan() {
        return span;
    }

    @Override
    public String toString() {
        return "GridChild{" +
                ", childSpan=" + span +
                ", childColumn=" + column +
                ", childGutter=" + gutter +
                '}';
    }

}
