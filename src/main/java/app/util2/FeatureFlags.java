/*
 * Holds a lazily created instance; isEnabled returns false on every call without reading any
 * state.
 */
package app.util2;

/**
 * 编译开关，用于确定编译对应项目的功能。
 */
public class FeatureFlags {
  private static LazyValue<FeatureFlags> instance = new LazyValue<FeatureFlags>() {
    @Override
    protected FeatureFlags create() {
      return new FeatureFlags();
    }
  };

  public static boolean isEnabled() {
    return false;
  }

  private FeatureFlags() {
  }
}
