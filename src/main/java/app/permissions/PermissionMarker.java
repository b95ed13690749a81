package app.permissions;

/**
 * 标记接口。
 */
public interface PermissionMarker {
}
