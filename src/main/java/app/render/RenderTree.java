/*
 * Draws an ordered list of nodes onto an Android Canvas. Each node saves the canvas, applies its
 * own rotation and translation, draws, and restores, so one node's transforms do not carry into
 * the next. draw runs the tree's pre-draw listener, then every node in insertion order, then
 * optional debug text. setBounds passes new bounds to the tree's listener and to each top-level
 * node's listener. Node kinds cover paths, bitmap meshes, vertex meshes, rectangles, rounded
 * rectangles, circles, ovals, and a blur node that draws its own children directly or through a
 * recorded blur RenderNode; EffectConfig2 switches checked at draw time can suppress several of
 * these kinds.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.debug.ReflectUtils;
import app.debug.EffectConfig2;
import app.debug.Logger;
import app.debug.Trace2;

/**
 * 画布绘制框架
 * 按顺序绘制一组节点，支持动态增删节点
 */
public class RenderTree {
    private String name="unset";
       /**
        * Trace label for draw; it stays "unset" until setName or setDrawIndex rebuilds it.
        */
       private String drawLabel="unset";
    private String text;
    private float textX;
    private float textY;
    private Paint textPaint;
    private final ArrayList<DrawNode> nodes = new ArrayList<>();
    private PreDrawListener preDrawListener = null;
    private BoundsListener boundsListener = null;
    private boolean enabled=true;
    private Runnable changeListener=null;
    /**
     * Set only by setBounds; right and bottom are passed to listeners but not kept.
     */
    protected int left=0,top=0;
    /**
     * Starts at -1, so calling setName before setDrawIndex yields a label ending in "draw-1".
     */
    private int drawIndex=-1;
 
    public interface PreDrawListener{
        void onPreDraw(Canvas canvas);
    }
    public interface PostDrawListener{
        void onPostDraw(Canvas canvas);
    }
    public interface BoundsListener{
        void onBoundsChanged(int left,int top,int right,int bottom);
    }
    protected final Context context;
    public RenderTree(Context context) {
        this.context = context;
    }
    
    public RenderTree(Context context,String name){
        this.context=context;
    }
    /**
     * Iterates the live list in insertion order, so later nodes paint over earlier ones; adding or
     * removing nodes from a listener during this loop makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    protected void drawChildren(Canvas canvas){
        for(DrawNode node:nodes){
            Trace2.traceBegin(node.getType());
            node.render(canvas);
            Trace2.traceEnd();
        }
    }
    public void addNodeAt(int index,DrawNode node) {
        nodes.add(index,node);
    }
    public void clearNodes(){
        nodes.clear();
    }
    public void addNode(DrawNode node) {
        nodes.add(node);
    }
    
    /**
     * The trace section opens and closes even when the tree is disabled, so disabled frames still
     * appear in traces with no content.
     */
    public void draw(Canvas canvas) {
        Trace2.traceBegin(drawLabel);
        if(enabled){
            // Calls a canvas method named setNightMode by reflection with 0, before the pre-draw
            // listener or any node draws.
            ReflectUtils.invokeMethod(canvas, "setNightMode", new Class[]{int.class}, new Object[]{0});
            if(preDrawListener!=null){
                preDrawListener.onPreDraw(canvas);
            }
            drawChildren(canvas);
            if(EffectConfig2.isDebugText()){
                if(text!=null){
                    // The debug paint is created lazily on the first draw that has text: opaque
                    // red, text size 30.
                    if(textPaint==null){
                        textPaint=new Paint();
                        textPaint.setColor(0xffff0000);
                        textPaint.setTextSize(30);
                    }
                    canvas.drawText(text,textX,textY,textPaint);
                }
            }
        }
        Trace2.traceEnd();
    }
    
