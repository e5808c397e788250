/*
 * Opens each syllabus group from the main screen and checks the text and page count of its first
 * page. It then pages one group through Prev, Next and swipes, and repeats the check in Tamil.
 * Paging wraps at both ends.
 */
package com.elmedor.pocket.tnpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SyllabusTest extends AppTest {

    private static SyllabusActivity group(MainActivity main, String section, int row) {
        return open(main, section, row, SyllabusActivity.class);
    }

    @Test
    public void eachGroupPagesThroughItsOwnSyllabus() {
        MainActivity main = launch();
        String[] first = {"Preliminary examination (objective", "Preliminary examination (degree", "Group IIA", "Group IV"};
        String[] pages = {"1/3", "1/2", "1/2", "1/2"};
        // The first and pages arrays are read at the same index as the row, for rows 0 to 3.
        for (int row = 0; row < 4; row++) {
            SyllabusActivity syllabus = group(main, "TNPSC SYLLABUS", row);
            assertTrue(text(syllabus, R.id.tv_syllabus).startsWith(first[row]));
            assertEquals(pages[row], text(syllabus, R.id.page_no));
        }

        SyllabusActivity g1 = group(main, "TNPSC SYLLABUS", 0);
        assertEquals("GROUP-I", text(g1, R.id.heading));
        String page1 = text(g1, R.id.tv_syllabus);
        // Prev on page 1 wraps to the last page, and Next from there wraps back to the same first
        // page.
        press(g1, "Prev");
        assertEquals("3/3", text(g1, R.id.page_no));
        assertTrue(text(g1, R.id.tv_syllabus).startsWith("Unit VI"));
        press(g1, "Next");
        assertEquals("1/3", text(g1, R.id.page_no));
        assertEquals(page1, text(g1, R.id.tv_syllabus));
        // A swipe from 300 to 50 moves forward one page; the reverse swipe returns to page 1.
        swipe(g1, 300, 50);
        assertEquals("2/3", text(g1, R.id.page_no));
        assertTrue(text(g1, R.id.tv_syllabus).startsWith("Unit I "));
        swipe(g1, 50, 300);
        assertEquals(page1, text(g1, R.id.tv_syllabus));
    }

    @Test
    public void tamilShowsTheTamilSyllabus() {
        SyllabusActivity g4 = group(launchInTamil(), "TNPSC பாடத்திட்டங்கள்", 3);
        assertEquals("குரூப் 4", text(g4, R.id.heading));
        assertTrue(text(g4, R.id.tv_syllabus).startsWith("குரூப் 4 (பத்தாம் வகுப்புத் தரம்)"));
        press(g4, "Next");
        assertEquals("2/2", text(g4, R.id.page_no));
        assertTrue(text(g4, R.id.tv_syllabus).startsWith("பொதுத் தமிழ்:"));
        // Next on the last page, 2/2, wraps to 1/2.
        press(g4, "Next");
        assertEquals("1/2", text(g4, R.id.page_no));
    }
}
