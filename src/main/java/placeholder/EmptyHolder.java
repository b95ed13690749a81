package placeholder;

/**
 * 空占位实现
 */
public final class EmptyHolder {
}
