package com.vivo.systemlighteffect.text;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTransitionEffectTest {

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int drawn(TextTransitionEffect effect) {
        Bitmap out = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        effect.draw(new Canvas(out));
        return out.getPixel(2, 2);
    }

    @Test
    public void theSourceShowsBeforeTheTransitionAndTheDestinationAfterIt() {
        TextTransitionEffect effect = new TextTransitionEffect(RuntimeEnvironment.getApplication());
        AtomicInteger redraws = new AtomicInteger();
        effect.setChangeListener(redraws::incrementAndGet);

        effect.setBitmaps(filled(Color.RED), filled(Color.BLUE));
        assertEquals(Color.RED, drawn(effect));

        effect.setProgress(1f);
        assertEquals(Color.BLUE, drawn(effect));
        assertEquals(2, redraws.get());
    }
}
