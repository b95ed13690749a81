package image;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

/**
 * 生命周期转换器的提供者。
 * <p>
 * Provider of lifecycle transformers.
 */
public interface LifecycleTransformerProvider<E> {

    /**
     * Returns a transformer bound to this provider's lifecycle; the result must be used.
     */
    @CheckReturnValue
    @Nonnull
    <T> LifecycleTransformer<T> compose();

}
