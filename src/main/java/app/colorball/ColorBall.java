/*
 * Precomputes one ball's looping colour timeline and chroma path when it is built, then lets
 * callers read them by time with interpolation. The constructor sets the colour order first. It
 * then builds hold and transition segments driven by deterministic hashing, stretches them to
 * exactly 50000 ms, samples them every 500 ms into a level table and discards them. It also
 * samples the contour curve 81 times over a 40000 ms cycle. Afterwards updateLevel, updateChroma
 * and updatePulse map a timestamp into those tables or a sine wave and write the public fields. Of
 * the static ColorConfig settings, only updatePulse still reads them after construction.
 */
package app.colorball;

import app.debug.Logger;
import java.util.ArrayList;
import java.util.List;

/**
 * 颜色球类
 * 负责管理单个颜色球的所有状态和数据
 */
public class ColorBall {
    /** 色球强度（输出亮度的基准） */
    public float intensity;
    
    /** 色球索引 */
    public final int ballIndex;
    
    /** 色球的相位延迟（毫秒） */
    private final int phaseOffsetMs;
    
    /** 色球的色度曲线 */
    public final ContourPath chromaCurve;
    
    /** 色球当前的色度X坐标 */
    public float chromaX;
    
    /** 色球当前的色度Y坐标 */
    public float chromaY;
    
    /** 色球当前的颜色值（过渡中为小数） */
    public float level;
    
    /** 色球当前的输出亮度（受脉冲影响） */
    public float outputLevel;
    
    /** 采样间隔（毫秒） */
    private final int sampleStepMs = 500;
    
    /** 是否使用精简颜色顺序及分组过渡时长 */
    private final boolean smoothingEnabled;
    
    /** 颜色状态段数组（采样完成后释放） */
    private ColorSegment[] segments;
    
    /** 按时间采样的颜色值数组 */
    private float[] levels;
    
    /** 颜色值采样数量 */
    private int levelCount;
    
    /** 色度路径数组（x,y对，按时间顺序） */
    private float[] chromaPath;
    
    /** 色度路径数组长度 */
    private int chromaPathCount;
    
    /** 颜色映射数组 */
    private int[] colorOrder = new int[6];
    
    /** 颜色名称数组 */
    private String[] colorNames = new String[6];
    
    /** 循环总时长（毫秒） */
    private long durationMs = 50000L;

    /**
     * 颜色状态段类
     * 表示色球在某个时间段内的颜色状态
     */
    public static class ColorSegment {
        /** 状态段起始时间（毫秒） */
        public long startMs;
        
        /** 状态段结束时间（毫秒） */
        public long endMs;
        
        /** 起始颜色值 */
        public int fromColor;
        
        /** 结束颜色值 */
        public int toColor;
        
        /** 是否为过渡状态（true表示正在变色，false表示稳定） */
        public boolean transitioning;
        
