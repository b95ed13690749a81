/*
 * Sets up two bitmap mesh layers, each painted through the same colour filter, and groups them
 * under a blur node attached to the effect. The constructor builds the colour matrix, filter,
 * paints, mesh nodes and blur group in that order, because each step consumes the object made just
 * before it. onSizeChanged resizes the blur group to the view and records the view dimensions in
 * fields for later use. The bitmap cache and the size, radius and timing fields are plain settings
 * held on the instance.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.HashMap;

import effect.AmbientEffect;

import app.render.RenderTree;

public class ImageAmbientLightEffect extends AmbientEffect {
    private Context context;

    private HashMap<Object, Bitmap> bitmapCache = new HashMap<>();

    private int cellSize = 80;
    private int offset = 0;
    private float radius = 72;
    /**
     * Field initialisers run in declaration order, so radiusPx reads radius after it has been set
     * to 72; it is a one-time truncated copy and does not follow later changes to radius.
     */
    private int radiusPx = (int) radius;
    private int duration = 350;
    private float scale = 4f;

    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter colorFilter;

    private RenderTree.BitmapMeshNode primaryLayer;
    private RenderTree.BitmapMeshNode secondaryLayer;
    private RenderTree.BlurNode layerGroup;

    private Paint primaryPaint;
    private Paint secondaryPaint;

    private int viewWidth;
    private int viewHeight;

    private float[] gradientTable =
            new float[] {0.0F, 0.0F, 0.083F, 0.0F, 0.167F, 0.0F, 0.25F, 0.0F, 0.333F, 0.0F, 0.417F,
                    0.0F, 0.5F, 0.0F, 0.583F, 0.0F, 0.667F, 0.0F, 0.75F, 0.0F, 0.833F, 0.0F, 0.917F,
                    0.0F, 1.0F, 0.0F, 0.0F, 0.083F, 0.127F, 0.083F, 0.238F, 0.091F, 0.336F, 0.105F,
                    0.423F, 0.122F, 0.5F, 0.139F, 0.571F, 0.155F, 0.639F, 0.167F, 0.705F, 0.172F,
                    0.772F, 0.169F, 0.842F, 0.154F, 9.163F, 0.127F, 1.0F, 0.083F, 0.0F, 0.167F,
                    0.155F, 0.159F, 0.283F, 0.167F, 0.387F, 0.186F, 0.472F, 0.212F, 0.543F, 0.242F,
                    0.604F, 0.27F, 0.659F, 0.293F, 0.713F, 0.305F, 0.769F, 0.304F, 0.833F, 0.282F,
                    0.908F, 0.238F, 1.0F, 0.167F, 0.0F, 0.167F, 0.169F, 0.229F, 0.303F, 0.23F, 0.408F,
                    0.25F, 0.489F, 0.281F, 0.553F, 0.318F, 0.606F, 0.355F, 0.651F, 0.386F, 0.698F,
                    0.406F, 0.75F, 0.408F, 0.814F, 0.386F, 0.895F, 0.336F, 1.0F, 0.25F, 0.0F, 0.333F,
                    0.172F, 0.295F, 0.305F, 0.286F, 0.406F, 0.302F, 0.482F, 0.333F, 0.538F, 0.374F,
                    0.583F, 0.417F, 0.624F, 0.454F, 0.666F, 0.481F, 0.719F, 0.489F, 0.787F, 0.471F,
                    0.878F, 0.423F, 1.0F, 0.333F, 0.0F, 0.417F, 0.167F, 0.361F, 0.293F, 0.34F, 0.385F,
                    0.349F, 0.454F, 0.376F, 0.504F, 0.416F, 0.545F, 0.461F, 0.583F, 0.505F, 0.626F,
                    0.538F, 0.681F, 0.553F, 0.757F, 0.543F, 0.861F, 0.501F, 1.0F, 0.417F, 0.0F,
                    0.5F, 0.154F, 0.429F, 0.271F, 0.396F, 0.356F, 0.395F, 0.417F, 0.417F, 0.462F,
                    0.454F, 0.501F, 0.5F, 0.538F, 0.546F, 0.584F, 0.583F, 0.644F, 0.605F, 0.729F,
                    0.604F, 0.846F, 0.572F, 1.0F, 0.5F, 0.0F, 0.583F, 0.139F, 0.499F, 0.242F, 0.457F,
                    0.318F, 0.447F, 0.374F, 0.462F, 0.417F, 0.495F, 0.455F, 0.538F, 0.495F, 0.584F,
                    0.545F, 0.624F, 0.614F, 0.665F, 0.707F, 0.659F, 0.833F, 0.639F, 1.0F, 0.583F,
                    0.0F, 0.667F, 0.12F, 0.577F, 0.213F, 0.528F, 0.281F, 0.511F, 0.334F, 0.519F,
                    0.377F, 0.545F, 0.417F, 0.584F, 0.462F, 0.626F, 0.519F, 0.667F, 0.594F, 0.698F,
                    0.695F, 0.713F, 0.828F, 0.705F, 1.0F, 0.667F, 0.0F, 0.75F, 0.105F, 0.665F, 0.1853F,
                    0.6137F, 0.25F, 0.592F, 0.3023F, 0.5933F, 0.348F, 0.6133F, 0.3947F, 0.644F,
                    0.446F, 0.6813F, 0.5107F, 0.7187F, 0.5917F, 0.7503F, 0.6963F, 0.769F, 0.831F,
                    0.7717F, 1.0F, 0.75F, 0.0F, 0.833F, 0.091F, 0.762F, 0.167F, 0.717F, 0.231F,
                    0.697F, 0.287F, 0.694F, 0.341F, 0.706F, 0.396F, 0.728F, 0.457F, 0.757F, 0.528F,
                    0.787F, 0.613F, 0.813F, 0.717F, 0.833F, 0.844F, 0.841F, 1.0F, 0.833F, 0.0F,
                    0.917F, 0.084F, 0.873F, 0.158F, 0.845F, 0.228F, 0.83F, 0.296F, 0.827F, 0.361F,
                    0.834F, 0.429F, 0.845F, 0.5F, 0.861F, 0.578F, 0.879F, 0.664F, 0.895F, 0.761F,
                    0.909F, 0.873F, 0.917F, 1.0F, 0.917F, 0.0F, 1.0F, 0.083F, 1.0F, 0.167F, 1.0F,
                    0.25F, 1.0F, 0.333F, 1.0F, 0.417F, 1.0F, 0.5F, 1.0F, 0.583F, 1.0F, 0.667F,
                    1.0F, 0.75F, 1.0F, 0.833F, 1.0F, 0.917F, 1.0F, 1.0F, 1.0F};

    public ImageAmbientLightEffect(Context context) {
        super(context);
        this.context = context;

        colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.4f);
        colorMatrix.setScale(1.5f, 1.5f, 1.5f, 1f);
        // The filter copies the matrix values when it is built, so later edits to colorMatrix do
        // not reach it unless a new ColorMatrixColorFilter is created and set on the paints.
        colorFilter = new ColorMatrixColorFilter(colorMatrix);

        primaryPaint = new Paint();
        secondaryPaint = new Paint();
        // Both paints share one filter instance, so the two mesh layers always receive identical
        // colour treatment.
        primaryPaint.setColorFilter(colorFilter);
        secondaryPaint.setColorFilter(colorFilter);

        primaryLayer = new RenderTree.BitmapMeshNode(primaryPaint);
        secondaryLayer = new RenderTree.BitmapMeshNode(secondaryPaint);

        // The blur group is built with scale 4 and the 80 cell size; both mesh layers become its
        // children, so they are drawn only through this blur.
        layerGroup = new RenderTree.BlurNode(scale, cellSize);
        layerGroup.addChild(secondaryLayer);
        layerGroup.addChild(primaryLayer);
        this.addNode(layerGroup);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the blur group is resized here; viewWidth and viewHeight start at 0 and hold the
        // most recent size after the first call.
        layerGroup.setSize(w, h);
        viewWidth = w;
        viewHeight = h;
    }
}
