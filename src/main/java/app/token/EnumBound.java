package app.token;

/**
 * 描述:定义一个标记接口，确保传入的是一个枚举
 */
public interface EnumBound<T extends Enum<T>> {
}
