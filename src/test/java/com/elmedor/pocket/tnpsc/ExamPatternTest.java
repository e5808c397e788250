/*
 * Checks the exam pattern screen: five pages, each an image under an "n/5" counter, stepped by the
 * Prev and Next buttons and by horizontal swipes, wrapping at both ends.
 */
package com.elmedor.pocket.tnpsc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;

public class ExamPatternTest extends AppTest {

    /**
     * A page matches when both its counter text and the resource the image was built from agree.
     */
    private static void assertPage(ExamPatternActivity pattern, String page, int image) {
        assertEquals(page, text(pattern, R.id.page_no));
        ImageView view = (ImageView) pattern.findViewById(R.id.iv_pattern);
        assertEquals(image, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fivePagesWrapAndFollowSwipes() {
        MainActivity main = launch();
        press(main, "EXAM PATTERN");
        ExamPatternActivity pattern = next(main, ExamPatternActivity.class);
        assertEquals("EXAM PATTERN", text(pattern, R.id.heading));
        assertPage(pattern, "1/5", R.drawable.group1_pre);

        // Prev on page 1 wraps to page 5.
        press(pattern, "Prev");
        assertPage(pattern, "5/5", R.drawable.group4);
        press(pattern, "Next");
        assertPage(pattern, "1/5", R.drawable.group1_pre);
        // Three Next presses from page 1 reach page 4.
        for (int i = 0; i < 3; i++)
            press(pattern, "Next");
        assertPage(pattern, "4/5", R.drawable.group2_a);

        // A 250-pixel fling to the left acts as Next, so from page 5 it wraps to 1, and one to the
        // right acts as Prev.
        swipe(pattern, 300, 50);
        assertPage(pattern, "5/5", R.drawable.group4);
        swipe(pattern, 300, 50);
        assertPage(pattern, "1/5", R.drawable.group1_pre);
        swipe(pattern, 50, 300);
        assertPage(pattern, "5/5", R.drawable.group4);
        // Too short to be a swipe.
        swipe(pattern, 100, 150);
        // A 50-pixel move is taken as no swipe, so the page stays.
        assertPage(pattern, "5/5", R.drawable.group4);
    }
}
