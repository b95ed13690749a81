package app.ocr.res;

/**
 * Mipmap resource ids referenced by the OCR module.
 */
public final class ResMipmapIds {
    public static int item0 = 2131231424;
    public static int item1 = 2131231436;
    public static int item2 = 2131231473;
}
