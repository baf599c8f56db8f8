/*
 * Tests the draggable add button on rendered pixels. After start it must sit centred in its
 * container and show the light primary colour. Dragging lifts it, and releasing must leave it at
 * the right and bottom edges with a ripple that then fades. A long click ripples again, and losing
 * window focus saves its position in SpUtils.
 */
package com.qualalix.tome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.qualalix.library.util.SpUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric really render into bitmaps, which the pixel scans rely
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddButtonTest extends AppTestBase {

    private boolean rippleShows(View container) {
        return colourShows(container, R.color.colorWave);
    }

    /** Whether the colour shows anywhere on the button's container. */
    private boolean colourShows(View container, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        int target = ContextCompat.getColor(main, colour);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel matches when it is not fully transparent and each channel differs by at
                // most 39, so blended edges still count. For example, red 165 against a target of
                // 200 passes, and 160 fails.
                if (Color.alpha(pixel) > 0 && Math.abs(Color.red(pixel) - Color.red(target)) < 40
                        && Math.abs(Color.green(pixel) - Color.green(target)) < 40
                        && Math.abs(Color.blue(pixel) - Color.blue(target)) < 40) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean rippleWithin(View container, int frames) {
        for (int i = 0; i < frames; i++) {
            // Checks after every single frame so that a short-lived ripple is caught before it
            // fades.
            playFrames(1);
            if (rippleShows(container)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void buttonStartsCentredWithHintThenDragsSettlesAndIsKept() {
        startApp();
        playFrames(150);
        View button = find(R.id.magic_view);
        View container = (View) button.getParent();
        // Centring uses integer division: a 720 px container and a 120 px button give a left of
        // 300.
        assertEquals((container.getWidth() - button.getWidth()) / 2, button.getLeft());
        assertEquals((container.getHeight() - button.getHeight()) / 2, button.getTop());
        assertTrue(colourShows(container, R.color.colorPrimaryLight));

        float x = button.getLeft() + button.getWidth() / 2f;
        float y = button.getTop() + button.getHeight() / 2f;
        touch(container, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(container, MotionEvent.ACTION_MOVE, x - 10 * i, y - 20 * i);
        }
        // Ten moves of 20 px up each (200 px in all) must lift the button more than 100 px above
        // centre while the finger is still down.
        assertTrue(button.getTop() < (container.getHeight() - button.getHeight()) / 2 - 100);
        touch(container, MotionEvent.ACTION_UP, x - 100, y - 200);
        assertTrue(rippleWithin(container, 50));
        assertEquals(container.getWidth() - button.getWidth(), button.getLeft());
        assertEquals(container.getHeight() - button.getHeight(), button.getTop());
        // After 60 more frames, about 960 ms at 16 ms each, no ripple colour may remain.
        playFrames(60);
        assertFalse(rippleShows(container));

        button.performLongClick();
        assertTrue(rippleWithin(container, 10));

        main.getWindow().getDecorView().dispatchWindowFocusChanged(false);
        assertEquals(button.getLeft(), (int) SpUtils.get("magicViewX", -1));
        assertEquals(button.getTop(), (int) SpUtils.get("magicViewY", -1));
    }
}