    public String getName() {
        return name;
    }
    
    
    /**
     * Base for every node: (x, y, width, height) place it, and render wraps the subclass's
     * drawContent in a save/restore pair.
     */
    public abstract static class DrawNode {
        protected float x,y,width,height;
        protected float rotation;
        private PostDrawListener postDrawListener;
        private PreDrawListener preDrawListener;
        private BoundsListener boundsListener;
        protected String label=null;
        /**
         * When true, render translates to (x, y) so drawContent draws in local coordinates
         * starting at 0,0; when false, subclasses that check it draw at absolute positions
         * instead.
         */
        protected boolean relative=true;
        protected Paint paint;
        public abstract void drawContent(Canvas canvas);
        public abstract String getType();
        public DrawNode( Paint paint) {
            this.paint = paint;
        }
        public void render(Canvas canvas) {
            canvas.save();
            // The pre-draw listener sees the canvas before this node's rotation and translation;
            // the post-draw listener sees it after both.
            if(preDrawListener!=null){
                preDrawListener.onPreDraw(canvas);
            }
            // Rotation is applied before translation, so the pivot is in parent coordinates: for a
            // rectangle at x=10, y=20 with size 100×40 it is (60, 40).
            if (rotation != 0) {
                // Circles and ovals treat (x, y) as their centre, so they pivot there instead of
                // on the box centre.
                if(this instanceof CircleNode){
                    canvas.rotate(rotation,x,y);
                }else{
                    canvas.rotate(rotation, x + width / 2, y + height / 2);
                }
            }
            if(relative){
                // Skipping a zero translation only saves a call; the result is the same.
                if(x!=0||y!=0){
                    canvas.translate(x,y);
                }
            }
            if(postDrawListener!=null){
                postDrawListener.onPostDraw(canvas);
            }
            drawContent(canvas);
            // Undoes the rotation, the translation, the listeners' changes and any scaling done in
            // drawContent.
            canvas.restore();
        }
        public float getHeight() {
            return height;
        }
        public Paint getPaint() {
            return paint;
        }
        public float getY() {
            return y;
        }
        public float getX() {
            return x;
        }
        public float getWidth() {
            return width;
        }
        public void setRelative(boolean relative) {
            this.relative = relative;
        }
        
        public void setPostDrawListener(PostDrawListener postDrawListener) {
            this.postDrawListener = postDrawListener;
        }
        
        public void setPreDrawListener(PreDrawListener preDrawListener) {
            this.preDrawListener = preDrawListener;
        }
        
        public void setPosition(float x,float y){
            this.x=x;
            this.y=y;
        }
        
        public void setBoundsListener(BoundsListener boundsListener) {
            this.boundsListener = boundsListener;
        }
        
        public void setRotation(float rotation) {
            this.rotation = rotation;
        }
        
        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
    public static class PathNode extends DrawNode{
        private Path path;
        public PathNode(Paint paint) {
            super(paint);
        }
        @Override
        public void drawContent(Canvas canvas) {
            // The switch is checked on every draw, so toggling it takes effect on the next frame.
            if(!EffectConfig2.isDrawPathEnabled()){
                return;
            }
            if(path!=null){
                canvas.drawPath(path,paint);
            }
        }
        @Override
        public String getType() {
            return "drawPathNode";
        }
        public void setPath(Path path){
            this.path=path;
        }
    }
    /**
     * Draws a bitmap warped by a vertex grid, clipped to the bitmap's rectangle with rounded
     * corners whose sizes come from the four corner fields.
     */
    public static class BitmapMeshNode extends DrawNode{
        private int[] colors;
        protected int meshHeight,meshWidth;
        private int cornerBottomRight,cornerTopRight,cornerBottomLeft,cornerTopLeft;
        private float[] vertices;
        private Bitmap bitmap;
        private  int vertexOffset=0,colorOffset=0;
        public BitmapMeshNode( Paint paint) {
            super(paint);
        }
        @Override
        public void drawContent(Canvas canvas) {
            if(bitmap==null){
                return;
            }
            Path path=new Path();
            float bitmapWidth=bitmap.getWidth();
            float bitmapHeight=bitmap.getHeight();
            // Each arc lies in a square of side equal to the corner size. For cornerTopLeft 20,
            // the arc runs from (0,10) to (10,0) around centre (10,10). When filled, its chord is
            // the same diagonal cut that the polygon below makes, so together they round the
            // corner.
            RectF topLeft=new RectF(0,0,cornerTopLeft,cornerTopLeft);
            path.addArc(topLeft,180,90);
            RectF topRight=new RectF(bitmap.getWidth()-cornerTopRight,0,bitmap.getWidth(),cornerTopRight);
            path.addArc(topRight,270,90);
            RectF bottomRight=new RectF(bitmap.getWidth()-cornerBottomRight,bitmap.getHeight()-cornerBottomRight,bitmap.getWidth(),bitmap.getHeight());
            path.addArc(bottomRight,0,90);
            RectF bottomLeft=new RectF(0,bitmap.getHeight()-cornerBottomLeft,cornerBottomLeft,bitmap.getHeight());
            path.addArc(bottomLeft,90,90);
            // These halve local copies, not the stored fields, so the corners keep their
            // values from one draw to the next.
            int cornerTopLeft=this.cornerTopLeft/2;
            int cornerTopRight=this.cornerTopRight/2;
            int cornerBottomRight=this.cornerBottomRight/2;
            int cornerBottomLeft=this.cornerBottomLeft/2;
            // Halving uses integer division, so a corner of 21 gives 10. The second moveTo
            // replaces the first, and the polygon starts at (cornerTopLeft, 0).
            path.moveTo(0,cornerTopLeft);
            path.moveTo(cornerTopLeft,0);
            path.lineTo(bitmapWidth-cornerTopRight,0);
            path.lineTo(bitmapWidth,cornerTopRight);
            path.lineTo(bitmapWidth,bitmapHeight-cornerBottomRight);
            path.lineTo(bitmapWidth-cornerBottomRight,bitmapHeight);
            path.lineTo(cornerBottomLeft,bitmapHeight);
            path.lineTo(0,bitmapHeight-cornerBottomLeft);
            path.lineTo(0,cornerTopLeft);
            path.close();
            // The clip lasts until render restores the canvas, so it does not reach later nodes.
            canvas.clipPath(path);
            // Android requires vertices to hold at least (meshWidth+1)*(meshHeight+1)*2 floats
            // after vertexOffset, and a non-null colors array to hold (meshWidth+1)*(meshHeight+1)
            // entries after colorOffset.
            canvas.drawBitmapMesh(bitmap,meshWidth,meshHeight,vertices,vertexOffset,colors,colorOffset,paint);
        }
        
