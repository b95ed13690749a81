/*
 * Supplies the item to collapse for a progress; updating the other items is optional.
 */
package app.marquee;

public interface CollapseProvider {
    /**
     * 返回当前需要折叠的组件。
     */
    CollapseItem getCollapsingItem(float progress, int percentage);

    default void collapsingOthers(float progress, int percentage) {
    }
}
