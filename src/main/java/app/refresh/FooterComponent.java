package app.refresh;

/**
 * 刷新尾部组件
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface FooterComponent extends RefreshComponent {

}
