/*
 * Opens the rough-work pad from the first aptitude question and checks drawing, erasing, clearing
 * and sharing. It renders the pad to a bitmap and reads single pixels. The stroke helper draws a
 * horizontal line at a given height, and the pixel helper samples the pad after it, so each colour
 * check runs once the looper idle inside stroke has finished.
 */
package com.elmedor.pocket.tnpsc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics makes drawing into a Bitmap produce real pixels, which every colour check needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest extends AppTest {

    /**
     * Sends a down at x 40, a move every 20 from 60 to 200, and an up at 200, all at height y.
     * This puts x 100 on the line. Idling the main looper then runs any posted work before pixels
     * are read.
     */
    private static void stroke(View pad, float y) {
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, y, 0));
        for (int x = 60; x <= 200; x += 20)
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 200, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Draws the whole pad into a new ARGB bitmap of its laid-out size and returns one pixel as a
     * colour int.
     */
    private static int pixel(View pad, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void drawEraseClearAndShare() {
        MainActivity main = launch();
        press(main, "PRACTICE QUESTIONS");
        TopicActivity subjects = next(main, TopicActivity.class);
        clickRow(subjects, 10);
        EnglishTopicActivity aptitude = next(subjects, EnglishTopicActivity.class);
        clickRow(aptitude, 0);
        QuestionActivity question = next(aptitude, QuestionActivity.class);
        press(question, "Rough work");
        ScratchActivity scratch = next(question, ScratchActivity.class);
        assertEquals("What is 20% of 150?", text(scratch, R.id.question));

        View pad = ((LinearLayout) scratch.findViewById(R.id.drawview)).getChildAt(0);
        assertEquals(Color.WHITE, pixel(pad, 100, 50));
        stroke(pad, 50);
        stroke(pad, 120);
        assertEquals(Color.BLACK, pixel(pad, 100, 50));

        // The eraser stroke at 50 turns that line white again but leaves the line at 120 black.
        press(scratch, "Eraser");
        stroke(pad, 50);
        assertEquals(Color.WHITE, pixel(pad, 100, 50));
        assertEquals(Color.BLACK, pixel(pad, 100, 120));

        press(scratch, "Clear");
        assertEquals(Color.WHITE, pixel(pad, 100, 120));
        // Clearing goes back to the pencil.
        stroke(pad, 50);
        assertEquals(Color.BLACK, pixel(pad, 100, 50));

        // Every tool shows in full on one line, Share included.
        TextView share = find(scratch, "Share");
        // The right edge of the Share label must fall inside the window width, so the tool row is
        // not cut off.
        int[] location = new int[2];
        share.getLocationInWindow(location);
        assertTrue(location[0] + share.getWidth() <= scratch.getWindow().getDecorView().getWidth());
        assertEquals(1, find(scratch, "Clear").getLineCount());
        press(scratch, "Share");
        assertEquals("Check out this TNPSC Question : \nWhat is 20% of 150?", shared(scratch));
    }
}
