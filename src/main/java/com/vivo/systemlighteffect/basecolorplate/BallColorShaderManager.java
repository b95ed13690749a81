package com.vivo.systemlighteffect.basecolorplate;

import java.util.Random;

import app.colorball.ColorBall;
import app.colorball.ContourPath;
import app.colorball.CornerSnapshot;

/**
 * The color plates and color balls that every BallColorShader draws from, one set per process.
 * A plate holds six colors that the balls walk through and the background color; the balls
 * circle the screen on rounded outlines sized from the last screen size given.
 */
public class BallColorShaderManager {

    private static final int BALL_COUNT = 8;

    /**
     * Six colors and a background per plate family: the hundreds of the plate type pick it
     * (1xx components, 2xx panels, 3xx edges and cards).
     */
    private static final float[][][] PLATES = {
            {{0.25f, 0.45f, 1.0f}, {0.45f, 0.35f, 1.0f}, {0.65f, 0.3f, 0.95f}, {0.3f, 0.7f, 1.0f}, {0.2f, 0.85f, 0.9f}, {0.55f, 0.55f, 1.0f}, {0.08f, 0.1f, 0.25f}},
            {{0.15f, 0.75f, 0.8f}, {0.2f, 0.55f, 1.0f}, {0.35f, 0.9f, 0.65f}, {0.1f, 0.4f, 0.9f}, {0.45f, 0.8f, 1.0f}, {0.25f, 0.65f, 0.75f}, {0.05f, 0.15f, 0.2f}},
            {{1.0f, 0.45f, 0.3f}, {1.0f, 0.7f, 0.25f}, {0.95f, 0.3f, 0.6f}, {0.6f, 0.35f, 1.0f}, {0.3f, 0.6f, 1.0f}, {0.3f, 0.9f, 0.7f}, {0.2f, 0.08f, 0.12f}},
    };

    private static BallColorShaderManager instance;

    private final Random random = new Random();
    /**
     * These defaults hold until a size is set; balls already built keep the size they were made
     * with.
     */
    private int screenWidth = 1080;
    private int screenHeight = 2400;
    private int plateIndex;

    /**
     * Lazy and synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized BallColorShaderManager getInstance() {
        if (instance == null) {
            instance = new BallColorShaderManager();
        }
        return instance;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * The screen state (0 normal, others the unfolded inner screen) that the next balls are laid
     * out for.
     */
    public void setPlateIndex(int plateIndex) {
        this.plateIndex = plateIndex;
    }

    /**
     * bound must be positive, as Random.nextInt requires.
     */
    public int randomBelow(int bound) {
        return random.nextInt(bound);
    }

    public CornerSnapshot getColorPlate(int plateType) {
        // Integer division: 250 gives family 1, the second plate. Types under 100 or from 400 up
        // fall back to the first.
        int family = plateType / 100 - 1;
        float[][] plate = PLATES[family >= 0 && family < PLATES.length ? family : 0];
        float[][] colors = new float[6][];
        for (int i = 0; i < 6; i++) {
            // Copies, so a caller may change its plate without changing PLATES.
            colors[i] = plate[i].clone();
        }
        return new CornerSnapshot(plateType, colors, plate[6].clone());
    }

    /**
     * Vibrant (HDR) screens get brighter balls; saturation stays as the plate gives it.
     */
    public ColorFilter2 getColorFilter(ColorFilterKey key) {
        return new ColorFilter2(1.0f, key.vibrant ? 1.25f : 1.0f);
    }

    /**
     * Eight balls, each on its own outline around the screen centre, a step further along and in
     * turn running the other way. The special plates use the reduced color order.
     */
    public ColorBall[] getBalls(boolean special) {
        // When unfolded the long side becomes the width, so 1080 by 2400 is laid out as 2400 by
        // 1080.
        boolean wide = plateIndex != 0;
        float width = wide ? Math.max(screenWidth, screenHeight) : screenWidth;
        float height = wide ? Math.min(screenWidth, screenHeight) : screenHeight;
        float shortSide = Math.min(width, height);
        ColorBall[] balls = new ColorBall[BALL_COUNT];
        for (int i = 0; i < BALL_COUNT; i++) {
            // Balls 0 to 3 get 0.6, 0.65, 0.7 and 0.75, and balls 4 to 7 repeat them.
            float inset = 0.6f + 0.05f * (i % 4);
            ContourPath path = new ContourPath(width / 2, height / 2, shortSide * inset / 4,
                    width * inset, height * inset, 0, (float) i / BALL_COUNT, i % 2 == 0 ? 1 : -1);
            // For example, at 1080 by 2400 on a normal screen this is 1080 times 0.35, which is
            // 378; a special plate gives 540.
            balls[i] = new ColorBall(shortSide * (special ? 0.5f : 0.35f), i, path, special);
        }
        return balls;
    }

    /**
     * Moves each ball to the given time and writes its color (from the plate's six, blended by its
     * level) and its x, y and radius. With previous values and a progress of 0..1 the result is
     * blended from them; a negative progress takes the plate as it is.
     */
    public void updateBalls(ColorBall[] balls, CornerSnapshot plate, int time, float[][] previousColors,
                            float[][] previousPositions, float progress, float[][] colors, float[][] positions) {
        // Balls beyond the rows of colors are skipped; positions needs at least as many rows as
        // are written.
        int count = Math.min(balls.length, colors.length);
        for (int i = 0; i < count; i++) {
            ColorBall ball = balls[i];
            ball.updateChroma(time);
            ball.updateLevel(time);
            ball.updatePulse(time);
            // floorMod keeps both indices within the six colors: a level of 5.3 blends color 5
            // into color 0 by 0.3.
            int index = (int) Math.floor(ball.level);
            float[] color = lerpRgb(plate.points[Math.floorMod(index, 6)], plate.points[Math.floorMod(index + 1, 6)],
                    ball.level - index);
            float[] position = {ball.chromaX, ball.chromaY, ball.outputLevel};
            // The previous arrays need a row for every ball written; a progress above 1 is not
            // clamped.
            if (previousColors != null && previousPositions != null && progress >= 0) {
                color = lerpRgb(previousColors[i], color, progress);
                position = lerpRgb(previousPositions[i], position, progress);
            }
            System.arraycopy(color, 0, colors[i], 0, 3);
            System.arraycopy(position, 0, positions[i], 0, 3);
        }
    }

    /**
     * A t of 0 gives from and 1 gives to; values outside 0..1 extrapolate.
     */
    public float[] lerpRgb(float[] from, float[] to, float t) {
        return new float[]{from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t,
                from[2] + (to[2] - from[2]) * t};
    }

    public static class ColorFilterKey {
        final int mode;
        final int plateType;
        final boolean vibrant;

        public ColorFilterKey(int mode, int plateType, boolean vibrant) {
            this.mode = mode;
            this.plateType = plateType;
            this.vibrant = vibrant;
        }
    }

    public static class ColorFilter2 {
        public final float saturation;
        public final float brightness;

        ColorFilter2(float saturation, float brightness) {
            this.saturation = saturation;
            this.brightness = brightness;
        }
    }
}
