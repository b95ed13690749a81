/*
 * Reads an optional boolean flag bound in ocr.FlagRegistry for the application context. It returns
 * the bound value, defaults to true when nothing is bound, and rejects more than one bound value.
 */
package hover.flag;

import android.content.Context;

import java.util.Set;

import inject.support.Preconditions;

public final class FragmentContextFixFlag {

    public interface BooleanFlagSource {
        Set<Boolean> getValues();
    }

    /**
     * Returns the single bound flag value, or true when none is bound.
     */
    public static boolean isContextFixEnabled(Context applicationContext) {
        FragmentContextFixFlag.BooleanFlagSource flag =
                ocr.FlagRegistry.get(applicationContext, FragmentContextFixFlag.BooleanFlagSource.class);
        Set<Boolean> values = flag.getValues();
        // The set holds Booleans, so it has at most two elements, and this check throws
        // IllegalStateException only when both true and false are bound.
        Preconditions.checkState(
                values.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        if (values.isEmpty()) {
            return true;
        }

        return values.iterator().next();
    }
}
