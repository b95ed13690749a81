package org.apache.weex.adapter;

/** Stand-in for the Weex engine's drawable request size (the engine is not served). */
public class DrawableStrategy {
    public int width;
    public int height;
}