        @Override
        public String getType() {
            return "drawBitmapMeshNode";
        }
    }
    public static class VertexNode extends DrawNode{
        
        protected float[] vertices,texCoords;
        protected int[] colors;
        protected short[] indices;
        protected Canvas.VertexMode mode= Canvas.VertexMode.TRIANGLES;
        public VertexNode( Paint paint) {
            super(paint);
        }
        
        @Override
        public void drawContent(Canvas canvas) {
            if(vertices==null){
                return;
            }
            // Android counts vertexCount in floats, not points, so vertices.length is correct here
            // and must be even. A non-null texCoords array must be at least as long. With null
            // indices, the index count is 0 and vertices are used in array order.
            canvas.drawVertices(mode,vertices.length,vertices,0,texCoords,0,colors,0,indices,0,indices==null?0:indices.length,paint);
        }
        
        @Override
        public String getType() {
            return "drawMeshNode";
        }
        
        public void setTexCoords(float[] texCoords) {
            this.texCoords = texCoords;
        }
        
        public void setIndices(short[] indices) {
            this.indices = indices;
        }
        
        public void setVertices(float[] vertices) {
            this.vertices = vertices;
        }
    }
    /**
     * Fills (0,0)-(width,height) in the canvas's current coordinates; a relative node has already
     * been moved to (x, y) by render.
     */
    public static class RectNode extends DrawNode {
        public RectNode(Paint paint) {
            super(paint);
        }
        @Override
        public void drawContent(Canvas canvas) {
            if(!EffectConfig2.isDrawRectEnabled()){
                return;
            }
            canvas.drawRect(0, 0, width, height, paint);
        }
        @Override
        public String getType() {
            return "drawRectNode";
        }
    }

    public static class RoundRectNode extends RectNode {
        private float rx;
        private float ry;
        private boolean useNativeG2 = true;
        /**
         * Static, so one reflective lookup serves every instance; while the lookup returns null it
         * runs again on each draw.
         */
        private static Method g2RoundRectMethod=null;

        public RoundRectNode(Paint paint) {
            super(paint);
        }
        @Override
        public void drawContent(Canvas canvas) {
            if(!EffectConfig2.isDrawRoundRectEnabled()){
                return;
            }
            if (useNativeG2) {
                try {
                    if(g2RoundRectMethod ==null){
                        g2RoundRectMethod = ReflectUtils.findMethod(canvas,
                                "drawG2RoundRect",float.class,float.class,float.class,float.class,
                                float.class,float.class,Paint.class
                        );
                    }
                    if(g2RoundRectMethod !=null){
                        // Relative nodes draw from 0,0 because render has already translated.
                        // Non-relative ones use absolute edges: x=5, y=8, w=100, h=40 gives (5, 8,
                        // 105, 48).
                        g2RoundRectMethod.invoke(canvas,
                                relative?0:x,relative?0:y,
                                relative?width:x+width,relative?height:y+height,
                                rx, ry, paint);
                    }else{
                        canvas.drawRoundRect(
                                relative?0:x,relative?0:y,
                                relative?width:x+width,relative?height:y+height,
                                rx, ry, paint);
                    }
                } catch (Exception e) {
                    // A failed lookup or invoke only logs the error, and this node draws nothing
                    // on that frame.
                    Logger.error("CanvasRender","error: "+e);
                }
            } else {
                canvas.drawRoundRect(
                        relative?0:x,relative?0:y,
                        relative?width:x+width,relative?height:y+height,
                        rx, ry, paint);
            }
        }
        
