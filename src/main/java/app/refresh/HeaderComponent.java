package app.refresh;

/**
 * 刷新头部组件
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface HeaderComponent extends RefreshComponent {

}
