package app.ocr.res;

/**
 * Drawable resource ids used by the OCR screens; they must match the generated resource table.
 */
public final class ResDrawableIds {
    public static int item0 = 2131165553;
    public static int item1 = 2131165614;
    public static int item2 = 2131165723;
    public static int item3 = 2131165770;
    public static int item4 = 2131165944;
    public static int item5 = 2131165946;
    public static int item6 = 2131166019;
    public static int item7 = 2131166020;
    public static int item8 = 2131166021;
}
