/*
 * Passes one float shader uniform, by name, to a BlurKernel.
 */
package app.render;

/**
 * 浮点类uniform设置器
 */
public final class ShaderFloats {
    public static void setUniform(BlurKernel kernel,String name, float value){
        kernel.setFloatUniform(name,value);
    }
}
