/*
 * Emits, simulates and draws 2D particles on an Android Canvas as textured quads with per-vertex
 * colour. Setters fill range and mode fields. update(time) spawns particles at the emission rate,
 * reusing dead ones from a small recycle list, and advances each live one by the elapsed seconds.
 * It then unlinks the dead and rewrites the inherited vertex, texture-coordinate and colour
 * buffers, which render hands to Canvas.drawVertices. Each particle's start, motion, size, scale
 * and colours are sampled once in initParticle from the emitter's shape and coordinate mode, so
 * render shows whatever the last update wrote.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.render.RenderTree.VertexNode;

/**
 * The fields mode, vertices, texCoords, colors, indices, paint, rotation, x, y, width and height
 * used here are inherited from VertexNode; this class fills the buffers and draws them.
 */
public class ParticleEmitter extends VertexNode {
    /**
     * Singly linked list of live particles chained through Particle.next; new particles are pushed
     * at the front, so it runs newest to oldest and vertex slots follow that order.
     */
    private Particle activeHead;
    /**
     * Dead particles kept for reuse, chained through next; update keeps at most 50 and drops any
     * further dead ones.
     */
    private Particle recycledHead;

    /**
     * Must equal the length of the active list; it also sizes the vertex buffers and the
     * drawVertices call.
     */
    private int activeCount = 0;
    private int recycledCount = 0;

    /**
     * Holds the time of the last update that emitted something, in the same milliseconds as
     * update's argument, so fractions of a particle carry over between frames that emit nothing.
     */
    private long lastEmitTime;
    private long lastUpdateTime;

    public static int MODE_ABSOLUTE = 0;
    public static int MODE_RELATIVE = 1;
    public static int SHAPE_CIRCLE = 0;
    public static int SHAPE_RECT = 1;
    public static int SHAPE_POINT = 2;
    /**
     * Fixed direction vector for rectangle emission, scaled by particleSize per second; the
     * default (0, -1) moves particles toward negative y.
     */
    private float pointX = 0;
    private float pointY = -1;
    private float alpha = 1.0f;

    /**
     * Lifetimes are in seconds, because advance adds elapsed seconds to age: lifetimeMin plus a
     * random share of lifetimeRange.
     */
    private float lifetimeMin = 5.0f;
    private float lifetimeRange;
    /**
     * Emission window in seconds; update compares its millisecond time against duration * 1000
     * unless continuous is set.
     */
    private float duration;
    private int maxParticles = 1000;
    /**
     * Particles per second.
     */
    private int emissionRate;
    private int shapeType = SHAPE_CIRCLE;
    /**
     * Circle emission angles run in degrees from angleStart to angleStart + angleRange, and
     * drawShape outlines the same wedge.
     */
    private float angleStart = 0;
    private float angleRange = 360;
    private float radius = 50.0f;
    /**
     * Each range gives min plus a random fraction of span; initParticle decides what each feeds,
     * e.g. gravityRange gives startScale and speedRange gives endScale.
     */
    private RandomRange velocityXRange, velocityYRange, rotationRange, speedRange, accelerationXRange, spinRange, gravityRange, widthRange, heightRange;
    private float rectWidth = 100.0f;
    private float rectHeight = 100.0f;
    private float particleSize = 50.0f; // 粒子移动速度，默认为50
    private boolean shapeVisible;
    private Paint strokePaint;
    private boolean continuous;
    /**
     * Sampled once per particle; colours interpolate only when both a start and an end colour
     * exist.
     */
    private RandomRange4 startColorRange, endColorRange;
    private int coordMode = MODE_RELATIVE;
    private boolean randomAlpha = false;
    private boolean randomRotation = false;
    private float fadeThreshold = 0.33333f; // 渐变阈值，默认0.33
    private boolean interpolateLinear; // true 时终点为相对起点的偏移，否则为绝对终点

    /**
     * The paint goes to VertexNode and is the paint used by drawVertices.
     */
    public ParticleEmitter(Paint paint) {
        super(paint);
    }

    /**
     * Uniform value in [min, min + span); a negative span makes the interval run downward from
     * min.
     */
    public static class RandomRange {
        public float min, span;

