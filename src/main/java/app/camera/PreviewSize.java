/*
 * Holds default preview dimensions of 800 by 480 as non-final statics that any code may reassign.
 */
package app.camera;

public class PreviewSize {
    //摄像头默认宽度
    public static int width = 800;
    //摄像头默认高度
    public static int height = 480;
}
