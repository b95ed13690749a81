/*
 * Passes one integer shader uniform, by name, to a BlurKernel.
 */
package app.render;

public final class ShaderInts {
    public static void setUniform(BlurKernel kernel,String name,int value){
        kernel.setIntUniform(name,value);
    }
}
