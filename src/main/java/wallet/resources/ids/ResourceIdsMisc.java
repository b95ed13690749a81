/*
 * Holds one mutable static resource id, defaultId, as a raw integer.
 */
package wallet.resources.ids;

/*
 * @Description: 其余资源id类
 */
public final class ResourceIdsMisc {

    public static int defaultId = 2131165659;
}
