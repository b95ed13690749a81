package app.ids2;

/**
 * Holds a single attribute resource id as a mutable static int, so any code can reassign it at run
 * time.
 */
public final class AttrIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int defaultData = com.vivo.pay.R.array.defaultData;

    public static int attrId01 = 2130903040;
}
