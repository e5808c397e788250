/*
 * Checks the Books section from the home screen. Its list holds five standards, a standard row
 * starts a BooksActivity whose heading and subject count follow the language, and a subject row
 * starts a PdfActivity whose web view is given an embed of that book. standard goes from the home
 * screen to the subject list, and opened goes from a subject to the HTML the PDF screen loaded.
 */
package com.elmedor.pocket.tnpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;

public class BooksTest extends AppTest {

    /**
     * The section is pressed by its visible label, so the label passed in must be the one of the
     * language in use.
     */
    private static BooksActivity standard(MainActivity main, String books, int row) {
        press(main, books);
        TopicActivity standards = next(main, TopicActivity.class);
        assertEquals(5, ((ListView) standards.findViewById(R.id.topicsList)).getCount());
        clickRow(standards, row);
        return next(standards, BooksActivity.class);
    }

    private static String opened(BooksActivity books, int row) {
        clickRow(books, row);
        PdfActivity pdf = next(books, PdfActivity.class);
        // Reads the HTML that the PDF screen last passed to its web view's loadData, as the
        // Robolectric shadow records it.
        return shadowOf((WebView) pdf.findViewById(R.id.pdfview)).getLastLoadData().data;
    }

    private static int subjects(BooksActivity books) {
        return ((ListView) books.findViewById(R.id.topicsList)).getCount();
    }

    @Test
    public void englishSubjectOpensItsBook() {
        // Row 1 of the English list is the seventh standard with 12 subjects, and its subject row
        // 1 must embed exactly this 400 by 700 frame.
        BooksActivity seventh = standard(launch(), "BOOKS", 1);
        assertEquals("STD VII", text(seventh, R.id.section));
        assertEquals(12, subjects(seventh));
        assertEquals("<iframe src=\"https://drive.google.com/file/d/1ohSyQstn2WNRdVGfN_fkOmZ2UR4G5lRr/preview\""
                + " width=400 height=700></iframe>", opened(seventh, 1));
    }

    @Test
    public void tamilSubjectOpensItsBook() {
        // In Tamil, row 0 gives a standard of only 2 subjects, and only the file path of the embed
        // is checked, not the frame.
        BooksActivity sixth = standard(launchInTamil(), "புத்தகங்கள்", 0);
        assertEquals("ஆறாம் வகுப்பு", text(sixth, R.id.section));
        assertEquals(2, subjects(sixth));
        assertTrue(opened(sixth, 1).contains("/file/d/1gkH24E0CBcIUwHSy4ohRq6Cl2fj9IyVj/preview"));
    }
}
