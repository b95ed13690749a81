package com.vivo.vivowidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import com.vivo.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FadingEdgeLayoutTest {

    private static Bitmap draw(String edges) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.edges, edges)
                .addAttribute(R.attr.leftLength, "20px")
                .addAttribute(R.attr.bottomLength, "20px")
                .build();
        FadingEdgeLayout layout = new FadingEdgeLayout(activity, attrs);
        View child = new View(activity);
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theLeftEdgeFadesTheLeftSideOnly() {
        Bitmap bitmap = draw("left");
        assertTrue(Color.alpha(bitmap.getPixel(1, 100)) < 64);
        assertEquals(255, Color.alpha(bitmap.getPixel(100, 198)));
    }

    @Test
    public void theBottomEdgeFadesTheBottomOnly() {
        Bitmap bitmap = draw("bottom");
        assertTrue(Color.alpha(bitmap.getPixel(100, 198)) < 64);
        assertEquals(255, Color.alpha(bitmap.getPixel(1, 100)));
    }
}