        private RandomRange() {
        }

        public float sample() {
            return min + (float) Math.random() * span;
        }
    }

    public static class RandomRange4 {
        public float minR, spanR, minG, spanG;
        public float minB, spanB, minA, spanA;

        private RandomRange4() {
        }

        /**
         * Returns a new {R, G, B, A} array per call; writeVertices passes these to the float
         * overload of Color.argb, which expects each channel in 0 to 1.
         */
        public float[] sample() {
            return new float[]{
                    minR + (float) Math.random() * spanR,
                    minG + (float) Math.random() * spanG,
                    minB + (float) Math.random() * spanB,
                    minA + (float) Math.random() * spanA
            };
        }
    }

    /**
     * Inner class, so advance reads the emitter's current shapeType and interpolateLinear on every
     * step; changing them affects particles already alive.
     */
    public class Particle {
        /**
         * Recomputed from scratch each step rather than accumulated.
         */
        public float x, y;
        /**
         * These hold the start position for every shape; for the point shape gravityX and gravityY
         * hold the end point, or the offset from the start in linear mode.
         */
        public float velocityX, velocityY;
        /**
         * Unit vector from the sampled angle for circles, or the fixed point vector for
         * rectangles; motion is direction * size * age.
         */
        public float directionX, directionY;
        public float age, lifetime;
        public float gravityX, gravityY;
        public float startScale = 1, endScale = 1, scale = 1;
        public float width, height, size;
        public Particle next = null;
        /**
         * Interpolated RGBA written by advance and read by writeVertices; allocated on first use
         * and kept when the particle is recycled.
         */
        public float[] colorArray;

        public float alpha = 1.0f;
        public float[] startColor;
        public float[] endColor;
        public boolean curvedFade;

        public float fadeThreshold = 0.33333f; // 渐变阈值，默认0.33

        private Particle() {
        }

        /**
         * Piecewise-linear envelope through eight fixed points. Example: t = 0.65 falls in [0.6,
         * 0.7], segmentT = 0.5, giving 0.4 + 0.5 * 0.4 = 0.6.
         */
        private float curve(float t) {
            // Clamping keeps t within the table, so one segment always matches.
            t = Math.max(0, Math.min(1, t));

            float[] points = {0f, 0.2f, 0.4f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
            float[] values = {1f, 0.6f, 0.8f, 0.4f, 0.8f, 0.2f, 0.4f, 0f};

            for (int i = 0; i < points.length - 1; i++) {
                if (t >= points[i] && t <= points[i + 1]) {
                    float segmentT = (t - points[i]) / (points[i + 1] - points[i]);
                    return values[i] + segmentT * (values[i + 1] - values[i]);
                }
            }

            return values[values.length - 1];
        }

        /**
         * Returns true when dead. The check runs before age grows, so the step that carries age
         * past lifetime still updates with progress clamped to 1 and the particle is removed on
         * the next update; a lifetime of zero or less is dead at once.
         */
        public boolean advance(float deltaTime) {
            if (lifetime > 0 && age < lifetime) {
                age += deltaTime;
                float progress = Math.min(age / lifetime, 1.0f);

                // Point shapes move from start to end (or start plus offset) by progress; other
                // shapes move in a straight line at size units per second from the start.
                if (shapeType == SHAPE_POINT && interpolateLinear) {
                    // 终点为相对起点的偏移
                    x = velocityX + gravityX * progress;
                    y = velocityY + gravityY * progress;
                } else if (shapeType == SHAPE_POINT && !interpolateLinear) {
                    // 在起点与终点之间线性插值
                    float t = progress;
                    // Example: start 10, end 50, progress 0.25 gives 20.
                    x = velocityX + (gravityX - velocityX) * t;
                    y = velocityY + (gravityY - velocityY) * t;
                } else {
                    // 非SHAPE_POINT的情况
                    x = velocityX + directionX * size * age;
                    y = velocityY + directionY * size * age;
                }

                // writeVertices multiplies width and height by this scale.
                scale = startScale + (endScale - startScale) * progress;

                if (startColor != null && endColor != null) {
                    if (colorArray == null) {
                        colorArray = new float[4];
                    }

                    colorArray[0] = startColor[0] + (endColor[0] - startColor[0]) * progress;
                    colorArray[1] = startColor[1] + (endColor[1] - startColor[1]) * progress;
                    colorArray[2] = startColor[2] + (endColor[2] - startColor[2]) * progress;

                    if (curvedFade) {
                        // Up to the threshold the alpha factor is plain progress; after it the
                        // curve envelope takes over, e.g. progress 0.65 gives 0.6.
                        float curveProgress = progress <= fadeThreshold ? progress : curve(progress);
                        colorArray[3] = startColor[3] + (endColor[3] - startColor[3]) * curveProgress * alpha;
                    } else {
                        // Triangle fade rising 0 to 1 over [0, threshold] and falling back over
                        // [threshold, 1]; with 0.33333, progress 0.1 gives 0.3 and 0.5 gives 0.75.
                        // A threshold of exactly 0 or 1 yields 1, avoiding a division by zero.
                        float fadeProgress = (fadeThreshold != 0 && fadeThreshold != 1) ?
                                (progress <= fadeThreshold ? progress / fadeThreshold : (1 - progress) / (1 - fadeThreshold)) : 1;
                        colorArray[3] = (startColor[3] + (endColor[3] - startColor[3]) * progress) * fadeProgress * alpha;
                    }
                }

                return false; // 粒子尚未消亡
            }
            return true; // 粒子已消亡
        }
    }

