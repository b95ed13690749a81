/*
 * Combines several child scenes into one. mapViews takes targets grouped by view, hands each group
 * to the scene of its first target, and records for each scene the union box of its rects. Later
 * queries find a child either by a point (findSceneAt) or by a box that contains a target's hot
 * spot (getNextScene). Duration, shifts, matching and layout are then forwarded to that child,
 * falling back to the base Scene when none is found. mapViews must run before any lookup, since
 * both maps start empty.
 */
package dralania;

import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scene that groups other scenes and delegates to the one whose bounds match.
 */
public class GroupScene extends Scene {
    // rects of each grouped scene
    private final Map<Scene, List<Rect>> groupRects = new HashMap<Scene, List<Rect>>();

    /**
     * Union box for each child scene, rebuilt from groupRects in mapViews. A scene whose rect list
     * is null or empty gets no entry.
     */
    private final Map<Scene, Rect> groupBounds = new HashMap<Scene, Rect>();

    /**
     * Returns the first child whose box contains the point. HashMap iteration order is
     * unspecified, so when boxes overlap there is no fixed winner.
     */
    private Scene findSceneAt(int x, int y) {
        for (Map.Entry<Scene, Rect> entry : groupBounds.entrySet()) {
            if (entry.getValue().contains(x, y)) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public long getViewDuration(TargetView targetView) {
        Scene scene = getNextScene(targetView);
        if (scene != null) {
            return scene.getDuration();
        } else {
            return super.getViewDuration(targetView);
        }
    }

    @Override
    public Scene getNextScene(TargetView target) {
        // scene is assigned before each containment test. If no box contains the hot spot, the
        // loop ends holding the last entry visited, so null comes back only when groupBounds is
        // empty.
        Scene scene = null;
        Rect targetBounds = target.getHotSpot();
        for (Map.Entry<Scene, Rect> entry : groupBounds.entrySet()) {
            scene = entry.getKey();
            Rect bound = entry.getValue();
            if (bound.contains(targetBounds)) {
                break;
            }
        }

        return scene;
    }

    @Override
    public float[] getShifts(TargetView targetView) {
        Scene scene = getNextScene(targetView);
        if (scene != null) {
            // The pair is the child's X shift then its Y shift, matching the base getShifts
            // layout.
            return new float[]{scene.getShiftX(), scene.getShiftY()};
        } else {
            return super.getShifts(targetView);
        }
    }

    @Override
    public List<Rect> getRects() {
        // A group has no rects of its own, so callers get null.
        return null;
    }

    @Override
    public boolean matches(int x, int y, Scene lastScene) {
        // Once a scene has matched, later points are tested only against it, passing it as its own
        // last scene. Otherwise the child under the point decides.
        if (lastScene != null) {
            return lastScene.matches(x, y, lastScene);
        }
        Scene scene = findSceneAt(x, y);
        if (scene != null) {
            return scene.matches(x, y, scene);
        }
        return false;
    }

    @Override
    public void layoutTarget(int startX, int startY, int endX, int endY, Rect bound, TargetView targetView, AbsHoverView hoverView) {
        // The child is picked by the end point, but translation grows by the start coordinates
        // times its max scale (X) and min scale (Y). Example: startX 10 with maxScale 0.1 adds 1
        // px to translationX. With no child, this scene's own maxScale and minScale apply.
        Scene scene = findSceneAt(endX, endY);
        float maxShiftX = maxScale;
        float maxShiftY = minScale;
        if (scene != null) {
            maxShiftX = scene.getMaxScale();
            maxShiftY = scene.getMinScale();
        }
        hoverView.setTranslationX(hoverView.getTranslationX() + startX * maxShiftX);
        hoverView.setTranslationY(hoverView.getTranslationY() + startY * maxShiftY);
    }

    @Override
    public void setTargets(List<TargetView> targetList) {
        // targets are handed to the grouped scenes in mapViews
    }

    @Override
    public void mapViews(Map<View, List<TargetView>> viewListMap) {
        if (viewListMap == null) {
            return;
        }
        // Children are rebuilt from scratch on each call. A null map returns above and leaves the
        // earlier groups in place.
        groupRects.clear();

        for (Map.Entry<View, List<TargetView>> entry : viewListMap.entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            // The scene of the first target receives the whole list. If two views lead to the same
            // scene, the later put replaces the earlier rects, because the scene is the key.
            Scene scene = entry.getValue().get(0).getScene();
            List<TargetView> targetList = entry.getValue();
            if (scene == null || targetList == null) {
                continue;
            }
            scene.setTargets(targetList);
            List<Rect> rects = scene.getRects();
            groupRects.put(scene, rects);
        }

        groupBounds.clear();

        for (Map.Entry<Scene, List<Rect>> entry : groupRects.entrySet()) {
            Scene scene = entry.getKey();
            List<Rect> rects = entry.getValue();
            if (rects == null || rects.isEmpty()) {
                continue;
            }
            // The box is seeded with the first rect and then widened. Example: (0,0,10,10) and
            // (5,5,20,8) give (0,0,20,10).
            Rect bound = rects.get(0);
            int left = bound.left;
            int top = bound.top;
            int right = bound.right;
            int bottom = bound.bottom;
            for (Rect rect : rects) {
                left = Math.min(left, rect.left);
                top = Math.min(top, rect.top);
                right = Math.max(right, rect.right);
                bottom = Math.max(bottom, rect.bottom);
            }
            bound = new Rect(left, top, right, bottom);
            groupBounds.put(scene, bound);
        }
    }

}
