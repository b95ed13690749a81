package app.refresh;

/**
 * Refresh标记接口
 */
 
@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface RefreshMarker{}