    /**
     * Only fields assigned on the taken branches are reset, so a recycled particle keeps earlier
     * values wherever a range is unset or a shape branch does not apply.
     */
    private Particle initParticle(Particle particle) {
        if (particle == null) {
            particle = new Particle();
        }

        particle.age = 0;
        particle.lifetime = lifetimeMin + (float) Math.random() * lifetimeRange;
        // The sum is capped at 1, so random alpha lands in [0.5, 1].
        particle.alpha = randomAlpha ? Math.min(1.0f, (float) Math.random() + 0.5f) : alpha;
        // randomRotation selects the curved alpha envelope in advance.
        particle.curvedFade = randomRotation;

        particle.fadeThreshold = fadeThreshold;

        // widthRange gives square particles; otherwise heightRange sets width and rotationRange
        // sets height independently.
        if (widthRange != null) {
            particle.width = particle.height = widthRange.sample();
        } else {
            if (heightRange != null) {
                particle.width = heightRange.sample();
            }
            if (rotationRange != null) {
                particle.height = rotationRange.sample();
            }
        }

        if (gravityRange != null) {
            particle.startScale = gravityRange.sample();
        }

        if (speedRange != null) {
            particle.endScale = speedRange.sample();
        }

        if (shapeType == SHAPE_CIRCLE) {
            // In relative mode the inherited rotation turns the sector; angleStart 0, angleRange
            // 90, rotation 45 gives angles 45 to 135 degrees.
            float angle = (coordMode == MODE_RELATIVE) ? (angleStart + rotation) : angleStart;
            angle += (float) Math.random() * angleRange;

            particle.directionX = (float) Math.cos(Math.toRadians(angle));
            particle.directionY = (float) Math.sin(Math.toRadians(angle));

            // Start lies within radius of the origin along the direction, each axis drawing its
            // own random factor.
            particle.velocityX = particle.directionX * radius * (float) Math.random();
            particle.velocityY = particle.directionY * radius * (float) Math.random();

            particle.size = particleSize;
        } else if (shapeType == SHAPE_RECT) {
            // All rectangle particles share one direction and start uniformly inside a rectWidth
            // by rectHeight box centred on the origin.
            particle.directionX = pointX;
            particle.directionY = pointY;

            particle.velocityX = rectWidth * ((float) Math.random() - 0.5f);
            particle.velocityY = rectHeight * ((float) Math.random() - 0.5f);

            particle.size = particleSize;
        } else if (shapeType == SHAPE_POINT) {
            if (velocityXRange != null) {
                particle.velocityX = velocityXRange.sample();
            }
            if (accelerationXRange != null) {
                particle.gravityX = accelerationXRange.sample();
            }
            if (velocityYRange != null) {
                particle.velocityY = velocityYRange.sample();
            }
            if (spinRange != null) {
                particle.gravityY = spinRange.sample();
            }
        }

        // Relative mode bakes the emitter position into the start because render draws these
        // particles before translating; later emitter moves do not shift them.
        if (coordMode == MODE_RELATIVE) {
            particle.velocityX += x;
            particle.velocityY += y;
            // With linear interpolation on a point shape, gravity is an offset from the start.
            if (!(shapeType == SHAPE_POINT && interpolateLinear)) {
                particle.gravityX += x;
                particle.gravityY += y;
            }
        }

        if (startColorRange != null) {
            particle.startColor = startColorRange.sample();
        }

        if (endColorRange != null) {
            particle.endColor = endColorRange.sample();
        }

        return particle;
    }

