/*
 * Bundles a runtime shader, a width and height, several float parameters, a colour array and a
 * vertex node. Values are exposed only through getters, and colours can also be filled in place
 * with copyColors.
 */
package app.shader;

import android.graphics.RuntimeShader;

import app.render.RenderTree;

public class ShaderParams {

    private RuntimeShader shader;
    private int width;
    private int height;
    private float radius;
    private float spread;
    private float offset;
    private float intensity;
    private int[] colors;
    private RenderTree.VertexNode node;

    public RuntimeShader getNode() {
        return shader;
    }

    public float getSpread() {
        return spread;
    }

    public float getHeight() {
        return radius;
    }

    public int getWidth() { return width; }

    public int getHeightValue() { return height; }

    public float getOffset() {
        return offset;
    }

    public float getRadius() {
        return intensity;
    }

    public int[] getColors() {
        return colors;
    }

    public RenderTree.VertexNode getNodeRef() {
        return node;
    }

    /**
     * Copies element by element into the existing colors array instead of replacing it, so that
     * array must hold at least c.length entries. A null c leaves it unchanged.
     */
    public void copyColors(int[] c) {
        if (c != null) {
            for (int i = 0; i < c.length; i++) {
                this.colors[i] = c[i];
            }
        }
    }
}
