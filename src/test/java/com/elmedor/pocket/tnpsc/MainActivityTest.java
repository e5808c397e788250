/*
 * Checks the home screen: the licence dialog, the section labels in English and Tamil, the
 * language dialog, About, Share, Rate us, More apps and the exit question on Back. A new
 * MainActivity built inside a test reads the preferences the earlier one wrote, which is how
 * acceptance and the language choice are shown to last.
 */
package com.elmedor.pocket.tnpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    /**
     * The order here is the order of the labels string that the tests compare against.
     */
    private static final int[] SECTIONS = {R.id.tv_tnpsc_syllabus, R.id.tv_exam_pattern, R.id.tv_practice_ques,
            R.id.tv_previous_papers, R.id.tv_model_papers, R.id.tv_books};

    /**
     * Each label is followed by a bar, so every expected string ends with one.
     */
    private static String labels(MainActivity main) {
        StringBuilder labels = new StringBuilder();
        for (int id : SECTIONS)
            labels.append(text(main, id)).append('|');
        return labels.toString();
    }

    @Test
    public void licenceShowsOnceAndSectionsAreInEnglish() {
        // Built directly rather than by launch, so the licence dialog is still open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = (TextView) dialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.eula), message.getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.isFinishing());
        assertEquals("TNPSC SYLLABUS|EXAM PATTERN|PRACTICE QUESTIONS|PREVIOUS PAPERS|MODEL PAPERS|BOOKS|", labels(main));

        // Resetting clears the latest dialog first, so null below means the second start showed
        // none, not that the old one is gone.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningTheLicenceClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The negative button is Decline.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        // Declined is not accepted: the next start asks again.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // dialog asserts that a dialog is showing, so a missing one fails here.
        dialog();
    }

    /**
     * Native graphics give real text measurement, so the line count and layout height of each
     * Tamil label mean something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void languageChangesAtOnceAndIsKept() {
        MainActivity main = launch();
        press(main, "தமிழ் / English");
        // No on the language dialog leaves the labels in English.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("TNPSC SYLLABUS", text(main, R.id.tv_tnpsc_syllabus));

        press(main, "தமிழ் / English");
        press(DialogInterface.BUTTON_POSITIVE);
        String tamil = "TNPSC பாடத்திட்டங்கள்|தேர்வு முறை|பயிற்சி கேள்விகள்|முந்தைய கேள்வித் தாள்கள்|மாதிரி கேள்வி தாள்கள்|புத்தகங்கள்|";
        assertEquals(tamil, labels(main));
        // Each Tamil label must fit on one line and within the height of its view.
        for (int id : SECTIONS) {
            TextView label = (TextView) main.findViewById(id);
            assertEquals(1, label.getLineCount());
            assertTrue(label.getLayout().getHeight() <= label.getHeight());
        }
        // A freshly built home screen shows Tamil too, read from the stored choice.
        assertEquals(tamil, labels(Robolectric.buildActivity(MainActivity.class).setup().get()));

        // The dialog now asks in Tamil, and Yes goes back to English.
        press(main, "தமிழ் / English");
        assertEquals("ஆங்கில மொழிக்கு மாற்ற வேண்டுமா?",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("TNPSC SYLLABUS", text(main, R.id.tv_tnpsc_syllabus));
    }

    @Test
    public void aboutOpensAndCloses() {
        MainActivity main = launch();
        press(main, "About");
        InfoActivity info = next(main, InfoActivity.class);
        // find fails unless the about text is shown in full on the info screen.
        find(info, info.getString(R.string.about));
        press(info, "Back");
        assertTrue(info.isFinishing());
    }

    @Test
    public void shareRateMoreAppsAndExit() {
        MainActivity main = launch();
        press(main, "Share");
        // Share hands the chooser a text that holds the app's store page link.
        assertTrue(shared(main).contains("https://play.google.com/store/apps/details?id=com.elmedor.pocket.tnpsc"));

        press(main, "Rate us");
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate us opens the store entry of the app straight away, with no question first.
        assertEquals("market://details?id=com.elmedor.pocket.tnpsc", rate.getDataString());

        press(main, "More apps");
        // More apps asks first, so nothing is started until Yes.
        assertNull(shadowOf(main).getNextStartedActivity());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://search?q=pub:Sample Developer", shadowOf(main).getNextStartedActivity().getDataString());

        // Back asks before leaving: No keeps the home screen, Yes finishes it.
        main.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
