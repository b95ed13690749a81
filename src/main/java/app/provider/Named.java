/*
 * Interface with the single method getName; ProviderRegistry stores one implementation of it.
 */
package app.provider;

// 带名字
public interface Named {
    String getName();
}