    /**
     * Outlines the emission area: a pie wedge, the centred rectangle or a dot at the origin. The
     * stroke paint is built once, so its width follows the shape type at first draw.
     */
    private void drawShape(Canvas canvas) {
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(shapeType == SHAPE_POINT ? 10 : 5);
            strokePaint.setColor(Color.CYAN);
        }

        if (shapeType == SHAPE_CIRCLE) {
            canvas.drawArc(-radius, -radius, radius, radius, angleStart, angleRange, true, strokePaint);
        } else if (shapeType == SHAPE_RECT) {
            canvas.drawRect(-rectWidth / 2, -rectHeight / 2, rectWidth / 2, rectHeight / 2, strokePaint);
        } else if (shapeType == SHAPE_POINT) {
            canvas.drawPoint(0, 0, strokePaint);
        }
    }

    /**
     * The count is in floats, 12 per particle (six x,y vertices); an index count of 0 draws
     * vertices in order without using indices.
     */
    private void drawParticles(Canvas canvas) {
        if (activeCount > 0) {
            canvas.drawVertices(mode, activeCount * 12, vertices, 0, texCoords, 0, colors, 0, indices, 0, 0, paint);
        }
    }

    /**
     * Rotates about the emitter's centre in parent coordinates, then moves the origin to (x, y).
     */
    private void applyTransform(Canvas canvas) {
        if (rotation != 0) {
            canvas.rotate(rotation, x + width / 2, y + height / 2);
        }

        if (x != 0 || y != 0) {
            canvas.translate(x, y);
        }
    }

    /**
     * Fills slot index with two triangles: 12 position floats, 12 texture floats and 6 colours.
     * The quad reaches width * scale and height * scale from the centre on each side.
     */
    private void writeVertices(Particle particle, int index) {
        float halfWidth = particle.width * particle.scale;
        float halfHeight = particle.height * particle.scale;

        if (vertices != null && vertices.length >= index * 12) {
            int vertexIndex = index * 12;

            // Top left vertex
            vertices[vertexIndex++] = particle.x - halfWidth;
            vertices[vertexIndex++] = particle.y - halfHeight;
            // Bottom left vertex
            vertices[vertexIndex++] = vertices[vertexIndex - 3];
            vertices[vertexIndex++] = particle.y + halfHeight;
            // Bottom right vertex
            vertices[vertexIndex++] = particle.x + halfWidth;
            vertices[vertexIndex++] = vertices[vertexIndex - 3];
            // Top left vertex
            vertices[vertexIndex++] = vertices[vertexIndex - 7];
            vertices[vertexIndex++] = vertices[vertexIndex - 7];
            // Bottom right vertex
            vertices[vertexIndex++] = vertices[vertexIndex - 5];
            vertices[vertexIndex++] = vertices[vertexIndex - 7];
            // Top right vertex
            vertices[vertexIndex++] = vertices[vertexIndex - 7];
            vertices[vertexIndex] = vertices[vertexIndex - 10];

            // Texture coordinates follow that vertex order: (0,0), (0,1), (1,1), (0,0), (1,1),
            // (1,0).
            vertexIndex = index * 12; // Reset index for texture coordinates

            // First triangle texture coordinates
            texCoords[vertexIndex++] = 0f;
            texCoords[vertexIndex++] = 0f;
            texCoords[vertexIndex++] = 0f;
            texCoords[vertexIndex++] = 1f;
            texCoords[vertexIndex++] = 1f;
            texCoords[vertexIndex++] = 1f;
            // Second triangle texture coordinates
            texCoords[vertexIndex++] = 0f;
            texCoords[vertexIndex++] = 0f;
            texCoords[vertexIndex++] = 1f;
            texCoords[vertexIndex++] = 1f;
            texCoords[vertexIndex++] = 1f;
            texCoords[vertexIndex] = 0f;

            float[] color = particle.colorArray;

            // Without interpolated colours the slot's colours are not written and keep earlier
            // contents.
            if (color != null) {
                int argb = Color.argb(color[3], color[0], color[1], color[2]);

                int colorIndex = index * 6;
                colors[colorIndex++] = argb;
                colors[colorIndex++] = argb;
                colors[colorIndex++] = argb;
                colors[colorIndex++] = argb;
                colors[colorIndex++] = argb;
                colors[colorIndex] = argb;
            }
        }
    }

