/*
 * Keeps the per-frame color state for a ball-based color plate shader, using the shared
 * BallColorShaderManager singleton. The constructor gives the manager the screen size and plate
 * index, then reads the plate, color filter and balls from it and starts an initial
 * PlateChangeAnim. Each updatePlate call advances the animation chain and copies its results into
 * three flat float buffers, which the getters hand out. onSizeChanged keeps the manager's screen
 * size current and swaps the balls in place when orientation changes.
 */
package com.vivo.systemlighteffect.basecolorplate;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import app.debug.HdrUtils;
import app.debug.Logger;
import app.debug.ScreenUtils;

import app.colorball.ColorBall;
import app.colorball.CornerSnapshot;

public class BallColorPlateHelper {
    private final BallColorShaderManager shaderManager;
    private Context context;
    private float radius = 39.0F;
    /**
     * Three floats per ball; the 24 slots fit the largest count of 8 balls, and only the first 18
     * are refreshed when getBallCount returns 6.
     */
    private final float[] normalizedColors;
    private BallColorShaderManager.ColorFilter2 shaderParams;
    private int orientation;
    PlateChangeAnim plateAnim; //current animation
    PlateChangeAnim nextPlateAnim;
    private CornerSnapshot currentConfig;
    private final ColorBall[] balls;
    private final float[] ballColors;
    private final float[] bgColor;
    private int mode = 0;
    private boolean vibrant;
    private CornerSnapshot plateConfig;
    private float scale = 1f;
    private int plateType;
    private final Handler mainHandler;
    private int lastPlateId = -1;
    private Runnable pendingTask = null;
    /**
     * The manager gets the screen size and plate index before the plate, filter and balls are read
     * from it; onSizeChanged repeats the same index-then-balls order.
     */
    public BallColorPlateHelper(Context context, int plateType, float colorPlateScale) {
        this.context = context;
        shaderManager = BallColorShaderManager.getInstance();
        Point point = ScreenUtils.getRealScreenSize(context);
        shaderManager.setScreenWidth(point.x);
        shaderManager.setScreenHeight(point.y);
        orientation = ScreenUtils.getScreenState(context);
        // Set plate index based on screen orientation.
        shaderManager.setPlateIndex(orientation);
        mainHandler = new Handler(Looper.getMainLooper());
        plateConfig = shaderManager.getColorPlate(plateType);
        this.plateType = plateType;
        vibrant = HdrUtils.isHdrAvailable();
        // The filter is looked up by a key of mode (0 here), plate type and whether HDR is
        // available.
        shaderParams = shaderManager.getColorFilter(new BallColorShaderManager.ColorFilterKey(mode, this.plateType, vibrant));
        this.currentConfig = plateConfig;
        scale = colorPlateScale;
        balls = shaderManager.getBalls(isSpecialPlate(plateType));
        // The first animation has no previous one, so from time 0 it shows plateConfig directly;
        // its ball count is 8 whatever the orientation.
        plateAnim = new PlateChangeAnim(this, null, 8, plateConfig, balls, 0);
        nextPlateAnim = null;
        normalizedColors = new float[24];
        ballColors = new float[24];
        bgColor = new float[3];
    }
    /**
     * Plate types 301 and 302 request the alternate ball set through getBalls(true).
     */
    private boolean isSpecialPlate(int plateType) {
        return plateType == 301 || plateType == 302;
    }
    /**
     * Copy base background color from the current plate animation.
     */
    private void copyBaseColor() {
        bgColor[0] = plateAnim.plateColors[0];
        bgColor[1] = plateAnim.plateColors[1];
        bgColor[2] = plateAnim.plateColors[2];
    }

    /**
     * Copy current ball colors from the current plate animation.
     */
    private void copyPlateColors() {
        // The ballColors buffer is filled from the animation's ballPositions rows.
        for (int i = 0; i < getBallCount(); i++) {
            float[] value = plateAnim.ballPositions[i];
            ballColors[i * 3] = value[0];
            ballColors[i * 3 + 1] = value[1];
            ballColors[i * 3 + 2] = value[2];
        }
    }
    /**
     * Writes each ball's three animated values into its ColorBall and into normalizedColors
     * divided by scale; for example 0.8 with scale 2 gives 0.4.
     */
    private void normalizeBallColors() {
        for (int i = 0; i < getBallCount(); i++) {
            balls[i].chromaX = plateAnim.ballColors[i][0];
            balls[i].chromaY = plateAnim.ballColors[i][1];
            balls[i].outputLevel = plateAnim.ballColors[i][2];
            // A zero scale is replaced by 1 for good, so the division never divides by zero.
            if (scale == 0) {
                scale = 1f;
            }
            normalizedColors[i * 3] = plateAnim.ballColors[i][0] / scale;
            normalizedColors[i * 3 + 1] = plateAnim.ballColors[i][1] / scale;
            normalizedColors[i * 3 + 2] = plateAnim.ballColors[i][2] / scale;
        }
    }

