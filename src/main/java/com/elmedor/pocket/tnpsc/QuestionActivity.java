/*
 * Shows the practice questions of one topic one at a time from DataBaseAdapter and marks the
 * option the user taps. onCreate reads the font size and language preferences and the topic
 * extras. It then picks the language code and the question count, wires the touch handlers and
 * calls loadQuestion for question 1. Next, previous and horizontal swipes change count and reload
 * through loadQuestion, which holds the current row in mCur and clears the marks. Option buttons
 * store a letter in optionClicked before feeding a tap detector that calls optionClicked(), so
 * that field is always set before the check runs.
 */
package com.elmedor.pocket.tnpsc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class QuestionActivity extends AppCompatActivity {
    private TextView tv_question, tv_qno;
    private Button btn_1, btn_2, btn_3, btn_4;
    /**
     * Markers beside options A to D; loadQuestion clears all four and optionClicked fills one per
     * tap.
     */
    private ImageView t1, t2, t3, t4;
    /**
     * Font size level taken from preferences: 1 normal, 2 medium, 3 large; changeFontSize cycles
     * through them.
     */
    private int fontSize;
    /**
     * lang is the one-letter code passed to the database, "E" when the stored language is English
     * and "T" otherwise; language holds the stored setting itself.
     */
    private String lang, language, topic;
    /**
     * answer holds a letter A to D that is compared with optionClicked, the letter of the last
     * option button touched; solution is only filled for Aptitude.
     */
    private String question, solution, answer, engTopic, option1, option2, option3, option4, optionClicked;
    private DataBaseAdapter dataBaseAdapter;
    private Cursor mCur;
    /**
     * count is the 1-based number of the question on screen, kept within 1..totalQuestions by
     * nextQuestion and prevQuestion.
     */
    private int totalQuestions, count = 1;
    /**
     * gestureDetector1 turns touches on the option buttons into confirmed single taps;
     * gesturedetector below turns touches anywhere into swipes.
     */
    private GestureDetector gestureDetector1;
    private GestureDetector gesturedetector;
    /**
     * Set once the correct option is tapped; later taps are ignored until loadQuestion resets it
     * for the next question.
     */
    private boolean answerClicked;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        // Mode 0 is a private preferences file; "FontSize" defaults to level 1 and "Language" to
        // "English".
        SharedPreferences sharedPref = getSharedPreferences("TNPSC", 0);
        fontSize = sharedPref.getInt("FontSize", 1);
        language = sharedPref.getString("Language", "English");
        Intent intent = getIntent();
        topic = intent.getStringExtra("topic");

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TextView title = (TextView) findViewById(R.id.heading);
        title.setText(topic.toUpperCase());

        dataBaseAdapter = new DataBaseAdapter(this);
        // createDatabase runs once here, before the open/close pairs that wrap each query below.
        dataBaseAdapter.createDatabase();

        // Solution and rough-draft buttons only stay visible for Aptitude, matching loadQuestion,
        // which only reads a solution for that topic.
        if (!topic.equals("Aptitude")) {
            findViewById(R.id.solution).setVisibility(View.GONE);
            findViewById(R.id.roughdraft).setVisibility(View.GONE);
        }

        // With English chosen, the English and Aptitude topics carry a subtopic in engTopic that
        // also becomes the title; any other language renames the English topic to "Tamil", uses
        // lang "T" and shows the topicTamil extra as the title.
        if (language.equals("English")) {
            if (topic.equals("English") || topic.equals("Aptitude")) {
                engTopic = intent.getStringExtra("engTopic");
                title.setText(engTopic.toUpperCase());
            }
            lang = "E";
        } else {
            if (topic.equals("English"))
                topic = "Tamil";
            lang = "T";
            String topicTamil = intent.getStringExtra("topicTamil");
            title.setText(topicTamil);
        }

        dataBaseAdapter.open();
        // English rows, and Aptitude rows under the English setting, are counted by subtopic; all
        // others by topic and lang. After the rename above, the English topic under Tamil reaches
        // the last branch as "Tamil".
        if (topic.equals("English"))
            totalQuestions = dataBaseAdapter.getEnglishQuestionCount(topic, engTopic);
        else if (topic.equals("Aptitude")) {
            if (language.equals("English"))
                totalQuestions = dataBaseAdapter.getEnglishQuestionCount(topic, engTopic);
            else
                totalQuestions = dataBaseAdapter.getQuestionCount(topic, lang);
        } else
            totalQuestions = dataBaseAdapter.getQuestionCount(topic, lang);
        dataBaseAdapter.close();

        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.layout);
        gesturedetector = new GestureDetector(this, new MyGestureListener());
        // Background touches go only to the swipe detector; returning true keeps the rest of each
        // gesture coming to this listener.
        mainlayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                gesturedetector.onTouchEvent(event);
                return true;
            }
        });

        tv_question = (TextView) findViewById(R.id.question);
        btn_1 = (Button) findViewById(R.id.opt1);
        btn_2 = (Button) findViewById(R.id.opt2);
        btn_3 = (Button) findViewById(R.id.opt3);
        btn_4 = (Button) findViewById(R.id.opt4);
        tv_qno = (TextView) findViewById(R.id.qno);

        // Levels 1, 2 and 3 map to pixel dimensions, which are then applied in px so they are not
        // scaled a second time.
        int fsize = 1;
        if (fontSize == 1) {
            fsize = getResources().getDimensionPixelSize(R.dimen.normal_textSize);
        } else if (fontSize == 2) {
            fsize = getResources().getDimensionPixelSize(R.dimen.medium_textSize);
        } else if (fontSize == 3) {
            fsize = getResources().getDimensionPixelSize(R.dimen.large_textSize);
        }

        tv_question.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        btn_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);

        // One tap detector serves all four buttons; each listener writes its letter first so
        // onSingleTapConfirmed knows which button was touched.
        gestureDetector1 = new GestureDetector(this, new OptionsGestureListener());

        // Returning true consumes the touch, so the button's own click handling never runs and
        // answers are only checked through the tap detector.
        btn_1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                optionClicked = "A";
                gestureDetector1.onTouchEvent(event);
                return true;
            }
        });

        btn_2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                optionClicked = "B";
                gestureDetector1.onTouchEvent(event);
                return true;
            }
        });

        btn_3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                optionClicked = "C";
                gestureDetector1.onTouchEvent(event);
                return true;
            }
        });

        btn_4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                optionClicked = "D";
                gestureDetector1.onTouchEvent(event);
                return true;
            }
        });


        t1 = (ImageView) findViewById(R.id.t1);
        t2 = (ImageView) findViewById(R.id.t2);
        t3 = (ImageView) findViewById(R.id.t3);
        t4 = (ImageView) findViewById(R.id.t4);
        // Every view must be found before this call, because loadQuestion writes into all of them.
        loadQuestion();
    }

    /**
     * Fetches the row for count through the same branches as the count in onCreate, copies its
     * columns and redraws the screen. It reads getString straight away, so it relies on the
     * adapter returning a cursor already on the row: column 0 is the question, 1 to 4 the options,
     * 5 the answer letter and, for Aptitude only, 6 the solution.
     */
    public void loadQuestion() {
        // The previous question's cursor is read out, so it is closed before the next one opens.
        if (mCur != null)
            mCur.close();
        dataBaseAdapter.open();
        if (topic.equals("English"))
            mCur = dataBaseAdapter.getEnglishQuestion(topic, count, engTopic, lang);
        else if (topic.equals("Aptitude")) {
            if (language.equals("English"))
                mCur = dataBaseAdapter.getEnglishQuestion(topic, count, engTopic, lang);
            else
                mCur = dataBaseAdapter.getQuestion(topic, count, lang);
        } else
            mCur = dataBaseAdapter.getQuestion(topic, count, lang);
        // mCur is still read after the adapter's close(); it is itself closed on the next load or
        // in onDestroy.
        dataBaseAdapter.close();
        question = mCur.getString(0);
        option1 = mCur.getString(1);
        option2 = mCur.getString(2);
        option3 = mCur.getString(3);
        option4 = mCur.getString(4);
        answer = mCur.getString(5);
        if (topic.equals("Aptitude")) {
            solution = mCur.getString(6);
        }
        // A fresh question accepts answers again and its four markers start blank.
        answerClicked = false;
        tv_question.setText(question);
        btn_1.setText("[A] " + option1);
        btn_2.setText("[B] " + option2);
        btn_3.setText("[C] " + option3);
        btn_4.setText("[D] " + option4);
        t1.setImageDrawable(null);
        t2.setImageDrawable(null);
        t3.setImageDrawable(null);
        t4.setImageDrawable(null);
        // For example, question 3 of 20 shows "3/20".
        tv_qno.setText(count + "/" + totalQuestions);
    }

    /**
     * Moves count forward with wrap-around and reloads; v is never read, so the swipe handler
     * passes null. E.g. on question 20 of 20, count becomes 21 and wraps to 1.
     */
    public void nextQuestion(View v) {
        count++;
        if (count > totalQuestions) {
            count = 1;
            mCur.moveToFirst();
        } else
            mCur.moveToNext();
        loadQuestion();
    }

    /**
     * Mirror of nextQuestion: from question 1, count drops to 0 and wraps to totalQuestions.
     */
    public void prevQuestion(View v) {
        count--;
        if (count == 0) {
            count = totalQuestions;
            mCur.moveToLast();
        } else
            mCur.moveToPrevious();
        loadQuestion();
    }

    /**
     * Each touch goes through normal dispatch first and then to the swipe detector, so a swipe
     * that starts on a button or on the text still changes the question; the detector's result is
     * what gets reported.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return gesturedetector.onTouchEvent(event);
    }

    /**
     * Opens SolutionActivity with the current question, its solution and its position; the button
     * for this is only visible for Aptitude.
     */
    public void showSolution(View v) {
        Intent myIntent = new Intent(this, SolutionActivity.class);
        myIntent.putExtra("question", question);
        myIntent.putExtra("solution", solution);
        myIntent.putExtra("qno", count);
        myIntent.putExtra("totalQues", totalQuestions);
        myIntent.putExtra("topic", topic);
        startActivity(myIntent);
    }

    /**
     * Runs from the tap detector with optionClicked already set. A correct tap marks that option
     * right and locks the question; a wrong tap crosses the tapped option and leaves the question
     * open, so several crosses can build up before the right pick.
     */
    public void optionClicked() {
        if (!answerClicked) {
            if (answer.equals(optionClicked)) {
                answerClicked = true;
                if (answer.equals("A")) {
                    t1.setImageResource(R.drawable.right);
                } else if (answer.equals("B")) {
                    t2.setImageResource(R.drawable.right);
                } else if (answer.equals("C")) {
                    t3.setImageResource(R.drawable.right);
                } else if (answer.equals("D")) {
                    t4.setImageResource(R.drawable.right);
                }
            } else {
                if (optionClicked.equals("A")) {
                    t1.setImageResource(R.drawable.wrong);
                } else if (optionClicked.equals("B")) {
                    t2.setImageResource(R.drawable.wrong);
                } else if (optionClicked.equals("C")) {
                    t3.setImageResource(R.drawable.wrong);
                } else if (optionClicked.equals("D")) {
                    t4.setImageResource(R.drawable.wrong);
                }
            }
        }
    }

    public void scratchClicked(View v) {
        Intent myIntent = new Intent(this, ScratchActivity.class);
        myIntent.putExtra("question", question);
        startActivity(myIntent);
    }

    /**
     * Sends the question and its four options as plain text through the system chooser.
     */
    public void Share(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareBody = question + "\n\n" + " Option1 : " + option1 + "\n\n" + " Option2 : " + option2 + "\n\n" +
                " Option3 : " + option3 + "\n\n" + " Option4 : " + option4;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Pocket TNPSC");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    protected void onDestroy() {
        // Releases the last cursor that loadQuestion opened.
        mCur.close();
        super.onDestroy();
    }

    public void goback(View v) {
        finish();
    }

    /**
     * Cycles the level 1 to 2 to 3 and back to 1, saves it and resizes the question and options.
     * E.g. level 3 applies normal_textSize and stores 1; commit writes synchronously, so the next
     * read of "FontSize" sees it.
     */
    public void changeFontSize(View v) {

        int fsize = 15;
        int fnumber = 1;
        if (fontSize == 1) {
            fsize = getResources().getDimensionPixelSize(R.dimen.medium_textSize);
            fnumber = 2;
        } else if (fontSize == 2) {
            fsize = getResources().getDimensionPixelSize(R.dimen.large_textSize);
            fnumber = 3;
        } else if (fontSize == 3) {
            fsize = getResources().getDimensionPixelSize(R.dimen.normal_textSize);
            fnumber = 1;
        }

        fontSize = fnumber;
        SharedPreferences sharedPref = getSharedPreferences("TNPSC", 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("FontSize", fnumber);
        editor.commit();

        tv_question.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
        btn_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
    }

    /**
     * Turns horizontal flings into question changes; the thresholds are in pixels and pixels per
     * second.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_MIN_DISTANCE = 100;
        private static final int SWIPE_MAX_OFF_PATH = 100;
        private static final int SWIPE_THRESHOLD_VELOCITY = 100;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d("OnFling", "Layout");
            boolean result = true;

            // A fling is dropped when vertical drift reaches 100 px or horizontal speed or
            // distance is under 100. E.g. x 400 to 250 with 30 px drift gives diffX -150 and goes
            // to the next question; the same fling rightward goes back.
            float diffX = e2.getX() - e1.getX();
            if (Math.abs(e1.getY() - e2.getY()) >= SWIPE_MAX_OFF_PATH) {
                result = false;
            } else if (Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY || Math.abs(diffX) < SWIPE_MIN_DISTANCE) {
                result = false;
            } else if (diffX > 0) {
                prevQuestion(null);
            } else {
                nextQuestion(null);
            }

            return result;
        }
    }

    /**
     * Fires only once the detector has ruled out a double tap, then checks the option whose letter
     * the button listener stored.
     */
    class OptionsGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            optionClicked();
            return false;
        }
    }
}