    /**
     * Absolute mode transforms the canvas before drawing particles; relative mode draws them
     * untransformed since their positions include the emitter offset. save and restore keep
     * transforms from leaking.
     */
    @Override
    public void render(Canvas canvas) {
        canvas.save();

        if (coordMode == MODE_ABSOLUTE) {
            applyTransform(canvas);

            if (shapeVisible) {
                drawShape(canvas);
            }

            drawParticles(canvas);
        } else if (coordMode == MODE_RELATIVE) {
            drawParticles(canvas);

            if (shapeVisible) {
                applyTransform(canvas);
                drawShape(canvas);
            }
        }

        canvas.restore();
    }

    public void setShapeVisible(boolean visible) {
        this.shapeVisible = visible;
    }

    public void setWidthRange(float min, float span) {
        widthRange = new RandomRange();
        widthRange.min = min;
        widthRange.span = span;
    }

    public void setRandomAlpha(boolean isRandomAlpha) {
        this.randomAlpha = isRandomAlpha;
    }

    public void setGravityRange(float min, float span) {
        gravityRange = new RandomRange();
        gravityRange.min = min;
        gravityRange.span = span;
    }

    public void setSpeedRange(float min, float span) {
        speedRange = new RandomRange();
        speedRange.min = min;
        speedRange.span = span;
    }

    public void setMaxParticles(int maxParticles) {
        this.maxParticles = maxParticles;
    }

    public void setLifetimeMin(float min) {
        lifetimeMin = min;
    }

    public void setLifetimeRange(float range) {
        lifetimeRange = range;
    }

    public void setEmissionRate(int rate) {
        emissionRate = rate;
    }

