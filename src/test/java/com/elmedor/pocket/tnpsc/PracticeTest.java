/*
 * Drives the practice-question screens through the shared test helpers. The practice section of
 * the main screen opens a subject list. Each row of that list opens either a question screen or,
 * for English and aptitude, a sub-topic list whose rows then open questions. The three helpers
 * chain these steps: each presses or clicks on the current screen and then takes the activity that
 * action starts. The tests check counters, answer marks, sharing, wrap-around paging, swipes, the
 * text size cycle, and the solution and rough-work screens, in English and in Tamil.
 */
package com.elmedor.pocket.tnpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class PracticeTest extends AppTest {

    private static TopicActivity subjects(MainActivity main, String section) {
        press(main, section);
        return next(main, TopicActivity.class);
    }

    private static QuestionActivity subject(TopicActivity subjects, int row) {
        clickRow(subjects, row);
        return next(subjects, QuestionActivity.class);
    }

    /**
     * Reads the question's text size in pixels, which the text-size checks compare against the
     * dimension resources within half a pixel.
     */
    private static float size(QuestionActivity question) {
        return ((TextView) question.findViewById(R.id.question)).getTextSize();
    }

    @Test
    public void everySubjectOpensItsQuestionsInEnglish() {
        TopicActivity subjects = subjects(launch(), "PRACTICE QUESTIONS");
        Set<String> questions = new HashSet<>();
        // Rows 0 and 10 are skipped because in English they open a sub-topic list rather than
        // questions, as the sub-topic test shows. The other ten rows must each give a different
        // first question, so two subjects sharing a question would leave fewer than 10 in the set.
        for (int row = 1; row < 12; row++) {
            if (row == 10)
                continue;
            QuestionActivity question = subject(subjects, row);
            assertEquals("1/3", text(question, R.id.qno));
            questions.add(text(question, R.id.question));
            assertEquals(View.GONE, question.findViewById(R.id.solution).getVisibility());
        }
        assertEquals(10, questions.size());
    }

    /**
     * Native graphics makes Robolectric measure and lay out the Tamil text for real, and the
     * reachability check at the end relies on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everySubjectOpensItsQuestionsInTamil() {
        TopicActivity subjects = subjects(launchInTamil(), "பயிற்சி கேள்விகள்");
        Set<String> questions = new HashSet<>();
        // In Tamil all twelve rows, 0 and 10 included, open a question screen directly, and each
        // must give a different first question.
        for (int row = 0; row < 12; row++)
            questions.add(text(subject(subjects, row), R.id.question));
        assertEquals(12, questions.size());

        QuestionActivity tamil = subject(subjects, 0);
        assertEquals("தமிழ்", text(tamil, R.id.heading));
        assertEquals("திருக்குறளை இயற்றியவர் யார்?", text(tamil, R.id.question));
        // The Tamil aptitude set has two questions and shows its solution button from the start.
        QuestionActivity aptitude = subject(subjects, 10);
        assertEquals("150-இல் 20% என்ன?", text(aptitude, R.id.question));
        assertEquals("1/2", text(aptitude, R.id.qno));
        assertEquals(View.VISIBLE, aptitude.findViewById(R.id.solution).getVisibility());

        // The long second question at the largest text size still lets every option be reached.
        press(aptitude, "Next");
        // Two presses step the text size from normal through medium to large, the largest size in
        // the cycle the next test walks.
        press(aptitude, "Text size");
        press(aptitude, "Text size");
        assertShownBetween(aptitude, R.id.bar, R.id.opt4, R.id.tools);
    }

    @Test
    public void answeringMovingSharingAndTextSize() {
        TopicActivity subjects = subjects(launch(), "PRACTICE QUESTIONS");
        QuestionActivity history = subject(subjects, 1);
        assertEquals("HISTORY", text(history, R.id.heading));
        assertEquals("Who founded the Maurya Empire?", text(history, R.id.question));
        assertEquals("[B] Chandragupta Maurya", text(history, R.id.opt2));

        // A wrong option marks only its own tick with the wrong image; 0 means no image is set.
        tap(history.findViewById(R.id.opt1));
        assertEquals(R.drawable.wrong, mark(history, R.id.t1));
        assertEquals(0, mark(history, R.id.t2));
        tap(history.findViewById(R.id.opt2));
        assertEquals(R.drawable.right, mark(history, R.id.t2));
        // Once the right answer has been chosen, tapping another option leaves it unmarked.
        tap(history.findViewById(R.id.opt3));
        assertEquals(0, mark(history, R.id.t3));

        press(history, "Share");
        String shared = shared(history);
        assertTrue(shared.startsWith("Who founded the Maurya Empire?"));
        assertTrue(shared.contains(" Option2 : Chandragupta Maurya"));

        // Moving to another question clears the marks left on the previous one.
        press(history, "Next");
        assertEquals("2/3", text(history, R.id.qno));
        assertEquals(0, mark(history, R.id.t1));
        assertEquals(0, mark(history, R.id.t2));
        // Two Prev presses from 2/3 go to 1/3 and then wrap to 3/3.
        press(history, "Prev");
        press(history, "Prev");
        assertEquals("3/3", text(history, R.id.qno));
        assertEquals("Who built the Brihadeeswarar Temple at Thanjavur?", text(history, R.id.question));
        // A swipe from 300 to 50 acts as Next and wraps 3/3 to 1/3; the reverse swipe acts as Prev
        // and wraps back to 3/3.
        swipe(history, 300, 50);
        assertEquals("1/3", text(history, R.id.qno));
        swipe(history, 50, 300);
        assertEquals("3/3", text(history, R.id.qno));

        float normal = history.getResources().getDimension(R.dimen.normal_textSize);
        float medium = history.getResources().getDimension(R.dimen.medium_textSize);
        float large = history.getResources().getDimension(R.dimen.large_textSize);
        assertEquals(normal, size(history), 0.5f);
        press(history, "Text size");
        assertEquals(medium, size(history), 0.5f);
        // A subject opened afterwards starts at medium, so the chosen size outlasts the screen it
        // was set on. The cycle then goes medium, large, back to normal.
        QuestionActivity physics = subject(subjects, 5);
        assertEquals(medium, size(physics), 0.5f);
        press(physics, "Text size");
        assertEquals(large, size(physics), 0.5f);
        press(physics, "Text size");
        assertEquals(normal, size(physics), 0.5f);
    }

    @Test
    public void englishAndAptitudeSubTopics() {
        TopicActivity subjects = subjects(launch(), "PRACTICE QUESTIONS");
        clickRow(subjects, 0);
        EnglishTopicActivity english = next(subjects, EnglishTopicActivity.class);
        assertEquals("ENGLISH", text(english, R.id.section));
        assertEquals("SYNONYMS", rowText(english, 0));
        assertEquals("ANTONYMS", rowText(english, 1));
        clickRow(english, 1);
        QuestionActivity antonyms = next(english, QuestionActivity.class);
        assertEquals("ANTONYMS", text(antonyms, R.id.heading));
        assertEquals("Choose the antonym of \"ANCIENT\".", text(antonyms, R.id.question));
        assertEquals("1/3", text(antonyms, R.id.qno));
        // English questions hide the rough-work button, which the aptitude questions below offer.
        assertEquals(View.GONE, antonyms.findViewById(R.id.roughdraft).getVisibility());

        // Row 10 opens a sub-topic list of the same activity type as English, with PERCENTAGE
        // first and TIME AND WORK second.
        clickRow(subjects, 10);
        EnglishTopicActivity aptitude = next(subjects, EnglishTopicActivity.class);
        assertEquals("PERCENTAGE", rowText(aptitude, 0));
        clickRow(aptitude, 1);
        QuestionActivity work = next(aptitude, QuestionActivity.class);
        assertEquals("TIME AND WORK", text(work, R.id.heading));
        press(work, "Next");
        assertEquals("2/2", text(work, R.id.qno));
        String question = "If 6 men can build a wall in 8 days, in how many days will 12 men build it?";
        assertEquals(question, text(work, R.id.question));

        // The solution screen carries over the question, the counter 2/2 and the section name
        // APTITUDE rather than the sub-topic heading. Its text works the answer as 6 × 8 = 48
        // man-days, then 48 / 12 = 4 days.
        press(work, "Solution");
        SolutionActivity solution = next(work, SolutionActivity.class);
        assertEquals("APTITUDE", text(solution, R.id.heading));
        assertEquals(question, text(solution, R.id.question));
        assertEquals("The work is 6 × 8 = 48 man-days, so 12 men need 48 / 12 = 4 days.", text(solution, R.id.solutions));
        assertEquals("2/2", text(solution, R.id.qno));

        // Rough work is pressed on the question screen, not on the solution screen, and the
        // scratch screen it starts shows the same question.
        press(work, "Rough work");
        assertEquals(question, text(next(work, ScratchActivity.class), R.id.question));
    }
}
