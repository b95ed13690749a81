/*
 * Draws a highlight either as a stroked triangle mesh or as a plain path, chosen by the
 * constructor's useMesh flag. In mesh mode setPath must run first, because it creates the
 * VertexNode and its GradientFadeShader. drawContent then re-samples the path's contour points and
 * rebuilds the stroke into that node on every draw. Modes 0 and 1 differ in stroke width and in
 * which alpha setter takes effect, and both setters share the shader with setPath.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemProperties;

import java.util.ArrayList;

import app.debug.EffectConfig2;
import app.render.PolylineMeshBuilder;
import app.render.RenderTree;
import app.shader2.GradientFadeShader;
import app.vibrancy.PathUtils;

/**
 * 绘制高亮线条的节点。
 * 这个节点支持两种绘制模式：
 * 1. 使用预设的路径绘制高亮效果。
 * 2. 使用网格（通过 `PolylineMeshBuilder` 构建）绘制高亮效果。
 */
@Deprecated
public class HighlightNode extends RenderTree.DrawNode {

    private RenderTree.PathNode pathNode = null;
    private RenderTree.VertexNode renderNode = null;
    private RenderTree.RoundRectNode meshNode = null;
    private boolean useMesh = false;
    private int mode = 0;
    private final PolylineMeshBuilder meshBuilder = new PolylineMeshBuilder();
    private Path path;
    private GradientFadeShader meshShader;
    private String nodeName = "drawHLPathNode";
    private float meshAlpha = 0f;
    /**
     * Multiplier applied to meshAlpha in mode 1; it is replaced by a system property value divided
     * by 255 only when the debug config is enabled.
     */
    private float alphaScale = 1.49f;
    private float borderWidth = 30;
    private float initialAlpha = 1.0f;

    public HighlightNode(Paint paint, boolean useMesh, int mode) {
        super(paint);
        this.useMesh = useMesh;
        this.mode = mode;
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (useMesh) {
            // Both fields are set together by the first setPath call, so nothing is drawn until
            // then; with useMesh and a mode other than 0 or 1 they are never set.
            if (renderNode == null || path == null) {
                return;
            }
            if (mode == 0) {
                ArrayList points = PathUtils.getContourPoints(path);
                // Mode 0 uses a fixed stroke width of 20, and the mesh is rebuilt on every draw.
                meshBuilder.buildStroke(points, 20, 3, true);
                renderNode.setVertices(meshBuilder.getVertices());
                renderNode.setTexCoords(meshBuilder.getTexCoords());
                renderNode.setIndices(meshBuilder.getIndices());
                renderNode.drawContent(canvas);
            } else if (mode == 1) {
                ArrayList points = PathUtils.getContourPoints(path);
                if (EffectConfig2.isEnabled()) {
                    // Only with the debug config enabled is the width read from the system
                    // property, defaulting to 30; otherwise the last value is kept.
                    borderWidth = SystemProperties.getInt("persist.debug.systemeffect.borderWidth", 30);
                }
                meshBuilder.buildStroke(points, borderWidth, 0, true);
                renderNode.setVertices(meshBuilder.getVertices());
                renderNode.setTexCoords(meshBuilder.getTexCoords());
                renderNode.setIndices(meshBuilder.getIndices());
                renderNode.drawContent(canvas);
            }
        } else {
            if (pathNode != null) {
                pathNode.drawContent(canvas);
            } else if (meshNode != null) {
                meshNode.drawContent(canvas);
            }
        }
    }

    @Override
    public String getType() {
        return nodeName;
    }

    public void setAlpha(float alpha) {
        // In mode 0 the value is stored even before the shader exists, so setPath applies it when
        // it creates the shader; other modes ignore the call.
        if (mode == 0) {
            initialAlpha = alpha;
            if (meshShader != null) {
                meshShader.setAlpha(initialAlpha);
            }
        }
    }

    public void setMeshAlpha(int alpha) {
        if (mode == 1) {
            // Converts a 0–255 alpha to 0–1 and keeps it even without a shader. For example, 128
            // gives about 0.502, and with the default scale of 1.49 the shader receives about
            // 0.748.
            meshAlpha = alpha / 255.0f;
            if (meshShader != null) {
                if (EffectConfig2.isEnabled()) {
                    // The property default of 255 yields a scale of exactly 1.0.
                    alphaScale = SystemProperties.getInt("persist.debug.systemeffect.alphaScale", 255) / 255.0f;
                }
                meshShader.setAlpha(meshAlpha * alphaScale);
            }
        }
    }

    public void setPath(Path path) {
        meshNode = null;

        if (useMesh) {
            // The node and shader are created once, so later calls in mesh mode keep the first
            // path and shader.
            if (renderNode == null) {
                if (mode == 0) {
                    Paint meshPaint = new Paint();
                    meshShader = new GradientFadeShader();
                    meshShader.setAlpha(initialAlpha);
                    meshPaint.setShader(meshShader);
                    renderNode = new RenderTree.VertexNode(meshPaint);
                    this.path = path;
                    nodeName = "drawHLMeshNode0";
                } else if (mode == 1){
                    Paint meshPaint = new Paint();
                    meshShader = new GradientFadeShader();
                    // Starts from whatever setMeshAlpha stored earlier, which is 0 if it was never
                    // called.
                    meshShader.setAlpha(meshAlpha * alphaScale);
                    meshPaint.setShader(meshShader);
                    renderNode = new RenderTree.VertexNode(meshPaint);
                    this.path = path;
                    nodeName = "drawHLMeshNode1";
                }
            }
        } else {
            // The path node is reused across calls, so only its path is replaced.
            if (pathNode == null) {
                pathNode = new RenderTree.PathNode(paint);
                nodeName = "drawHLPathNode";
            }
            pathNode.setPath(path);
        }
    }
}