    public void onSizeChanged(int widthPx, int heightPx) {
        shaderManager.setScreenWidth(widthPx);
        shaderManager.setScreenHeight(heightPx);
        int screenState = ScreenUtils.getScreenState(context);
        // Balls are fetched again only on an orientation change; copying into the existing final
        // array means plateAnim, which holds the same array, sees the new balls.
        if (screenState != orientation) {
            orientation = screenState;
            shaderManager.setPlateIndex(orientation);
            ColorBall[] balls = shaderManager.getBalls(isSpecialPlate(plateConfig.index));
            System.arraycopy(balls, 0, this.balls, 0, Math.min(balls.length, this.balls.length));
        }
    }

    public float[] getBgColor() {
        return bgColor;
    }
    public float[] getBallColors() {
        return ballColors;
    }
    public int getBallCount() {
        // Orientation state 0 uses 6 balls; any other state uses 8.
        return orientation == 0 ? 6 : 8;
    }
    public float getRadius() {
        return radius;
    }
    public float[] getNormalizedColors() {
        return normalizedColors;
    }
    public BallColorShaderManager.ColorFilter2 getShaderParams() {
        return shaderParams;
    }

    /**
     * Advance the plate animation to the given time and refresh the color buffers.
     */
    public void updatePlate(int currentTime) {
        // The animation must advance first, because the three copy steps read the arrays it has
        // just computed.
        plateAnim.update(currentTime);
        normalizeBallColors();
        copyPlateColors();
        copyBaseColor();
    }

    /**
     * Forms a chain through previous: each animation blends from its predecessor's output to its
     * own plate over 1000 time units, then drops that link once finished.
     */
    public static class PlateChangeAnim {
        final int startTime;
        int endTime;
        final CornerSnapshot plateConfig;
        float[] plateColors;
        PlateChangeAnim previous;
        final int ballCount;
        float[][] ballPositions;
        float[][] ballColors;
        final boolean wraps;
        boolean finished = false;
        final BallColorPlateHelper owner;
        private final ColorBall[] balls;
        PlateChangeAnim(BallColorPlateHelper owner, PlateChangeAnim previous, int ballCount, CornerSnapshot plateConfig, ColorBall[] balls, int startTime) {
            this.owner = owner;
            this.ballCount = ballCount;
            this.plateConfig = new CornerSnapshot(plateConfig);
            this.balls = balls;
            this.startTime = startTime;
            this.ballPositions = new float[ballCount][3];
            this.ballColors = new float[ballCount][3];
            this.plateColors = plateConfig.weights;
            // Runs before previous is assigned, so the first colors come from plateConfig alone.
            applyColors(startTime);
            this.previous = previous;
            // For example, startTime 199500 gives endTime 200500, which is past the wrap point, so
            // wraps becomes true.
            this.endTime = startTime + 1000;
            // Time values wrap around at 200000
            this.wraps = endTime > 200000;
        }
        private void checkFinished(int currentTime) {
            if (finished) {
                return;
            }
            // Wrapped case: with start 199500 and end 200500 the limit is 500, so time 600
            // finishes the animation while times 300 and 199800 do not.
            if (wraps ? (currentTime < startTime && currentTime > endTime - 200000) : (currentTime < startTime || currentTime > endTime)) {
                finished = true;
                previous = null;
            }
        }
        private float getProgress(int currentTime) {
            if (finished) return 1.0F;
            int elapsed;
            if (wraps) {
                // After wrapping, time 300 with start 199500 gives 300 + 200000 - 199500 = 800,
                // which is progress 0.8.
                elapsed = (currentTime < startTime) ? (currentTime + 200000 - startTime) : (currentTime - startTime);
            } else {
                elapsed = currentTime - startTime;
            }
            float progress = elapsed / 1000.0F;
            // Progress above 1 is logged and clamped so the blend never overshoots the target
            // plate.
            if (progress > 1) {
                Logger.error("BallColorShaderHelper", "getChangePlateAnimProgress error" + progress);
                progress = 1;
            }
            return progress;
        }
        void update(int currentTime) {
            // The predecessor is updated first so that its buffers hold current values before this
            // animation blends from them.
            if (previous != null) {
                previous.update(currentTime);
            }
            checkFinished(currentTime);
            applyColors(currentTime);
        }
        void applyColors(int currentTime) {
            BallColorShaderManager helper = owner.shaderManager;
            // With nothing to blend from, updateBalls gets null predecessor arrays and progress
            // -1.0 and uses only this plate.
            if (finished || previous == null) {
                plateColors = plateConfig.weights;
                helper.updateBalls(balls, plateConfig, currentTime, null, null, -1.0f, ballPositions, ballColors);
                return;
            }
            float progress = getProgress(currentTime);
            // Background weights are interpolated linearly from the predecessor's current colors
            // toward this plate's weights.
            plateColors = helper.lerpRgb(previous.plateColors, plateConfig.weights, progress);
            helper.updateBalls(balls, plateConfig, currentTime, previous.ballPositions, previous.ballColors, progress, ballPositions, ballColors);
        }
    }
}
