/*
 * Maps a progress angle in degrees around a width-by-height rectangle to the sweeps of two arcs
 * and reports them to a SizeListener. The constructor finds each corner's angle, derives the
 * larger and smaller sector sweeps, and stores a window around each corner in a TransitionRange.
 * On each accepted progress change, notifyListener picks or eases between the two sweeps and
 * splits the result by a ratio. The rectangle is fixed at construction.
 */
package shader;

import app.debug.Logger;

public class VisibleArc {
    private final SizeListener listener;
    /**
     * 当前进度
     */
    private float progress;
    private float maxSweep;
    private float minSweep;
    /**
     * 是否是高瘦的矩形
     */
    private boolean tall;
    private final TransitionRange range = new TransitionRange();

    public VisibleArc(float width, float height, float progress,
                      SizeListener listener) {
        updateRanges(width, height);
        this.progress = progress;
        this.listener = listener;
        notifyListener();
    }

    private float computeAngle(float dx, float dy) {
        // Measures clockwise from the positive y axis and rounds to whole degrees; for a 100 by
        // 200 rectangle the half sizes (50, 100) give 27 and (50, -100) give 153.
        float angle = (90.0F - (float) Math.toDegrees(Math.atan2(dy, dx))) % 360.0F;
        return Math.round(angle < 0.0F ? angle + 360.0F : angle);
    }

    private void updateRanges(float w, float h) {
        tall = w < h;

        float halfW = w / 2;
        float halfH = h / 2;


        float trCenter = computeAngle(halfW, halfH);
        float brCenter = computeAngle(halfW, -halfH);
        float blCenter = trCenter + 180.0F;
        float tlCenter = brCenter + 180.0F;


        // In the 100 by 200 case the centers are 27, 153, 207 and 333, so the sectors span 54 and
        // 126: maxSweep is 126, minSweep is 54 * 0.7 = 37.8, and each window spans ±18.9, for
        // example (8.1, 45.9] at the top right.
        float trWidth = blCenter - brCenter;
        float brWidth = brCenter - trCenter;
        maxSweep = Math.max(trWidth, brWidth);
        minSweep = Math.min(trWidth, brWidth) * .7f;
        float min2 = minSweep / 2;

        range.setTransition(trCenter - min2, trCenter + min2)
                .setBottomRight(brCenter - min2, brCenter + min2)
                .setBottomLeft(blCenter - min2, blCenter + min2)
                .setTopLeft(tlCenter - min2, tlCenter + min2);
    }

    private float lerp(float a, float b, float t) {
        return a * (1 - t) + b * t;
    }

    private float smoothStep(float edge0, float edge1, float x) {
        x = Math.max(0, Math.min(1, (x - edge0) / (edge1 - edge0)));
        return x * x * (3 - 2 * x);
    } // Hermite插值

    private void notifyListener() {
        /* 两段弧的总扫描角度 */
        float bottomSweep;
        /* 第一段弧所占的比例 */
        float bottomSmallArcRatio = minSweep / maxSweep;

        // The windows are half-open (start, end], so each boundary falls in exactly one test;
        // angles at or below trStart or above tlEnd, including negatives and values past 360,
        // count as full.
        if (range.inFullRegion(progress)) {
            // Tall 100 by 200 example: progress 0 splits 37.8 into 18.9 and 18.9, while progress
            // 90 (flat) gives 126 with ratio 0.3, that is 37.8 and 88.2.
            bottomSweep = tall ? minSweep : maxSweep;
            bottomSmallArcRatio = tall ? .5f : bottomSmallArcRatio;
        } else if (range.inFlatRegion(progress)) {
            bottomSweep = tall ? maxSweep : minSweep;
            bottomSmallArcRatio = tall ? bottomSmallArcRatio : .5f;
        } else {
            // Alpha 0 matches one neighbouring region and alpha 1 the other, so both outputs stay
            // continuous at the window edges.
            float alpha = range.alphaAt(progress);
            bottomSweep = lerp(minSweep, maxSweep, alpha);
            bottomSmallArcRatio = lerp(.5f, bottomSmallArcRatio, alpha);
        }

        Logger.debug("VisibleArcUtil", bottomSweep + " arcRatio = " + bottomSmallArcRatio);

        listener.onSizeChanged(bottomSweep * bottomSmallArcRatio,
                bottomSweep * (1 - bottomSmallArcRatio));
    }

    /**
     * 设置新进度
     *
     * @param newProgress 新进度
     */
    public void setProgress(float newProgress) {
        // 变化不超过0.001时不更新
        if (Math.abs(newProgress - progress) <= 0.001) {
            // The comparison is made against the last applied progress, so slow drift still
            // triggers an update once it adds up past 0.001.
            return;
        }
        progress = newProgress;
        notifyListener();
    }

    /**
     * An inner class, so alphaAt can read the outer tall flag and call smoothStep; setTopLeft
     * returns void, so it must end any setter chain.
     */
    public final class TransitionRange {

        private float trStart;
        private float trEnd;
        private float brStart;
        private float brEnd;
        private float blStart;
        private float blEnd;
        private float tlStart;
        private float tlEnd;

        private TransitionRange() {
        }

        public TransitionRange setBottomRight(float brStart, float brEnd) {
            this.brStart = brStart;
            this.brEnd = brEnd;
            return this;
        }

        public float alphaAt(float progress) {
            float alpha;
            if (inTransition(progress)) {
                alpha = smoothStep(trStart, trEnd, progress);
            } else if (inBottomRight(progress)) {
                float t = smoothStep(brStart, brEnd, progress);
                alpha = 1f - t;
            } else if (inBottomLeft(progress)) {
                alpha = smoothStep(blStart, blEnd, progress);
            } else if (inTopLeft(progress)) {
                float t = smoothStep(tlStart, tlEnd, progress);
                alpha = 1f - t;
            } else {
                alpha = 0f;
            }
            // For tall rectangles the top-right and bottom-left windows rise from 0 to 1 and the
            // other two fall from 1 to 0; for wide ones the value is flipped.
            return tall ? alpha : 1 - alpha;
        }

        public boolean inBottomLeft(float progress) {
            return progress > blStart && progress <= blEnd;
        }

        public boolean inBottomRight(float progress) {
            return progress > brStart && progress <= brEnd;
        }

        public boolean inFullRegion(float progress) {
            return progress > tlEnd || progress <= trStart
                    || (progress > brEnd && progress <= blStart);
        }

        public boolean inTransition(float progress) {
            return progress > trStart && progress <= trEnd;
        }

        public boolean inTopLeft(float progress) {
            return progress > tlStart && progress <= tlEnd;
        }

        public boolean inFlatRegion(float progress) {
            return (progress > blEnd && progress <= tlStart)
                    || (progress > trEnd && progress <= brStart);
        }


        public TransitionRange setBottomLeft(float start, float end) {
            this.blStart = start;
            this.blEnd = end;
            return this;
        }

        public void setTopLeft(float start, float end) {
            this.tlStart = start;
            this.tlEnd = end;
        }

        public TransitionRange setTransition(float start, float end) {
            this.trStart = start;
            this.trEnd = end;
            return this;
        }

        @Override
        public String toString() {
            return "TransitionRange{" +
                    "trStart=" + trStart +
                    ", trEnd=" + trEnd +
                    ", brStart=" + brStart +
                    ", brEnd=" + brEnd +
                    ", blStart=" + blStart +
                    ", blEnd=" + blEnd +
                    ", tlStart=" + tlStart +
                    ", tlEnd=" + tlEnd +
                    '}';
        }
    }
}
