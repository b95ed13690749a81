package config;

import com.vivo.robust.ChangeQuickRedirect;

/**
 * 支持热修复重定向的抽象基类
 */
public abstract class RedirectableBase {
    /** 热修复重定向入口 */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 根据传入的字符串返回对象 */
    public abstract Object lookup(String key);
}
