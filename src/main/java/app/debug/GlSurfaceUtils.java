/*
 * Installs a custom EGL config chooser and window surface factory on a GLSurfaceView; install must
 * run before the view's renderer is set. The chooser logs which color-space extensions the display
 * advertises, asks EGL for one config matching a floating-point, 16-bit-per-channel spec and
 * returns it. The factory creates the window surface and logs a query on it. Both are static
 * instances, so every installed view shares the same two objects.
 */
package app.debug;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GlSurfaceUtils {

  private static GLSurfaceView.EGLConfigChooser configChooser = new GLSurfaceView.EGLConfigChooser() {

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
      // Only logs support for each extension; the result never changes the requested spec.
      checkColorSpaceExtensions(egl, display);
      // ES2 renderable, window and pbuffer surfaces, 16 bits per channel, floating-point components
      int[] configSpec = {
          12352, 4,
          12339, 5,
          12324, 16,
          12323, 16,
          12322, 16,
          12321, 16,
          13113, 13115,
          12344};
      EGLConfig[] configHolder = new EGLConfig[1];
      int[] configCountHolder = new int[1];
      boolean success;
      // Asks for at most one matching config; if none match, configHolder[0] stays null and null
      // is returned to GLSurfaceView.
      success = egl.eglChooseConfig(display, configSpec, configHolder, 1, configCountHolder);

      Logger.error("GLSurfaceUtils", success + " " +configHolder[0]);

      int[] queryHolder = new int[1];
      // Reads back the red channel size of the chosen config purely for logging.
      egl.eglGetConfigAttrib(display, configHolder[0], EGL10.EGL_RED_SIZE, queryHolder);

      Logger.error("GLSurfaceUtils", success + " " + queryHolder[0]);

      return configHolder[0];
    }
  };

  private static GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory = new GLSurfaceView.EGLWindowSurfaceFactory() {
    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
      EGLSurface surface = null;
      try {
        // eglCreateWindowSurface can throw IllegalArgumentException for an unusable native window;
        // the catch logs it and the method returns null.
        surface = egl.eglCreateWindowSurface(display, config, nativeWindow, new int[]{12344});
        int[] re = new int[1];
        boolean result = egl.eglQuerySurface(display, surface, 12445, re);

        Logger.debug("GLSurfaceUtils", "eglCreateWindowSurface " + surface + " success " + result + " re " + re[0] + " 13136");

      } catch (IllegalArgumentException e) {
        Logger.errorWithThrowable("GLSurfaceUtils", "eglCreateWindowSurface", e);
      }
      return surface;
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
      egl.eglDestroySurface(display, surface);
    }
  };

  private static void checkColorSpaceExtensions(EGL10 egl, EGLDisplay display) {
    // A null extension string counts as no support in all three checks.
    String extensions = egl.eglQueryString(display, EGL10.EGL_EXTENSIONS);
    if (extensions != null && extensions.contains("EGL_KHR_gl_colorspace")) {
      Logger.debug("GLSurfaceUtils", "Device supports EGL_KHR_gl_colorspace");
    } else {
      Logger.error("GLSurfaceUtils", "Device does not support EGL_KHR_gl_colorspace");
    }

    if (extensions != null && extensions.contains("EGL_EXT_gl_colorspace_scrgb")) {
      Logger.debug("GLSurfaceUtils", "Device supports EGL_EXT_gl_colorspace_scrgb");
    } else {
      Logger.error("GLSurfaceUtils", "Device does not support EGL_EXT_gl_colorspace_scrgb");
    }
    if (extensions != null && extensions.contains("EGL_EXT_pixel_format_float")) {
      Logger.debug("GLSurfaceUtils", "Device supports EGL_EXT_pixel_format_float");
    } else {
      Logger.error("GLSurfaceUtils", "Device does not support EGL_EXT_pixel_format_float");
    }
  }

  public static void install(GLSurfaceView view) {
    view.setEGLConfigChooser(configChooser);
    view.setEGLWindowSurfaceFactory(surfaceFactory);
  }
}