    public void setPoint(float x, float y) {
        this.pointX = x;
        this.pointY = y;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRectSize(float width, float height) {
        this.rectWidth = width;
        this.rectHeight = height;
    }

    public void setParticleSize(float size) {
        this.particleSize = size;
    }

    /**
     * The last four values are stored as spans, so a channel is sampled from min up to min plus
     * that value.
     */
    public void setStartColor(float minR, float minG, float minB,
            float minA, float maxR, float maxG, float maxB, float maxA) {
        startColorRange = new RandomRange4();
        startColorRange.minR = minR;
        startColorRange.minG = minG;
        startColorRange.minB = minB;
        startColorRange.minA = minA;
        startColorRange.spanR = maxR;
        startColorRange.spanG = maxG;
        startColorRange.spanB = maxB;
        startColorRange.spanA = maxA;
    }

    public void setEndColor(float minR, float minG, float minB,
            float minA, float maxR, float maxG, float maxB, float maxA) {
        endColorRange = new RandomRange4();
        endColorRange.minR = minR;
        endColorRange.minG = minG;
        endColorRange.minB = minB;
        endColorRange.minA = minA;
        endColorRange.spanR = maxR;
        endColorRange.spanG = maxG;
        endColorRange.spanB = maxB;
        endColorRange.spanA = maxA;
    }

    public void setAngle(float start, float range) {
        this.angleStart = start;
        this.angleRange = range;
    }

    /**
     * Expects increasing times in milliseconds from the start; equal or earlier times are ignored.
     */
    public void update(long time) {
        if (time <= lastUpdateTime) {
            return;
        }

        if ((time < duration * 1000 || continuous) && activeCount < maxParticles) {
            // Example: rate 30 with 16 ms frames gives 0.48 and 0.96 (nothing), then 1.44 emits
            // one; the fraction left at emission is dropped.
            int count = (int) ((time - lastEmitTime) / 1000f * emissionRate);
            if (count + activeCount > maxParticles) {
                count = maxParticles - activeCount;
            }

            if (count > 0) {
                lastEmitTime = time;
                for (int i = 0; i < count; i++) {
                    activeCount++;

                    Particle particle;

                    // Reuse the recycle list's head first.
                    if (recycledHead != null) {
                        recycledCount--;
                        particle = recycledHead;
                        recycledHead = particle.next;
                        particle = initParticle(particle);
                        particle.next = null;
                    } else {
                        particle = initParticle(null);
                    }

                    if (activeHead != null) {
                        particle.next = activeHead;
                    }

                    activeHead = particle;
                }
            }
        }

        if (activeCount > 0) {
            // Particles emitted in this call also advance by the whole time since the last update.
            long elapsedTime = time - lastUpdateTime;
            float difference = elapsedTime / 1000f;

            Particle previousParticle = null;
            Particle particle = activeHead;

            while (particle != null) {
                if (particle.advance(difference)) {
                    activeCount--;

                    // previousParticle stays put so the next survivor relinks correctly.
                    if (previousParticle != null) {
                        previousParticle.next = particle.next;
                    } else {
                        activeHead = particle.next;
                    }

                    // Saved before the particle is pushed onto the recycle list, which overwrites
                    // its next link.
                    Particle nextParticle = particle.next;

                    if (recycledCount < 50) {
                        recycledCount++;
                        particle.next = recycledHead != null ? recycledHead : null;
                        recycledHead = particle;
                    }

                    particle = nextParticle;
                } else {
                    Particle nextParticle = particle.next;
                    previousParticle = particle;
                    particle = nextParticle;
                }
            }

            if (activeCount > 0) {
                // Buffers grow in steps of 50 and never shrink until reset: 73 live particles
                // round to 100, giving 1200 floats each for positions and texture coordinates and
                // 600 colours, the latter only with a start colour range.
                if (vertices == null || vertices.length < activeCount * 12) {
                    int acc = 50;
                    int len = (int) (Math.ceil((activeCount * 1f) / acc) * acc);
                    vertices = new float[len * 12];
                    texCoords = new float[len * 12];

                    if (startColorRange != null) {
                        colors = new int[len * 6];
                    }
                }

                // Slots follow list order, newest first.
                particle = activeHead;
                int index = 0;

                while (particle != null) {
                    writeVertices(particle, index++);
                    particle = particle.next;
                }
            }
        }

        lastUpdateTime = time;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    /**
     * Read at emission and on every render, so switching changes how existing particles are drawn
     * but not how their positions were computed.
     */
    public void setCoordMode(int mode) {
        this.coordMode = mode;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    /**
     * Clears particles, recycle list, buffers and both clocks, so the next update with any
     * positive time emits from zero.
     */
    public void reset() {
        lastUpdateTime = 0;
        lastEmitTime = 0;

        activeHead = null;
        recycledHead = null;

        activeCount = 0;
        recycledCount = 0;

        vertices = null;
        texCoords = null;
        colors = null;
    }

    public void setInterpolateLinear(boolean linear) {
        this.interpolateLinear = linear;
    }

    public void setRandomRotation(boolean isRandomRotation) {
        this.randomRotation = isRandomRotation;
    }

    /**
     * Clamped to [0, 1] and copied into each particle at emission, so only later particles see a
     * change.
     */
    public void setFadeThreshold(float threshold) {
        this.fadeThreshold = Math.min(Math.max(threshold, 0), 1);
    }

    public interface Hook {


    }

}
