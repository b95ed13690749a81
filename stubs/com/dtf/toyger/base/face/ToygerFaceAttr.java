/*
 * Stand-in for the face engine's per-frame face attributes (the engine is not served by any
 * registry): plain values that the engine would fill in.
 */
package com.dtf.toyger.base.face;

public class ToygerFaceAttr {

    public boolean hasFace;
    public float quality;
    public boolean lipMovement;
    public int faceId;

    @Override
    public String toString() {
        return "{hasFace=" + hasFace + ",quality=" + quality + ",lipMovement=" + lipMovement + ",faceId=" + faceId + "}";
    }
}