        @Override
        public String getType() {
            return "drawRoundRectNode";
        }
        
        public void setUseNativeG2(boolean useNativeG2) {
            this.useNativeG2 = useNativeG2;
        }
        public boolean isUseNativeG2() {
            return useNativeG2;
        }
        public void setCornerRadius(float rx, float ry) {
            this.rx = rx;
            this.ry = ry;
        }
    }
    /**
     * Draws its own child list, which is separate from the tree's nodes and is not reached by
     * setBounds. The children go through BlurRenderer, or are drawn directly and shifted by the
     * stored offset.
     */
    public static class BlurNode extends DrawNode {
        private final float scale;
        private float blurRadius;
        private Paint layerPaint = null;
        private final BlurRenderer effect;
        private final ArrayList<DrawNode> children = new ArrayList<>();
        private float layerLeft=0,layerTop=0;
        private float offsetX=0,offsetY=0;
        private boolean directDraw=false;

        public BlurNode(float scale, float dp) {
            // No paint is passed; only the optional layer paint and the children's paints are
            // used.
            super( null);
            this.scale = scale;
            this.blurRadius = dp;
            this.effect = new BlurRenderer(scale);
            this.effect.setBlurStrength(dp);
        }

        private void drawScaledChildren(Canvas c,Paint paint) {
            // The recording canvas is scaled by 1/scale, the inverse of the scale drawContent
            // applies to the outer canvas; scale 0.5 gives 2.
            c.scale(1f/scale,1f/scale);
            for (DrawNode child : children) {
                Trace2.traceBegin(child.getType());
                child.render(c);
                Trace2.traceEnd();
            }
        }
        @Override
        public void drawContent(Canvas canvas) {
            if(!EffectConfig2.isBlurNodeEnabled()){
                return;
            }
            // Drawing a RenderNode needs a hardware-accelerated canvas, so software canvases get
            // nothing from this node.
            if(!canvas.isHardwareAccelerated()){
                return;
            }
            // The test blurRadius > 0 is false for zero, negative and NaN radii, so all three
            // count as no blur.
            if(!directDraw||blurRadius>0){
                 canvas.scale(scale, scale);// 绘制前放大
            }
            if (layerPaint != null) {
                  // The layer is saved after scaling, so its bounds are in scaled units. Its right
                  // and bottom edges are width and height, not layerLeft + width.
                  canvas.saveLayer(layerLeft, layerTop, width, height, layerPaint);
            }
            if(directDraw&&!(blurRadius>0)){
                // 不经模糊，直接平移后绘制子节点
                canvas.translate(offsetX, offsetY);
                for (DrawNode child : children) {
                    Trace2.traceBegin(child.getType());
                    child.render(canvas);
                    Trace2.traceEnd();
                }
            }else{
                // The lambda's paint argument is not used by drawScaledChildren.
                canvas.drawRenderNode(effect.recordBlur((c,p)->drawScaledChildren(c,p)));
            }
            // Closes only the layer; the outer scale is undone by render's restore.
            if (layerPaint != null) {
                canvas.restore();// 恢复图层
            }
        }
        @Override
        public String getType() {
            return "drawBlurNode";
        }

        /**
         * Stores an offset instead of x and y, so x and y stay 0 and render neither translates
         * this node nor moves its rotation pivot.
         */
        @Override
        public void setPosition(float x, float y) {
            offsetX=x;
            offsetY=y;
            effect.setShift(x,y);
        }
        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);
            effect.setSize(width, height);
        }
        public void addChild(DrawNode child) {
            children.add(child);
        }

        public void setBlurX(float blurX) {
            effect.setHdrRatio(blurX);
        }

        public void setBlurRadius(float blurPower) {
            this.blurRadius = blurPower;
            effect.setBlurStrength(blurPower);
        }

        public void setBlurY(float blurY) {
            effect.setBlurRadius(blurY);
        }

