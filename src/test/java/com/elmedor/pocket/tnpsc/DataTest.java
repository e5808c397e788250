/*
 * Works the two database adapters directly, with the home screen as their context: BookmarkAdapter
 * keeps bookmarks and the last question seen per subject, and DataBaseAdapter serves tips and
 * worked solutions. Each adapter is built, createDatabase puts the shipped file in place, and open
 * must come before any query.
 */
package com.elmedor.pocket.tnpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;

public class DataTest extends AppTest {

    @Test
    public void bookmarksAndLastSeen() {
        MainActivity main = launch();
        // launch comes first so the licence is accepted and an activity exists to serve as the
        // context.
        BookmarkAdapter bookmarks = new BookmarkAdapter(main).createDatabase().open();
        // With no argument bookmarkExists looks at every section, so a fresh copy holds no
        // bookmarks at all.
        assertFalse(bookmarks.bookmarkExists());
        bookmarks.insertBookmark("Practice", "History", 2);
        bookmarks.insertBookmark("Previous", "G1-2017-GS", 3);
        // checkBookmark matches section, topic and number together: the same subject with number 3
        // does not match.
        assertTrue(bookmarks.checkBookmark("Practice", "History", 2));
        assertFalse(bookmarks.checkBookmark("Practice", "History", 3));
        assertTrue(bookmarks.bookmarkExists("Practice"));
        assertFalse(bookmarks.bookmarkExists("Model"));

        // The cursor is read without moving it, so getBookmarks must hand it back already on its
        // first row, here the first one inserted.
        Cursor all = bookmarks.getBookmarks();
        assertEquals(2, all.getCount());
        assertEquals("Practice", all.getString(0));
        assertEquals(2, all.getInt(2));
        // Filtered by section, the section column is left out: topic is column 0 and number column
        // 1.
        Cursor previous = bookmarks.getBookmarks("Previous");
        assertEquals(1, previous.getCount());
        assertEquals("G1-2017-GS", previous.getString(0));
        assertEquals(3, previous.getInt(1));

        // Deleting the only Practice bookmark also makes bookmarkExists false for that section.
        bookmarks.deleteBookmark("Practice", "History", 2);
        assertFalse(bookmarks.checkBookmark("Practice", "History", 2));
        assertFalse(bookmarks.bookmarkExists("Practice"));

        // setLastSeen only updates, so every practice subject needs its row from the start.
        String[] subjects = {"English", "History", "Geography", "Politics", "Economics", "Physics", "Chemistry",
                "Botany", "Zoology", "Computer", "Aptitude", "GK"};
        for (String subject : subjects)
            assertEquals(1, bookmarks.getLastSeen("Practice", subject));
        bookmarks.setLastSeen("Practice", "History", 3);
        // Closing before the second adapter opens makes it read the file from disk again.
        bookmarks.close();

        // The shipped database is copied once: the user's data stays.
        BookmarkAdapter again = new BookmarkAdapter(main).createDatabase().open();
        // 3 instead of the shipped 1 shows the update was kept, while GK, never touched, still
        // reads 1.
        assertEquals(3, again.getLastSeen("Practice", "History"));
        assertEquals(1, again.getLastSeen("Practice", "GK"));
        assertTrue(again.checkBookmark("Previous", "G1-2017-GS", 3));
    }

    @Test
    public void tipsAndSolutions() {
        DataBaseAdapter data = new DataBaseAdapter(launch()).createDatabase().open();
        assertEquals("Simple interest = (P × N × R) / 100; amount = P + simple interest.",
                data.getTips("Aptitude", "Simple Interest"));
        // getSolution takes a topic and a question number; column 0 is the question and column 1
        // its worked answer.
        Cursor solution = data.getSolution("Percentage", 2);
        assertEquals("A number increased by 25% gives 100. What is the number?", solution.getString(0));
        assertEquals("Let the number be x. x × 125/100 = 100, so x = 100 × 100/125 = 80.", solution.getString(1));
        data.close();
    }
}
