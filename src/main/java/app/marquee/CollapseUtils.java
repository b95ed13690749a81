/*
 * Static helpers that check step arrays for the -9999 sentinel, compare floats within 0.001, and
 * apply preset or fixed text sizes from a CollapseItem to its TextView.
 */
package app.marquee;

import android.widget.TextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * 用于计算组件的收缩变化规则
 */
public class CollapseUtils {

    /**
     * Read once when the class loads; only a property value of 1 turns on the debug logging in
     * CollapseItem.
     */
    public static final boolean debugEnabled = VSystemPropertiesUtils.get("com.torviria.debug.collapse", 0) == 1;
    public static final float unitScale = 1.0f;


    /**
     * An empty array counts as valid, because the loop never runs.
     */
    private static boolean allValid(float[] steps) {
        for (int i = 0; i < VCollectionUtils.size(steps); i++) {
            if (VCollectionUtils.getItem(steps, i, -9999f) == -9999) {
                return false;
            }
        }
        return true;
    }


    /**
     * An empty array yields a single false entry rather than an empty mask; NaN and -9999 entries
     * map to false.
     */
    public static boolean[] validMask(float[] steps) {
        if (VCollectionUtils.size(steps) == 0) {
            return new boolean[]{false};
        }
        boolean[] validMask = new boolean[steps.length];
        for (int i = 0; i < VCollectionUtils.size(steps); i++) {
            validMask[i] = !Float.isNaN(steps[i]) && steps[i] != -9999;
        }
        return validMask;
    }

    /**
     * Uses an absolute tolerance of 0.001, so -0.9995 counts as equal to -1.
     */
    public static boolean nearlyEqual(float a, float b) {
        return Math.abs(a - b) < 0.001f;
    }

    /**
     * 仅当组件为 TextView、presetSizes 全部有效且单位有效时，设置预设的自动字体大小。
     *
     * @param presetSizes 预设的字体大小
     * @param unit        字体大小单位
     */
    public static void applyPresetSizes(CollapseItem item, float[] presetSizes, int unit) {
        if (!(item.getView() instanceof TextView)) return;
        if (!allValid(presetSizes)) {
            return;
        }
        if (item.getSizeMode() == -9999 || unit == -9999) {
            return;
        }
        VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(item.getView(), presetSizes, unit);
    }

    public static void applyTextSize(CollapseItem item, float textSize) {
        // Writes only for an expandable TextView item with a set size mode and a set size, and
        // uses the item's size mode as the unit.
        if (!(item.getView() instanceof TextView) || !item.isExpandable() || item.getSizeMode() == -9999 || textSize == -9999) {
            return;
        }
        VViewUtils.setTextSize((TextView) item.getView(), item.getSizeMode(), textSize);
    }
}
