package refresh;

/**
 * 刷新标记类
 * Refresh marker class
 */

public interface RefreshMarker {
}