        /**
         * Works only after setBlendMode has created the layer paint. The matrix multiplies R, G
         * and B by brightness and keeps alpha: 0.5 halves each colour channel.
         */
        public void setBrightness(float brightness) {
            if (layerPaint != null) {
                // 颜色滤镜（亮度调节）
                layerPaint.setColorFilter(
                        new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                                brightness, 0, 0, 0, 0,
                                0, brightness, 0, 0, 0,
                                0, 0, brightness, 0, 0,
                                0, 0, 0, 1, 0
                        })));
            }
        }

        /**
         * Creates the layer paint on first use and reuses it afterwards, so a colour filter set
         * earlier by setBrightness is kept.
         */
        public void setBlendMode(float layerLeft,float layerTop, BlendMode mode) {
            if (layerPaint == null) {
                layerPaint = new Paint();
            }
            layerPaint.setBlendMode(mode);
            this.layerLeft=layerLeft;
            this.layerTop=layerTop;
        }
        
        public void setBlurAlpha(float blurAlpha) {
            effect.setBlurPower(blurAlpha);
        }
    }
    /**
     * Draws the parent's circle squashed along its shorter side, using width and height from
     * setSize as the ellipse's box.
     */
    public static class OvalNode extends CircleNode{

        public OvalNode(Paint paint) {
            super(paint);
        }

        @Override
        public void drawContent(Canvas canvas) {
            // For width 100, height 50 and radius 50, y is scaled by 0.5 and the 100-wide circle
            // becomes 100×50. A square box gives scale 1 and leaves the circle unchanged.
            if(height>width){
                float scale=width/height;
                canvas.scale(scale,1f,relative?0:x,relative?0:y);
            }else{
                float scale=height/width;
                canvas.scale(1f,scale,relative?0:x,relative?0:y);
            }
            super.drawContent(canvas);
        }
        
        /**
         * Unlike the parent, leaves width and height alone, so the box set by setSize survives.
         */
        @Override
        public void setRadius(float radius) {
            this.radius = radius;
        }
    }
    /**
     * Treats (x, y) as the centre; a relative circle draws at local 0,0 because render has already
     * translated there.
     */
    public static class CircleNode extends DrawNode {
        protected float radius;

        public CircleNode(Paint paint) {
            super(paint);
        }
        
        @Override
        public void drawContent(Canvas canvas) {
            if(relative){
                canvas.drawCircle(0, 0, radius, paint);
            }else{
                canvas.drawCircle(x, y, radius, paint);
            }
        }
        @Override
        public String getType() {
            return "drawCircleNode";
        }
        
        public void setRadius(float radius) {
            this.radius = radius;
            // Makes the box match the diameter, so a radius of 30 gives 60×60.
            width=height=radius*2;
        }
    }
    
    
    /**
     * Notifies the tree's listener first, then each top-level node's listener in list order.
     */
    public void setBounds(int left,int top,int right,int bottom) {
        this.left=left;
        this.top=top;
        if(boundsListener!=null){
            boundsListener.onBoundsChanged(left,top,right,bottom);
        }
        for(DrawNode node:nodes){
            if(node.boundsListener!=null){
                node.boundsListener.onBoundsChanged(left,top,right,bottom);
            }
        }
    }
    /**
     * Runs only when the listener is set; setEnabled calls it only on a real change.
     */
    protected void notifyChanged() {
        if(changeListener!=null){
            changeListener.run();
        }
    }
    public void removeNode(DrawNode node) {
        nodes.remove(node);
    }
    public void setText(String text) {
        this.text=text;
    }
    
    /**
     * Rebuilds the label with the current drawIndex: name "blur" and index 2 give "blur draw2".
     */
    public void setName(String name) {
        this.name=name;
        this.drawLabel=name+" draw"+drawIndex;
    }
    public void setTextPosition(float x, float y) {
        this.textX=x;
        this.textY=y;
    }
    /**
     * The label is built with the new index before the field is stored, so both stay consistent.
     */
    public void setDrawIndex(int drawIndex) {
        this.drawLabel=name+" draw"+drawIndex;
        this.drawIndex = drawIndex;
    }

    public void setBoundsListener(BoundsListener boundsListener) {
        this.boundsListener = boundsListener;
    }

    public void setPreDrawListener(PreDrawListener preDrawListener) {
        this.preDrawListener = preDrawListener;
    }

    public void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    public void setEnabled(boolean enabled) {
        if(this.enabled!=enabled){
            this.enabled = enabled;
            notifyChanged();
        }
    }
}
