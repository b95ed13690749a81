/*
 * Exposes four int flags copied from BlurDimenIds, with flagFirst taking thirdId and flagThird
 * taking firstId.
 */
package app.flags;

import app.ids.BlurDimenIds;

public class ToolbarFlags {

    public static final int flagFirst = BlurDimenIds.thirdId;
    public static final int flagSecond = BlurDimenIds.secondId;
    public static final int flagThird = BlurDimenIds.firstId;
    public static final int flagFourth = BlurDimenIds.fourthId;

}
