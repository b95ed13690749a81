/*
 * A GLSurfaceView that serves as its own Renderer. Both constructors reach initGl exactly once,
 * which installs GlSurfaceUtils on the view and sets up an OpenGL ES 3 context that is redrawn
 * only on request. The surface, size and frame callbacks do no drawing, and setRender ignores its
 * argument.
 */
package com.vivo.fastrenderengine.glrender;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.debug.GlSurfaceUtils;

import app.stub.EmptyHolder;

public class GLRenderView extends GLSurfaceView implements Renderer {
    public GLRenderView(Context context) {
        this(context, null);
    }

    /**
     * Instance initializers run after super() and before the rest of the constructor body, so
     * initGl sees false here.
     */
    private boolean debugMode = false;

    public GLRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGl();
    }

    private void initGl() {
        if (debugMode) {
            GlSurfaceUtils.install(this);
        } else {
            GlSurfaceUtils.install(this);
        }

        // GLSurfaceView needs the client version set before setRenderer and accepts setRenderMode
        // only after it, so this order must hold.
        setEGLContextClientVersion(3);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // The EGL context is not kept across pause, so GL state has to be rebuilt when
        // onSurfaceCreated runs again.
        setPreserveEGLContextOnPause(false);
    }

    public void setRender(EmptyHolder render) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

}
