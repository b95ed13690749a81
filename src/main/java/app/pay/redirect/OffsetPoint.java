/*
 * Holds an X and a Y float offset in public fields, both starting at 0.
 */
package app.pay.redirect;

/**
 * Value Holder
 */
public class OffsetPoint {
    public float offsetX;
    public float offsetY;
}
