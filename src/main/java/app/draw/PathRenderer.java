/*
 * Contract for drawing a rectangle between two corner points and for setting a colour.
 */
package app.draw;

public interface PathRenderer {
    void drawRect(float x0, float y0, float x1, float y1);

    void setColor(int color);
}
