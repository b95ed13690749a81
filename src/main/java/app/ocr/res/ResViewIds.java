package app.ocr.res;

/**
 * View ids for the OCR module. Fields are ordered by name as strings, so item10 to item19 sit
 * between item1 and item2. Each value has to match the id in the generated resource table, or
 * lookups resolve to the wrong view or none.
 */
public final class ResViewIds {
    public static int item0 = 2131361914;
    public static int item1 = 2131362087;
    public static int item10 = 2131362512;
    public static int item11 = 2131362519;
    public static int item12 = 2131362553;
    public static int item13 = 2131362559;
    public static int item14 = 2131362562;
    public static int item15 = 2131362706;
    public static int item16 = 2131362707;
    public static int item17 = 2131362725;
    public static int item18 = 2131362730;
    public static int item19 = 2131362807;
    public static int item2 = 2131362199;
    public static int item20 = 2131363286;
    public static int item21 = 2131363287;
    public static int item22 = 2131363288;
    public static int item23 = 2131363289;
    public static int item24 = 2131363290;
    public static int item25 = 2131363473;
    public static int item26 = 2131363757;
    public static int item27 = 2131363758;
    public static int item28 = 2131363994;
    public static int item29 = 2131363995;
    public static int item3 = 2131362200;
    public static int item30 = 2131364000;
    public static int item31 = 2131364001;
    public static int item32 = 2131364004;
    public static int item33 = 2131364005;
    public static int item34 = 2131364006;
    public static int item35 = 2131364007;
    public static int item36 = 2131364008;
    public static int item37 = 2131364009;
    public static int item4 = 2131362207;
    public static int item5 = 2131362212;
    public static int item6 = 2131362232;
    public static int item7 = 2131362451;
    public static int item8 = 2131362452;
    public static int item9 = 2131362511;

    // Named ids of the fingerprint check view, from the R that aapt generates.
    public static int fingerprint_container = com.vivo.pay.R.id.fingerprint_container;
    public static int fingerprint_icon = com.vivo.pay.R.id.fingerprint_icon;
    public static int fingerprint_status_icon = com.vivo.pay.R.id.fingerprint_status_icon;
    public static int fingerprint_title_text = com.vivo.pay.R.id.fingerprint_title_text;
    public static int fingerprint_hint_text = com.vivo.pay.R.id.fingerprint_hint_text;
    public static int fingerprint_action_text = com.vivo.pay.R.id.fingerprint_action_text;
}
