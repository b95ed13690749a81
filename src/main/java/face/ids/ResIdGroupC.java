/*
 * Holds one public static int identifier, shared and reassignable process-wide.
 */
package face.ids;

/**
 * 资源ID
 */
public final class ResIdGroupC {
    public static int resIdR = 2131821658;
}
