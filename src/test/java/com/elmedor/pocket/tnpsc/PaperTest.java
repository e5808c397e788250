/*
 * Checks the question papers. A row of Previous Papers or Model Papers starts TestActivity, a
 * timed test of three questions with a number list, Prev and Next and swipes; Finish, or the timer
 * running out, starts ScoreActivity, whose grid opens TestActivity again as a review. Time passes
 * only when the main looper is idled, so timers are driven by idle and by taps that wait out the
 * double-tap time.
 */
package com.elmedor.pocket.tnpsc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class PaperTest extends AppTest {

    private static TestActivity paper(MainActivity main, String section, int row) {
        return open(main, section, row, TestActivity.class);
    }

    /** Opens each of the eight papers of a section and returns their first questions. */
    private static Set<String> firstQuestions(MainActivity main, String section) {
        // A set drops duplicates, so a size of 8 means no two rows open the same first question.
        Set<String> questions = new HashSet<>();
        for (int row = 0; row < 8; row++) {
            TestActivity test = paper(main, section, row);
            // Each paper starts on question 1 of 3.
            assertEquals("1/3", text(test, R.id.qno));
            questions.add(text(test, R.id.question));
        }
        return questions;
    }

    /**
     * Advances the paused looper's clock and runs each timer that falls due on the way.
     */
    private static void idle(Duration duration) {
        shadowOf(getMainLooper()).idleFor(duration);
    }

    /**
     * Builds a fresh row from the adapter, so rows that are not laid out can be checked too.
     */
    private static int numberColour(ListView numbers, int position) {
        return ((TextView) numbers.getAdapter().getView(position, null, numbers)).getCurrentTextColor();
    }

    @Test
    public void everyPaperOpensItsOwnQuestions() {
        MainActivity main = launch();
        assertEquals(8, firstQuestions(main, "PREVIOUS PAPERS").size());
        assertEquals(8, firstQuestions(main, "MODEL PAPERS").size());
    }

    /**
     * Native graphics lay text out for real, which the fit check at the end needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyPaperOpensItsOwnQuestionsInTamil() {
        MainActivity main = launchInTamil();
        Set<String> previous = firstQuestions(main, "முந்தைய கேள்வித் தாள்கள்");
        assertEquals(8, previous.size());
        assertTrue(previous.contains("\"தமிழ்த் தாத்தா\" என அழைக்கப்படுபவர் யார்?"));
        assertEquals(8, firstQuestions(main, "மாதிரி கேள்வி தாள்கள்").size());

        TestActivity test = paper(main, "முந்தைய கேள்வித் தாள்கள்", 0);
        // Two presses enlarge the text twice; the last option must still show whole between the
        // heading and the page bar once scrolled to.
        press(test, "Text size");
        press(test, "Text size");
        assertShownBetween(test, R.id.heading, R.id.opt4, R.id.pages);
    }

    @Test
    public void timedPreviousPaper() {
        TestActivity test = paper(launch(), "PREVIOUS PAPERS", 0);
        // Row 0 of Previous Papers is this paper, with a 90-minute timer.
        assertEquals("G1-2017-GENERAL STUDIES", text(test, R.id.heading));
        // The first tick comes a few milliseconds after the 90:00 start.
        assertEquals("89:59", text(test, R.id.timer));
        // Sixty seconds later the clock shows one minute less, so it counts down second by second.
        idle(Duration.ofSeconds(60));
        assertEquals("88:59", text(test, R.id.timer));

        ListView numbers = (ListView) test.findViewById(R.id.quesNumbers);
        int blue = test.getResources().getColor(R.color.blue);
        // Choosing an option marks it with a yellow circle and turns its question number blue,
        // while the others stay black.
        tap(test.findViewById(R.id.opt4));
        assertEquals(R.drawable.yellow_circle, mark(test, R.id.t4));
        assertEquals(blue, ((TextView) numbers.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.BLACK, numberColour(numbers, 1));
        // Another option moves the mark: a question holds one answer.
        tap(test.findViewById(R.id.opt3));
        assertEquals(0, mark(test, R.id.t4));
        assertEquals(R.drawable.yellow_circle, mark(test, R.id.t3));

        // Jumping to question 3 shows no mark, since nothing is chosen there.
        numbers.performItemClick(numbers.getChildAt(2), 2, 2);
        assertEquals("3/3", text(test, R.id.qno));
        assertEquals(0, mark(test, R.id.t3));
        // Next on 3/3 wraps to 1/3, and option 3 is marked again, so each question keeps its
        // answer.
        press(test, "Next");
        assertEquals("1/3", text(test, R.id.qno));
        assertEquals(R.drawable.yellow_circle, mark(test, R.id.t3));
        press(test, "Prev");
        assertEquals("3/3", text(test, R.id.qno));
        // A fling to the left acts as Next, wrapping 3/3 to 1/3.
        swipe(test, 300, 50);
        assertEquals("1/3", text(test, R.id.qno));

        // The system Back asks before leaving; No stays in the test.
        test.onBackPressed();
        assertEquals("Do you want to exit the test?",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Finish asks too: No keeps the test, Yes ends it and starts the score screen.
        press(test, "Finish");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(test.isFinishing());
        press(test, "Finish");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());
        ScoreActivity score = next(test, ScoreActivity.class);
        // Question 1's answer is D, so option 3 counts as wrong and the two untouched questions as
        // unanswered.
        assertEquals("1", text(score, R.id.incorrectNum));
        assertEquals("2", text(score, R.id.unansweredNum));
    }

    @Test
    public void modelPaperEndsWhenTheTimeIsUp() {
        // Row 7 of Model Papers is this paper, and option 1 is the answer to its first question.
        TestActivity test = paper(launch(), "MODEL PAPERS", 7);
        assertEquals("G4-GENERAL ENGLISH", text(test, R.id.heading));
        assertEquals("Fill in the blank: \"They ___ playing football now.\"", text(test, R.id.question));
        tap(test.findViewById(R.id.opt1));
        // After 89 minutes the test still runs; one more minute reaches 90, which shows the toast,
        // ends the test and starts the score screen.
        idle(Duration.ofMinutes(89));
        assertFalse(test.isFinishing());
        idle(Duration.ofMinutes(1));
        assertEquals("Time's up!", ShadowToast.getTextOfLatestToast());
        assertTrue(test.isFinishing());
        ScoreActivity score = next(test, ScoreActivity.class);
        assertEquals("1", text(score, R.id.correctNum));
        assertEquals("2", text(score, R.id.unansweredNum));
    }

    @Test
    public void backAsksBeforeLeavingTheTest() {
        // Row 3 is this paper; the on-screen Back button asks as the system Back does.
        TestActivity test = paper(launch(), "PREVIOUS PAPERS", 3);
        assertEquals("G2-2015-GENERAL ENGLISH", text(test, R.id.heading));
        press(test, "Back");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(test.isFinishing());
        test.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());
    }

    /**
     * Native graphics let the chart be drawn into a bitmap with real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scoresAndReview() {
        // The answers of G1-2017 General Studies are D, A and B: one right, one wrong, one left.
        TestActivity test = paper(launch(), "PREVIOUS PAPERS", 0);
        // D on question 1 is right, B on question 2 is wrong since its answer is A, and question 3
        // is left.
        tap(test.findViewById(R.id.opt4));
        press(test, "Next");
        tap(test.findViewById(R.id.opt2));
        press(test, "Finish");
        press(DialogInterface.BUTTON_POSITIVE);
        ScoreActivity score = next(test, ScoreActivity.class);
        assertEquals("1", text(score, R.id.correctNum));
        assertEquals("1", text(score, R.id.incorrectNum));
        assertEquals("1", text(score, R.id.unansweredNum));

        GridView grid = (GridView) score.findViewById(R.id.numbers);
        // Grid cells take resource colours: green right, red wrong, yellow unanswered.
        int[] colours = {R.color.green, R.color.red, R.color.yellow};
        for (int i = 0; i < 3; i++)
            assertEquals(score.getResources().getColor(colours[i]),
                    ((TextView) grid.getAdapter().getView(i, null, grid)).getCurrentTextColor());

        // Three equal slices from three o'clock on: correct, incorrect, unanswered.
        View chart = score.findViewById(R.id.chart);
        Bitmap pie = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(pie));
        // The centre is taken as (c, c) and r is half the radius; y grows downward, so angles run
        // clockwise from three o'clock. (c + r/2, c + r) lies at about 63°, in the first third,
        // green; (c - r, c) at 180°, in the second, red; (c + r/2, c - r) at about 297°, in the
        // last, yellow.
        int c = pie.getWidth() / 2, r = c / 2;
        assertEquals(Color.parseColor("#8dc63f"), pie.getPixel(c + r / 2, c + r));
        assertEquals(Color.parseColor("#f44d40"), pie.getPixel(c - r, c));
        assertEquals(Color.parseColor("#f4ca19"), pie.getPixel(c + r / 2, c - r));

        // Cell 1 opens the review on question 2.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        TestActivity review = next(score, TestActivity.class);
        assertEquals("2/3", text(review, R.id.qno));
        // The review marks the right option, A, and the wrong choice, B.
        assertEquals(R.drawable.right, mark(review, R.id.t1));
        assertEquals(R.drawable.wrong, mark(review, R.id.t2));
        // Timer, Share and Text size are hidden while reviewing.
        for (int id : new int[]{R.id.timer, R.id.share1, R.id.textSize})
            assertEquals(View.GONE, review.findViewById(id).getVisibility());
        // Taps in the review add no mark, so the answers stay as they were given.
        tap(review.findViewById(R.id.opt3));
        assertEquals(0, mark(review, R.id.t3));
        ListView numbers = (ListView) review.findViewById(R.id.quesNumbers);
        // The number list uses plain green, red and black here, unlike the resource colours of the
        // score grid.
        assertEquals(Color.GREEN, numberColour(numbers, 0));
        assertEquals(Color.RED, numberColour(numbers, 1));
        assertEquals(Color.BLACK, numberColour(numbers, 2));
        // On question 3, left unanswered, only the right option, B, is marked.
        press(review, "Next");
        assertEquals(R.drawable.right, mark(review, R.id.t2));
        assertEquals(0, mark(review, R.id.t1));

        // Leaving the app and coming back keeps the review open.
        Instrumentation instrumentation = new Instrumentation();
        // Pausing and resuming stand for leaving the app and coming back.
        instrumentation.callActivityOnPause(review);
        instrumentation.callActivityOnResume(review);
        assertFalse(review.isFinishing());
    }
}
