/*
 * Final class with no fields or methods.
 */
package graphics.shader;

public final class ShaderConfig {
}