        /**
         * 构造函数
         * @param startMs 开始时间（毫秒）
         * @param endMs 结束时间（毫秒）
         * @param fromColor 起始颜色
         * @param toColor 结束颜色
         * @param transitioning 是否为过渡状态
         */
        public ColorSegment(long startMs, long endMs, int fromColor, int toColor, boolean transitioning) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.fromColor = fromColor;
            this.toColor = toColor;
            this.transitioning = transitioning;
        }
    }

    /**
     * 构造函数
     * @param intensity 色球强度
     * @param index 色球索引
     * @param curve 色度曲线
     * @param smoothingEnabled 是否使用精简颜色顺序及分组过渡时长
     */
    public ColorBall(float intensity, int index, ContourPath curve, boolean smoothingEnabled) {
        this.intensity = intensity;
        this.ballIndex = index;
        // Staggers each ball's breathing pulse by one second per index, so balls 0 and 2 sit two
        // seconds apart in the 5000 ms cycle.
        this.phaseOffsetMs = index * 1000;
        this.chromaCurve = curve;
        // Holds the raw starting colour index until the first updateLevel call replaces it.
        this.level = index;
        this.outputLevel = intensity;
        this.smoothingEnabled = smoothingEnabled;
        
        // Must run before buildLevels, because building segments and choosing hold and transition
        // durations read colorOrder through resolveColor.
        initColorOrder();
        
        // buildLevels builds the segments itself and fixes durationMs, which updateLevel later
        // uses as its cycle length.
        buildLevels();
        buildChromaPath();
    }

    /**
     * Resolves the raw index through colorOrder before looking up colorNames; only the debug log
     * calls it.
     */
    private String colorNameAt(int index) {
        int resolved = resolveColor(index);
        return colorNames[resolved];
    }

    /**
     * Rewrites the segments in place so they run back to back from 0 and the last ends exactly at
     * targetDuration; durationMs must hold the unscaled length on entry. Scaled lengths are summed
     * in a double and each boundary is rounded from that sum, so rounding errors do not build up:
     * with scale 50000/48000 ≈ 1.0417, a 600 ms hold becomes 0–625 and a following 300 ms step
     * ends at round(937.5) = 938.
     */
    private void rescaleTimeline(List<ColorSegment> segs, long targetDuration) {
        if (segs.isEmpty()) {
            durationMs = targetDuration;
            return;
        }
        long actualDuration = durationMs;
        double scale = (double) targetDuration / actualDuration;
        
        if (ColorConfig.debugEnabled) {
            Logger.info("BaseColorBall", "色球[" + ballIndex + "] 时间调整：实际时长=" + actualDuration + ", 目标时长=" + targetDuration + ", 缩放比例=" + scale);
        }
        
        long cursor = 0L;
        double accumulator = 0.0;
        for (int i = 0; i < segs.size(); i++) {
            ColorSegment s = segs.get(i);
            long segStart = (i == 0) ? 0L : cursor;
            long originalLength = s.endMs - s.startMs;
            accumulator += originalLength * scale;
            long segLength = Math.round(accumulator) - cursor;
            // Gives every segment at least 1 ms so findSegment never meets an empty range; this
            // can push cursor past the rounded sum.
            if (segLength < 1L) {
                segLength = 1L;
            }
            cursor = segStart + segLength;
            segs.set(i, new ColorSegment(segStart, cursor, s.fromColor, s.toColor, s.transitioning));
        }
        if (!segs.isEmpty()) {
            ColorSegment last = segs.get(segs.size() - 1);
            // Any leftover rounding gap or overshoot is absorbed by the last segment.
            if (last.endMs != targetDuration) {
                ColorSegment fixed = new ColorSegment(last.startMs, targetDuration, last.fromColor, last.toColor, last.transitioning);
                segs.set(segs.size() - 1, fixed);
            }
        }
        durationMs = targetDuration;
        if (ColorConfig.debugEnabled) {
            Logger.info("BaseColorBall", "色球[" + ballIndex + "] 时间调整完成，最终时长：" + durationMs);
        }
    }

    /**
     * Relies on segments being contiguous, sorted and half-open [startMs, endMs), as
     * rescaleTimeline leaves them. Times before 0 map to the first segment and times at or past
     * durationMs to the last; null comes back only when no segments exist.
     */
    private ColorSegment findSegment(long tMs) {
        if (segments == null || segments.length == 0) return null;
        if (tMs < 0L) return segments[0];
        if (tMs >= durationMs) return segments[segments.length - 1];
        int left = 0;
        int right = segments.length - 1;
        while (left <= right) {
            int mid = left + (right - left) / 2;
            ColorSegment seg = segments[mid];
            if (tMs >= seg.startMs && tMs < seg.endMs) {
                return seg;
            }
            if (tMs < seg.startMs) {
                right = mid - 1;
                continue;
            }
            left = mid + 1;
        }
        // The binary search found no containing range, so a linear scan and then the last segment
        // serve as fallbacks.
        if (ColorConfig.debugEnabled) {
            Logger.warn("BaseColorBall", "二分查找失败，回退到线性查找，时间: " + tMs);
        }
        for (ColorSegment seg : segments) {
            if (tMs >= seg.startMs && tMs < seg.endMs) {
                return seg;
            }
        }
        return segments[segments.length - 1];
    }

    /**
     * Walks colours starting from the ball's own index: one hold, then repeated steps from
     * nextDirection, each a hold (direction 0) or a one-step transition. With defaults the walk
     * may run up to 60000 ms. It stops after 45000 ms once a step ends on a colour that resolves
     * like the starting one.
     */
    private void buildSegments() {
        long maxDuration = (long) ((float) 50000L * ColorConfig.maxDurationScale);
        long minDuration = (long) ((float) 50000L * ColorConfig.minDurationScale);
        durationMs = maxDuration;
        
        List<ColorSegment> segs = new ArrayList<>();
        int fromColor = ballIndex;
        // Initial heading: balls 0–2 lean upward and 3–5 downward; nextDirection reads and
        // overwrites it through this one-element array.
        int direction = ballIndex < 3 ? 1 : -1;
        int[] dirHolder = { direction };
        long start = 0L;
        // dir is the previous step's direction; starting at 0 makes the first decision behave as
        // after a hold, matching the hold just added.
        int dir = 0;
        long end = start + holdDurationMs(fromColor);
        segs.add(new ColorSegment(start, end, fromColor, fromColor, false));
        long cursor = end;
        while (cursor <= maxDuration) {
            dir = nextDirection(fromColor, cursor, dir, dirHolder);
            // Adding 6 before the remainder keeps a downward step non-negative; an upward step
            // from 5 wraps to 0.
            int nextColor = (fromColor + dir + 6) % 6;
            if (dir == 0) {
                start = cursor;
                end = start + holdDurationMs(fromColor);
                segs.add(new ColorSegment(start, end, fromColor, fromColor, false));
            } else {
                start = cursor;
                end = start + transitionDurationMs(fromColor, nextColor, cursor);
                segs.add(new ColorSegment(start, end, fromColor, nextColor, true));
            }
            cursor = end;
            // 达到最短时长且回到起始颜色时结束序列
            if (cursor >= minDuration && resolveColor(nextColor) == resolveColor(ballIndex)) {
                // On an early stop durationMs becomes the real end; if the loop instead passes
                // maxDuration, durationMs keeps maxDuration as the length given to
                // rescaleTimeline.
                durationMs = cursor;
                break;
            }
            fromColor = nextColor;
        }
        
        // Every timeline is normalised to 50000 ms regardless of where the walk stopped.
        rescaleTimeline(segs, 50000L);
        segments = segs.toArray(new ColorSegment[0]);
        
        if (ColorConfig.debugEnabled) {
            Logger.info("BaseColorBall", "色球[" + ballIndex + "] 生成颜色序列，共" + segs.size() + "个状态时长为：" + durationMs);
            logSegments();
        }
        
        return;
    }

    /**
     * With a 50000 ms duration this yields 101 samples, the last taken at 49999 ms because time
     * 50000 is clamped inside the cycle. Transition samples interpolate between raw indices: a 2→3
     * segment from 1200 to 1800 ms sampled at 1500 ms gives alpha 0.5 and level 2.5.
     */
    private void buildLevels() {
        buildSegments();
        levelCount = (int) (durationMs / 500L) + 1;
        levels = new float[levelCount];
        
        for (int i = 0; i < levelCount; i++) {
            long sampleTime = i * 500L;
            if (sampleTime >= durationMs) {
                sampleTime = durationMs - 1L;
            }
            
            ColorSegment seg = findSegment(sampleTime);
            float level;
            if (seg == null) {
                level = ballIndex;
            } else if (!seg.transitioning) {
                level = seg.fromColor;
            } else {
                long local = sampleTime - seg.startMs;
                long total = seg.endMs - seg.startMs;
                if (total > 0L) {
                    float alpha = Math.max(0.0F, Math.min(1.0F, (float) local / total));
                    level = seg.fromColor + (seg.toColor - seg.fromColor) * alpha;
                } else {
                    level = seg.toColor;
                }
            }
            
            levels[i] = level;
        }
        
        // Only the levels table is kept from here; findSegment would now return null.
        segments = null;
    }

    /**
     * Indices outside 0–5 pass through unchanged.
     */
    private int resolveColor(int value) {
        return (value >= 0 && value < colorOrder.length) ? colorOrder[value] : value;
    }

    /**
     * Samples at 0 to 40000 ms in 500 ms steps and stores x,y pairs. The last time is clamped to
     * 39999 ms so the phase given to pointAt stays below 1.
     */
    private void buildChromaPath() {
        int countPerChroma = 80;
        int total = countPerChroma + 1;
        chromaPath = new float[total * 2];
        chromaPathCount = total * 2;

        for (int i = 0; i < total; i++) {
            long t = i * (long) sampleStepMs;
            if (t >= 40000L) {
                t = 39999L;
            }
            float phase = (float) t / (float) 40000L;
            float[] point = chromaCurve.pointAt(phase);
            chromaPath[i * 2] = point[0];
            chromaPath[i * 2 + 1] = point[1];
        }
    }

    /**
     * The key mixes ball index, both raw colours and the seconds digit of the time, so durations
     * vary but repeat on every build with equal inputs. The added part runs 0 to span, reaching
     * span+1 only on a hash of exactly 1.0: base 800, span 400 and hash 0.5 give 800 + (int)200.5
     * = 1000 ms.
     */
    private int transitionDurationMs(int fromColor, int toColor, long cursor) {
        int key = ballIndex * 10000 + fromColor * 100 + toColor * 10 + (int) ((cursor / 1000L) % 10L);
        int minColor = Math.min(resolveColor(fromColor), resolveColor(toColor));

        // Without smoothing every transition uses the 4/5 group timing.
        if (!smoothingEnabled) {
            return ColorConfig.baseHueGroup45 + (int) (hashToUnit(key) * (ColorConfig.hueSpanGroup45 + 1));
        }

        int base;
        int span;
        // The group comes from the smaller resolved colour, so a 2→5 step uses the 2/3 timing.
        if (minColor == 0 || minColor == 1) {
            base = ColorConfig.baseHueGroup01;
            span = ColorConfig.hueSpanGroup01;
        } else if (minColor == 2 || minColor == 3) {
            base = ColorConfig.baseHueGroup23;
            span = ColorConfig.hueSpanGroup23;
        } else {
            base = ColorConfig.baseHueGroup45;
            span = ColorConfig.hueSpanGroup45;
        }
        return base + (int) (hashToUnit(key) * (span + 1));
    }

    /**
     * With smoothing, raw 4 and 5 map back to 0 and 2, so the walk only resolves to 0, 2, 3 or 5
     * while still stepping through six raw indices.
     */
    private void initColorOrder() {
        if (smoothingEnabled) {
            colorOrder = new int[] { 0, 2, 3, 5, 0, 2 };
        } else {
            colorOrder = new int[] { 0, 1, 2, 3, 4, 5 };
        }
    }

    /**
     * Anything resolving outside 2–5, including 0 and 1, uses the 0/1 hold time.
     */
    private int holdDurationMs(int color) {
        int resolved = resolveColor(color);
        if (resolved == 2 || resolved == 3) {
            return ColorConfig.holdGroup23Ms;
        }
        if (resolved == 4 || resolved == 5) {
            return ColorConfig.holdGroup45Ms;
        }
        return ColorConfig.holdGroup01Ms;
    }

    /**
     * 根据当前颜色和上一步方向决定下一步方向（1上移，-1下移，0停留）
     */
    private int nextDirection(int color, long cursor, int dir, int[] direction) {
        // Resolved 0 and 5 are edges. Arriving there while moving, the walk continues only under
        // the edge chance (0 by default, so it holds), and after a hold it always moves away. The
        // edge also sets the stored heading to point away from it.
        int resolved = resolveColor(color);
        // r depends only on the cursor time, so the same moment always gives the same decision
        // value.
        double r = hashToUnit((int) cursor);
        if (resolved != 0) {
            if (resolved == 5) {
                if (dir == 0) {
                    dir = -1;
                } else if (r < ColorConfig.highEdgeChance) {
                    dir = -1;
                } else {
                    dir = 0;
                }
                direction[0] = -1;
            } else if (dir != 0) {
                // While moving between the edges, defaults give 60% keep going, 30% hold and 10%
                // reverse.
                if (r < ColorConfig.upperThreshold) {
                    dir = dir;
                } else if (r < ColorConfig.upperThreshold + ColorConfig.upperHysteresis) {
                    dir = 0;
                } else {
                    dir = -dir;
                }
            } else if (r < ColorConfig.lowerThreshold) {
                // After a hold between the edges, r below 0.7 follows the stored heading and below
                // 1.0 goes against it; moving down needs r at or above the summed thresholds.
                dir = direction[0];
            } else if (r < ColorConfig.lowerThreshold + ColorConfig.lowerHysteresis) {
                dir = -direction[0];
            } else {
                dir = -1;
            }
        } else {
            if (dir == 0) {
                dir = 1;
            } else if (r < ColorConfig.lowEdgeChance) {
                dir = 1;
            } else {
                dir = 0;
            }
            direction[0] = 1;
        }
        return dir;
    }

    /** 将整数哈希映射到[0,1]区间 */
    private double hashToUnit(int x) {
        // Mixes bits with xor-shifts and multiplications, clears the sign bit and divides by
        // Integer.MAX_VALUE, so results lie in [0, 1] and equal inputs give equal outputs.
        int y = x;
        y = (y ^ (y >>> 16)) * -2048144789;
        y = (y ^ (y >>> 13)) * -1028477387;
        y = y ^ (y >>> 16);
        return (y & 2147483647) / 2.147483647E9D;
    }

    /**
     * Needs segments still set, which holds because buildSegments calls it before buildLevels
     * clears the array.
     */
    private void logSegments() {
        if (!ColorConfig.debugEnabled) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("色球[").append(ballIndex).append("] 颜色序列详情:\n");
        for (int i = 0; i < segments.length; i++) {
            ColorSegment s = segments[i];
            if (s != null) {
                sb.append(String.format("  状态%d: %dms-%dms, %s->%s, %s\n",
                        i, s.startMs, s.endMs, colorNameAt(s.fromColor), colorNameAt(s.toColor),
                        s.transitioning ? "过渡" : "稳定"));
            } else {
                sb.append(String.format("  状态%d: %dms-%dms, %s->%s, %s\n",
                        i, -1, -1, -1, -1, "异常"));
            }
        }

        if (segments.length > 0) {
            ColorSegment first = segments[0];
            ColorSegment last = segments[segments.length - 1];
            if (first != null && last != null) {
                // Compares the raw first and last indices, not resolved colours.
                sb.append(String.format("首尾连续性检查: 开始颜色=%s, 结束颜色=%s, %s\n",
                        colorNameAt(first.fromColor), colorNameAt(last.toColor),
                        first.fromColor == last.toColor ? "连续✓" : "不连续✗"));
            }
        }
        
        Logger.info("BaseColorBall", sb.toString());
    }

    /**
     * 按时间更新当前色度坐标（40000毫秒周期，线性插值）
     */
    public void updateChroma(long timeMs) {
        // Java's remainder keeps the sign, so negative times reach the pos < 0 branch. For other
        // times step is 0–79, so nextPos stays in range: at 1250 ms step is 2, remainder 250, and
        // the point lies halfway between samples 2 and 3.
        long cycleTime = timeMs % 40000L;
        long step = cycleTime / 500L;
        long remainder = cycleTime % 500L;
        int index = (int) step;
        int pos = index * 2;
        int nextPos = (index + 1) * 2;
        int count = chromaPathCount;
        if (pos >= count - 2) {
            chromaX = chromaPath[count - 2];
            chromaY = chromaPath[count - 1];
            return;
        }
        if (pos < 0) {
            chromaX = chromaPath[0];
            chromaY = chromaPath[1];
            return;
        }
        if (remainder == 0L) {
            chromaX = chromaPath[pos];
            chromaY = chromaPath[pos + 1];
            return;
        }
        float t = remainder / 500.0F;
        float x0 = chromaPath[pos];
        chromaX = x0 + (chromaPath[nextPos] - x0) * t;
        float y0 = chromaPath[pos + 1];
        chromaY = y0 + t * (chromaPath[nextPos + 1] - y0);
    }

    /**
     * 按时间更新当前颜色值（循环周期为总时长，线性插值）
     */
    public void updateLevel(long timeMs) {
        // durationMs is 50000 after construction: at 51250 ms the cycle time is 1250, index 2, and
        // level becomes levels[2] plus half the gap to levels[3].
        long cycleTime = timeMs % durationMs;
        long step = cycleTime / 500L;
        long remainder = cycleTime % 500L;
        int index = (int) step;
        int next = index + 1;
        int count = levelCount;
        // The last sample has no right neighbour, so it is returned directly.
        if (index >= count - 1) {
            count--;
            level = levels[count];
            return;
        }
        if (index < 0) {
            level = levels[0];
            return;
        }
        if (remainder == 0L) {
            level = levels[index];
            return;
        }
        float current = levels[index];
        level = current + remainder / 500.0F * (levels[next] - current);
    }

    /**
     * 按时间更新输出亮度（5000毫秒正弦呼吸脉冲）
     */
    public void updatePulse(long timeMs) {
        // wave runs 0–1 over 5000 ms, giving a factor from pulseMin to pulseMax times intensity;
        // with defaults and intensity 1, wave 0.5 gives 1.0 and wave 0 gives 0.9.
        float wave = (float) (Math.sin((float) ((timeMs + phaseOffsetMs) % 5000L * 6.283185307179586 / 5000.0)) + 1.0) / 2.0F;
        float max = ColorConfig.pulseMax;
        float min = ColorConfig.pulseMin;
        float base = intensity;
        float pulsed = outputLevel = (wave * (max - min) + min) * base;
        outputLevel = Math.max(min * base, Math.min(base * ColorConfig.pulseMax, pulsed));
    }

    /**
     * 配置参数类
     * 包含所有可配置的参数
     */
    public static class ColorConfig {
        /** 是否启用调试日志 */
        public static boolean debugEnabled;
        
        /** 最小时长缩放比例（相对于50000毫秒） */
        public static float minDurationScale = 0.9f;
        
        /** 最大时长缩放比例（相对于50000毫秒） */
        public static float maxDurationScale = 1.2f;
        
        /** 呼吸脉冲最小倍数 */
        public static float pulseMin = 0.9f;
        
        /** 呼吸脉冲最大倍数 */
        public static float pulseMax = 1.1f;
        
        /** 参考值（本类未使用） */
        public static float referenceLevel600 = 600.0f;
        
        /** 参考值（本类未使用） */
        public static float referenceLevel750 = 750.0f;
        
        /** 颜色0/1（及其他）的停留时间（毫秒） */
        public static int holdGroup01Ms = 600;
        
        /** 位于颜色0且上一步在变化时继续上移的概率（0-1） */
        public static float lowEdgeChance = 0.0f;
        
        /** 位于颜色5且上一步在变化时继续下移的概率（0-1） */
        public static float highEdgeChance = 0.0f;
        
        /** 颜色2/3的停留时间（毫秒） */
        public static int holdGroup23Ms = 300;
        
        /** 颜色4/5的停留时间（毫秒） */
        public static int holdGroup45Ms = 600;
        
        /** 较小颜色为0/1时的过渡时长基数（毫秒） */
        public static int baseHueGroup01 = 800;
        
        /** 较小颜色为0/1时的过渡时长随机范围（毫秒） */
        public static int hueSpanGroup01 = 400;
        
        /** 较小颜色为2/3时的过渡时长基数（毫秒） */
        public static int baseHueGroup23 = 600;
        
        /** 较小颜色为2/3时的过渡时长随机范围（毫秒） */
        public static int hueSpanGroup23 = 300;
        
        /** 其他情况下的过渡时长基数（毫秒） */
        public static int baseHueGroup45 = 1000;
        
        /** 其他情况下的过渡时长随机范围（毫秒） */
        public static int hueSpanGroup45 = 500;
        
        /** 变化中保持原方向的概率阈值 */
        public static float upperThreshold = 0.6f;
        
        /** 变化中转为停留的概率区间 */
        public static float upperHysteresis = 0.3f;
        
        /** 停留后沿默认方向移动的概率阈值 */
        public static float lowerThreshold = 0.7f;
        
        /** 停留后反向移动的概率区间 */
        public static float lowerHysteresis = 0.3f;
    }
}
