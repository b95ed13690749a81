/*
 * Registry bound to the SymbolType enum through EnumBound, with a static concurrent cache keyed by
 * SymbolType.
 */
package app.token;

import com.torviria.vbaseres.token.SymbolType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:管理符号类型的注册表
 */
public class SymbolTypeRegistry implements EnumBound<SymbolType> {

    /**
     * ConcurrentHashMap allows access from several threads without external locking, and it
     * rejects null keys and values.
     */
    private static final Map<SymbolType, Object> symbolCache = new ConcurrentHashMap<>();


}
