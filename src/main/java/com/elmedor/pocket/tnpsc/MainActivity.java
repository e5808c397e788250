/*
 * Builds the home screen: six menu labels whose text comes from a language preference kept in
 * private shared preferences under "Language", which defaults to "English", and any other stored
 * value shows Tamil. Each menu handler starts another screen and passes the label's current text
 * as the "selected" extra, so the next screen receives the label in the active language. The
 * share, rate, more-apps, language and exit handlers reuse the same language field for their
 * dialog text. onCreate must look up the views and read the language before setSections runs, and
 * changeLanguage flips the value, saves it and calls setSections again.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    /**
     * The six menu labels are assigned once in onCreate, then read by setSections and by the click
     * handlers.
     */
    private TextView syllabus;
    private TextView pattern;
    private TextView practice;
    private TextView previous;
    private TextView model;
    private TextView books;
    /**
     * Holds "English" or "Tamil". It is set from preferences in onCreate and toggled in
     * changeLanguage, and any value other than exactly "English" is treated as Tamil.
     */
    private String language;
    /**
     * Both arrays list the labels in the same order, index 0 to 5: syllabus, pattern, practice,
     * previous, model, books. setSections relies on this order and on each array holding six
     * entries.
     */
    private String[] sectionsTamil = {"TNPSC பாடத்திட்டங்கள்", "தேர்வு முறை", "பயிற்சி கேள்விகள்", "முந்தைய கேள்வித் தாள்கள்", "மாதிரி கேள்வி தாள்கள்", "புத்தகங்கள்"};
    private String[] sectionsEnglish = {"TNPSC SYLLABUS", "EXAM PATTERN", "PRACTICE QUESTIONS", "PREVIOUS PAPERS", "MODEL PAPERS", "BOOKS"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView title = (TextView) findViewById(R.id.title);
        syllabus = (TextView) findViewById(R.id.tv_tnpsc_syllabus);
        pattern = (TextView) findViewById(R.id.tv_exam_pattern);
        practice = (TextView) findViewById(R.id.tv_practice_ques);
        previous = (TextView) findViewById(R.id.tv_previous_papers);
        model = (TextView) findViewById(R.id.tv_model_papers);
        books = (TextView) findViewById(R.id.tv_books);

        // The file name and key match those written in changeLanguage, so a saved choice survives
        // restarts; on first launch the key is absent and "English" is used.
        SharedPreferences pref = getSharedPreferences("TNPSC", Context.MODE_PRIVATE);
        language = pref.getString("Language", "English");

        // Must run after the findViewById calls above and after language is read, because it
        // writes into those label fields.
        setSections();

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Chalkboard-Bold.ttf");
        title.setTypeface(face);
        syllabus.setTypeface(face);
        pattern.setTypeface(face);
        practice.setTypeface(face);
        previous.setTypeface(face);
        model.setTypeface(face);
        books.setTypeface(face);

        // The ads SDK is started before the banner below requests an ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        new Eula(this).show();
        // A new default banner request is made each time onCreate runs.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    // Set the sections in Tamil or English language
    public void setSections() {
        // Uses an exact, case-sensitive match: "Tamil", or anything else, falls through to the
        // Tamil labels.
        if (language.equals("English")) {
            syllabus.setText(sectionsEnglish[0]);
            pattern.setText(sectionsEnglish[1]);
            practice.setText(sectionsEnglish[2]);
            previous.setText(sectionsEnglish[3]);
            model.setText(sectionsEnglish[4]);
            books.setText(sectionsEnglish[5]);
        } else {
            syllabus.setText(sectionsTamil[0]);
            pattern.setText(sectionsTamil[1]);
            practice.setText(sectionsTamil[2]);
            previous.setText(sectionsTamil[3]);
            model.setText(sectionsTamil[4]);
            books.setText(sectionsTamil[5]);
        }
    }

    // Information about the app
    public void Info(View v) {
        // The single View parameter matches the signature Android requires for a handler named in
        // a layout's onClick attribute; the other public handlers here share it.
        Intent info = new Intent(this, InfoActivity.class);
        startActivity(info);
    }

    // Sharing feature to share the app
    public void Share(View V) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Pocket TNPSC");
        share.putExtra(android.content.Intent.EXTRA_TEXT, "Ace your TNPSC exams with our pocket app.\n\n Download 'Pocket TNPSC' : https://play.google.com/store/apps/details?id=com.elmedor.pocket.tnpsc");
        // Wrapping the intent in a chooser makes the user pick a target app each time, instead of
        // a saved default app opening straight away.
        startActivity(Intent.createChooser(share, "Share via"));
    }

    // Link the app to play store for rating
    public void RateUs(View v) {
        Intent rate = new Intent();
        rate.setAction(rate.ACTION_VIEW);
        // The market scheme asks the device's store app to open this app's listing page.
        Uri link = Uri.parse("market://details?id=com.elmedor.pocket.tnpsc");
        rate.setData(link);
        startActivity(rate);
    }

    // Link the app to other apps
    public void MoreApps(View v) {
        // The dialog text follows the current language, using the same pattern as changeLanguage
        // and onBackPressed.
        String msg, m_yes, m_no;
        if (language.equals("English")){
            msg = "Check out our other apps?";
            m_yes = "Yes";
            m_no = "No";
        } else{
            msg = "எங்கள் பிற பயன்பாடுகளைப் பார்க்க விரும்புகிறீர்களா?";
            m_yes = "ஆம்";
            m_no = "இல்லை";
        }
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(m_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent apps = new Intent();
                        apps.setAction(apps.ACTION_VIEW);
                        // The market scheme asks the store app to search for the publisher's other
                        // apps.
                        Uri link = Uri.parse("market://search?q=pub:Sample Developer");
                        apps.setData(link);
                        startActivity(apps);
                    }
                })
                .setNegativeButton(m_no, new DialogInterface.OnClickListener() {
                    // The handler is left empty because an AlertDialog button closes the dialog by
                    // itself after its listener returns.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    // TNPSC Syllabus when user clicks this option
    public void tnpscSyllabus(View v) {
        Intent tnpscSyllabus = new Intent(this, TopicActivity.class);
        // Four of the menu entries open TopicActivity and differ only in this extra. For example,
        // practice sends "PRACTICE QUESTIONS" in English, or its Tamil label otherwise, as a
        // CharSequence.
        tnpscSyllabus.putExtra("selected", syllabus.getText());
        startActivity(tnpscSyllabus);
    }

    // Exam pattern when user clicks this option
    public void examPattern(View v) {
        // The exam pattern entry is the only menu entry that opens ExamPatternActivity instead of
        // TopicActivity.
        Intent examPattern = new Intent(this, ExamPatternActivity.class);
        examPattern.putExtra("selected", pattern.getText());
        startActivity(examPattern);
    }

    // Practice questions when user clicks this option
    public void practiceQues(View v) {
        Intent practiceQues = new Intent(this, TopicActivity.class);
        practiceQues.putExtra("selected", practice.getText());
        startActivity(practiceQues);
    }

    // Previous question papers when user clicks this option
    public void previousPapers(View v) {
        Intent previousPapers = new Intent(this, TopicActivity.class);
        previousPapers.putExtra("selected", previous.getText());
        startActivity(previousPapers);
    }

    // Model papers  when user clicks this option
    public void modelPapers(View v) {
        Intent modelPapers = new Intent(this, TopicActivity.class);
        modelPapers.putExtra("selected", model.getText());
        startActivity(modelPapers);
    }

    // Reference books when user clicks this option
    public void books(View v) {
        Intent books = new Intent(this, TopicActivity.class);
        // The this prefix is needed because the local Intent named books hides the TextView field
        // of the same name.
        books.putExtra("selected", this.books.getText());
        startActivity(books);
    }

    // Change the language of the app on the user's choice when clicking this option
    public void changeLanguage(View v) {
        String msg, m_yes, m_no;
        if (language.equals("English")){
            // The prompt always offers the other language: the English text asks about switching
            // to Tamil, and the Tamil text asks about switching to English.
            msg = "Do you want to change the language of the app to Tamil?";
            m_yes = "Yes";
            m_no = "No";
        } else{
            msg = "ஆங்கில மொழிக்கு மாற்ற வேண்டுமா?";
            m_yes = "ஆம்";
            m_no = "இல்லை";
        }
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(m_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SharedPreferences.Editor edit = getSharedPreferences("TNPSC", Context.MODE_PRIVATE).edit();
                        // Flips the value: "English" becomes "Tamil", and any other value becomes
                        // "English".
                        if (language.equals("English"))
                            language = "Tamil";
                        else
                            language = "English";
                        edit.putString("Language", language);
                        // commit writes the value synchronously, so the next onCreate reads the
                        // new language even if the app is closed straight after.
                        edit.commit();
                        // Relabels the six menu entries in place without restarting the activity;
                        // dialogs opened later pick up the new language from the field.
                        setSections();
                    }
                })
                .setNegativeButton(m_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Explicitly cancels the dialog, which closes it just as the empty No
                        // handlers elsewhere in this class do.
                        dialog.cancel();
                    }
                }).show();
    }

    // Exit the app or stay in the app based on user's choice
    @Override
    public void onBackPressed() {
        // Back is intercepted and super.onBackPressed is never called, so only the Yes button
        // below leaves the screen.
        String msg, m_yes, m_no;
        if (language.equals("English")){
            msg = "Do you want to exit the app?";
            m_yes = "Yes";
            m_no = "No";
        } else{
            msg = "பயன்பாட்டிலிருந்து வெளியேற விரும்புகிறீர்களா?";
            m_yes = "ஆம்";
            m_no = "இல்லை";
        }
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(m_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // finish closes only this activity.
                        finish();
                    }
                })
                .setNegativeButton(m_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }
}
