/*
 * Wraps a Scene that may be null and forwards each call to a Scene method under another name. When
 * the scene is null, each method returns a fixed default or does nothing: two 0.05 coefficients, a
 * duration of 150, no next scene, and false for canHandle.
 */
package cyvovan;

import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.List;
import java.util.Map;

/**
 * Delegates method calls to scene.
 */
public class SceneDelegate {
    /**
     * May be null. Every method checks it before use, so a delegate built without a scene is still
     * usable.
     */
    private final Scene scene;

    public SceneDelegate(Scene scene) {
        this.scene = scene;
    }

    public float[] getScaleCoefficients(TargetView targetView) {
        if (scene != null) {
            return scene.getShifts(targetView);
        }

        // This fallback pair has the same shape as the one getShifts returns: first value for X,
        // second for Y.
        return new float[] {0.05f, 0.05f};
    }

    public long getDuration(TargetView targetView) {
        if (scene != null) {
            return scene.getViewDuration(targetView);
        }

        return 150;
    }

    public Scene getSceneFor(TargetView targetView) {
        if (scene != null) {
            return scene.getNextScene(targetView);
        }

        return null;
    }

    public boolean canHandle(int x, int y, Scene lastScene) {
        if (scene != null) {
            return scene.matches(x, y, lastScene);
        }

        return false;
    }

    /**
     * With no scene this is a no-op, so no views are mapped.
     */
    public void updateScenes(Map<View, List<TargetView>> viewListMap) {
        if (scene != null) {
            scene.mapViews(viewListMap);
        }
    }

    public void moveTarget(int startX, int startY, int endX, int endY, Rect bound, TargetView targetView, AbsHoverView hoverView) {
        if (scene != null) {
            scene.layoutTarget(startX, startY, endX, endY, bound, targetView, hoverView);
        }
    }

}
