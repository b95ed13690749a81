package effect;

/**
 * The smear's drawing parameters. SmearParamsFactory fills the scene's fields (the feather, tail,
 * emitter, HDR, brush and path colour values) from a parameter class; SmearView, SmearRenderer and
 * SmearColorMapper read them. The fields below the factory's are read under names that no parameter
 * class sets: they keep Java's defaults unless a caller sets them.
 */
public class SmearParams {
    // Filled by SmearParamsFactory.loadParams.
    public int featherTime;
    /**
     * These are public and mutable, so a write changes the value for every reader of this
     * instance.
     */
    public float featherBlurValue;
    public float featherReduceWidthRadio;
    public int tailReduceTime;
    public int emittedCountPerSec;
    public float particleSpeed;
    public float emitterRadius;
    public float emitterStartAngle;
    public float emitterSweepAngle;
    public int bgParticleStartColor;
    public int bgParticleEndColor;
    public float particleStartSize;
    public float particleRandomSize;
    public float particleLifeTime;
    public float colorFulHdrValue;
    public float glowHdrValue;
    public float circleHdrValue;
    public float particleHdrValue;
    public float brushWidth;
    public float colorBrushWidthDp;
    public float glowWhiteBrushWidthDp;
    public float backGroundBlurWidth;
    public float colorBlurWidth;
    public float glowBlurWidth;
    public float circleBlurWidth;
    public float recycleColorWidth;
    public float glowWhiteWidthDp;
    public float tailAlphaRadio;
    public float tailWidthRadio;
    public int bgPathColor;
    /**
     * The five path colours are separate fields, not an array. A sixth colour needs a new field
     * and code that reads it.
     */
    public int colorPathColor1;
    public int colorPathColor2;
    public int colorPathColor3;
    public int colorPathColor4;
    public int colorPathColor5;
    public float maxColorLength;

    // Read by SmearView: the stroke, its paints and the particle emitter.
    public float offsetX;
    /**
     * No parameter class fills these, so each reads as 0 until a caller writes it.
     */
    public float offsetY;
    public float fillBlur;
    public float paintHdr;
    public float outerHdr;
    public float widthMin;
    public float widthMax;
    public int duration;
    public float minAlpha;
    public float fadeOffset;

    // Read by SmearRenderer and SmearColorMapper: the head, trail and halo.
    public float haloSize;
    public float headFadeLength;
    public float headStrokeWidth;
    public float trailStrokeWidth;
    public float pointLifetime;
    public float radiusTaperRatio;
}
