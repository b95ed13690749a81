/*
 * Supplies the parameter map that a fingerprint provider signs when generating a fingerprint.
 */
package fingerprint;

import java.util.Map;

/**
 * 提供参数的接口, 由外部提供获取参数的方式
 */
public interface ExtraParamsProvider {
    Map<String, String> getExtraParams();
}
