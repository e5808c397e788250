/*
 * Runs a timed multiple-choice test for the paper named in the launching intent, or a review of a
 * finished one when the "fromScore" extra is true. onCreate splits the paper string into exam,
 * year and subject codes, then reads the question count and correct letters from DataBaseAdapter.
 * loadQuestion then fetches and shows one question at a time by its 1-based number, count. Option
 * taps store letters in selected_answer, while swipes and the number list change count. A
 * 90-minute CountDownTimer, whose remaining time survives pauses in time_left, ends the test
 * through LoadScores, which hands both answer arrays to ScoreActivity. In review mode the same
 * screen marks right and wrong choices from those arrays and runs no timer.
 */
package com.elmedor.pocket.tnpsc;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TestActivity extends AppCompatActivity {

    /**
     * Replaced by a new CountDownTimer on each Start_Timer call. It stays null in review mode,
     * where Start_Timer is never called.
     */
    private CountDownTimer timer;
    /**
     * Milliseconds left, refreshed on every tick and set to 0 by onFinish. In review mode it keeps
     * its default 0, so onPause and onResume never touch the null timer.
     */
    private long time_left;
    private String paper;
    /**
     * "GS", "GE" or "GT", chosen in onCreate from the subject and language, and passed to every
     * query.
     */
    private String topic;
    /**
     * "E" or "T", derived from the stored language setting and used as a query key.
     */
    private String lang;
    private String exam;
    private String year;
    private String mode;
    private String language;
    private String message;
    private String yes;
    private String no;
    /**
     * Correct option letters indexed by question number minus one. They come from the database in
     * test mode and from the intent in review mode.
     */
    private String[] correct_answer;
    /**
     * Letter chosen per question, with null for unanswered. It has the same indexing as
     * correct_answer.
     */
    private String[] selected_answer;
    /**
     * Set only in onPause, so onResume can tell a real return from the first resume after
     * onCreate.
     */
    private boolean activityPaused;
    private boolean fromScore;
    /**
     * Swipe detector for the whole screen, fed from both the layout listener and
     * dispatchTouchEvent.
     */
    private GestureDetector gesturedetector;
    /**
     * Tap detector shared by the four option buttons. It works together with optionClicked.
     */
    private GestureDetector gestureDetector1;
    private TextView tv_question;
    private TextView tv_qno;
    private DataBaseAdapter dataBaseAdapter;
    private Button btn_1;
    private Button btn_2;
    private Button btn_3;
    private Button btn_4;
    private ImageView t1;
    private ImageView t2;
    private ImageView t3;
    private ImageView t4;
    /**
     * Cursor for the question on screen. Column 0 is the text and columns 1 to 4 are options A to
     * D.
     */
    private Cursor mCur;
    private ListView listView;
    /**
     * Letter of the option button touched most recently. It is written before the tap detector
     * sees the event.
     */
    private String optionClicked;
    /**
     * Whether each question has an answer. It is allocated only in test mode and stays null during
     * review.
     */
    private ArrayList<Boolean> answered;
    private int totalQuestions;
    /**
     * Current question number, from 1 to totalQuestions.
     */
    private int count = 1;
    /**
     * Text size step: 1 is normal, 2 medium and 3 large.
     */
    private int fontSize;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // The same preference file that changeFontSize writes, so a chosen size carries over to
        // the next test.
        SharedPreferences sharedPreferences = getSharedPreferences("TNPSC", MODE_PRIVATE);
        fontSize = sharedPreferences.getInt("FontSize", 1);
        language = sharedPreferences.getString("Language", "English");

        Intent intent = getIntent();
        paper = intent.getStringExtra("paper");
        mode = intent.getStringExtra("mode");
        fromScore = intent.getBooleanExtra("fromScore", false);

        // Review mode hides the timer controls, takes both answer arrays from the intent and opens
        // at the question the score screen asked for.
        if (fromScore) {
            findViewById(R.id.timer).setVisibility(View.GONE);
            findViewById(R.id.share1).setVisibility(View.GONE);
            findViewById(R.id.textSize).setVisibility(View.GONE);
            selected_answer = intent.getStringArrayExtra("selected");
            correct_answer = intent.getStringArrayExtra("correct");
            count = intent.getIntExtra("quesNumber", 1);

        } else {
            // 5400000 ms is 90 minutes. time_left is set as well so that onPause knows a running
            // timer must be cancelled.
            Start_Timer(5400000);
            time_left = 5400000;
        }
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TextView tv_heading = (TextView) findViewById(R.id.heading);
        tv_heading.setText(paper.toUpperCase());

        dataBaseAdapter = new DataBaseAdapter(this);
        dataBaseAdapter.createDatabase();
        String subject;
        // Paper strings with a dash as the third character have a two-letter exam code, otherwise
        // a three-letter one. For example, "AB-2016-General Studies" gives exam "AB", year "2016"
        // and subject "General Studies". In the other mode there is no year, so "AB-General
        // Studies" gives subject "General Studies".
        if (mode.equals("Previous")) {
            if (paper.substring(2, 3).equals("-")) {
                exam = paper.substring(0, 2);
                year = paper.substring(3, 7);
                subject = paper.substring(8);
            } else {
                exam = paper.substring(0, 3);
                year = paper.substring(4, 8);
                subject = paper.substring(9);
            }
        } else {
            if (paper.substring(2, 3).equals("-")) {
                exam = paper.substring(0, 2);
                subject = paper.substring(3);
            } else {
                exam = paper.substring(0, 3);
                subject = paper.substring(4);
            }
        }

        // The subject only decides whether topic is "GS" or the language's other topic. yes and no
        // become the dialog button labels in the matching language.
        if (language.equals("English")) {
            lang = "E";
            if (subject.equals("General Studies"))
                topic = "GS";
            else
                topic = "GE";
            yes = "Yes";
            no = "No";
        } else {
            lang = "T";
            if (subject.equals("\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1"))
                topic = "GS";
            else
                topic = "GT";
            yes = "ஆம்";
            no = "இல்லை";
        }
        // The adapter is opened only for these two queries and closed right after, the same
        // pattern loadQuestion follows.
        dataBaseAdapter.open();
        if (mode.equals("Previous")) {
            totalQuestions = dataBaseAdapter.getPreviousQuestionCount(exam, year, topic, lang);
            correct_answer = dataBaseAdapter.getPrevCorrectAnswers(exam, year, topic, lang);
        } else {
            totalQuestions = dataBaseAdapter.getModelQuestionCount(exam, topic, lang);
            correct_answer = dataBaseAdapter.getModelAnswers(exam, topic, lang);
        }
        dataBaseAdapter.close();

        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.layout);
        gesturedetector = new GestureDetector(TestActivity.this, new MyGestureListener());
        // Returning true consumes layout touches after the swipe detector has seen them.
        mainlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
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
        // A stored fontSize outside 1 to 3 leaves the text at 1 px.
        int textSize=1;
        if (fontSize==1)
            textSize= getResources().getDimensionPixelSize(R.dimen.normal_textSize);
        else if (fontSize==2)
            textSize=getResources().getDimensionPixelSize(R.dimen.medium_textSize);
            else if (fontSize==3)
            textSize=getResources().getDimensionPixelSize(R.dimen.large_textSize);
        tv_question.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        gestureDetector1 = new GestureDetector(TestActivity.this, new OptionsGestureListener());
        // Each button records its letter before forwarding the event. When onSingleTapConfirmed
        // fires, optionClicked names the touched button. Returning true stops the button's own
        // click handling.
        btn_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                optionClicked = "A";
                gestureDetector1.onTouchEvent(event);
                return true;
            }
        });
        btn_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                optionClicked = "B";
                gestureDetector1.onTouchEvent(event);
                return true;
            }
        });
        btn_3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                optionClicked = "C";
                gestureDetector1.onTouchEvent(event);
                return true;
            }
        });
        btn_4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                optionClicked = "D";
                gestureDetector1.onTouchEvent(event);
                return true;
            }
        });

        t1 = (ImageView) findViewById(R.id.t1);
        t2 = (ImageView) findViewById(R.id.t2);
        t3 = (ImageView) findViewById(R.id.t3);
        t4 = (ImageView) findViewById(R.id.t4);

        // In review mode answered stays null. The list adapter and loadQuestion branch on
        // fromScore before using it.
        if (!fromScore) {
            selected_answer = new String[totalQuestions];
            // Arrays.asList over a new Boolean array holds n nulls. The fill with false lets get()
            // unbox without a NullPointerException.
            answered = new ArrayList<>(Arrays.asList(new Boolean[totalQuestions]));
            Collections.fill(answered, false);
        }

        List<String> ques_no = new ArrayList<>();

        // Labels "1" to "n". optionClicked parses them back to map question numbers to list rows.
        for (int i = 1; i <= totalQuestions; i++) {
            ques_no.add(Integer.toString(i));
        }
        listView = (ListView) findViewById(R.id.quesNumbers);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_numbers, ques_no) {
            @Override
            public @NonNull
            View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // In review, numbers are black for unanswered, green for correct and red for
                // wrong. During the test, answered numbers turn blue.
                if (fromScore) {
                    if (selected_answer[position] == null)
                        ((TextView) view).setTextColor(Color.BLACK);
                    else if (selected_answer[position].equals(correct_answer[position]))
                        ((TextView) view).setTextColor(Color.GREEN);
                    else
                        ((TextView) view).setTextColor(Color.RED);
                } else {
                    if (answered.get(position))
                        ((TextView) view).setTextColor(getResources().getColor(R.color.blue));
                    else
                        ((TextView) view).setTextColor(Color.BLACK);
                }
                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are 0-based and question numbers 1-based.
                count = position + 1;
                loadQuestion();
            }
        });
        loadQuestion();
    }

    /**
     * Counts down from time ms with a tick each second, showing minutes and seconds in the timer
     * view.
     */
    public void Start_Timer(long time) {

        final TextView tv_timeLeft = (TextView) findViewById(R.id.timer);
        timer = new CountDownTimer(time, 1000) {

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {

                // Tracing 5399000 ms: 5399000 / 60000 is 89 minutes and 5399 % 60 is 59 seconds,
                // so "89:59". For 61000 ms the zero branch gives "1:01".
                long sec = (millisUntilFinished / 1000) % 60;
                if (sec < 10) {
                    tv_timeLeft.setText(millisUntilFinished / 60000 + ":0" + sec);
                } else
                    tv_timeLeft.setText(millisUntilFinished / 60000 + ":" + sec);

                // Saved so onResume can restart from the remaining time after onPause cancels this
                // timer.
                TestActivity.this.time_left = millisUntilFinished;
            }

            public void onFinish() {
                Toast.makeText(getApplicationContext(), "Time's up!", Toast.LENGTH_LONG).show();
                TestActivity.this.time_left = 0;
                // When time runs out, the test is scored with whatever answers exist. Unanswered
                // entries stay null.
                LoadScores();
            }
        };
        timer.start();
    }

    /**
     * Replaces mCur with the row for question count, clears the four mark images, then draws marks
     * and text for that question.
     */
    public void loadQuestion() {

        listView.setSelection(count - 1);
        // The previous question's cursor is read out, so it is closed before the next one opens.
        if (mCur != null)
            mCur.close();
        dataBaseAdapter.open();
        if (mode.equals("Previous"))
            mCur = dataBaseAdapter.getPreviousQuestion(exam, year, topic, lang, count);
        else
            mCur = dataBaseAdapter.getModelQuestion(exam, topic, lang, count);
        dataBaseAdapter.close();

        t1.setImageDrawable(null);
        t2.setImageDrawable(null);
        t3.setImageDrawable(null);
        t4.setImageDrawable(null);

        // In review, the correct option gets the right mark. The chosen option gets the wrong mark
        // only when it differs from the correct one. A correct choice therefore shows just the
        // right mark.
        if (fromScore) {
            if (correct_answer[count - 1] != null) {
                Log.d("CORRECT", correct_answer[count - 1]);
                if (correct_answer[count - 1].equals("A"))
                    t1.setImageResource(R.drawable.right);
                else if (correct_answer[count - 1].equals("B"))
                    t2.setImageResource(R.drawable.right);
                else if (correct_answer[count - 1].equals("C"))
                    t3.setImageResource(R.drawable.right);
                else if (correct_answer[count - 1].equals("D"))
                    t4.setImageResource(R.drawable.right);
            }

            if (selected_answer[count - 1] != null && !selected_answer[count - 1].equals(correct_answer[count - 1])) {
                if (selected_answer[count - 1].equals("A"))
                    t1.setImageResource(R.drawable.wrong);
                else if (selected_answer[count - 1].equals("B"))
                    t2.setImageResource(R.drawable.wrong);
                else if (selected_answer[count - 1].equals("C"))
                    t3.setImageResource(R.drawable.wrong);
                else if (selected_answer[count - 1].equals("D"))
                    t4.setImageResource(R.drawable.wrong);
            }
        } else {
            // answered is true only after optionClicked has stored a letter, so selected_answer is
            // not null here.
            if (answered.get(count - 1)) {
                if (selected_answer[count - 1].equals("A"))
                    t1.setImageResource(R.drawable.yellow_circle);
                else if (selected_answer[count - 1].equals("B"))
                    t2.setImageResource(R.drawable.yellow_circle);
                else if (selected_answer[count - 1].equals("C"))
                    t3.setImageResource(R.drawable.yellow_circle);
                else if (selected_answer[count - 1].equals("D"))
                    t4.setImageResource(R.drawable.yellow_circle);
            }
        }
        tv_question.setText(mCur.getString(0));
        btn_1.setText("[A] " + mCur.getString(1));
        btn_2.setText("[B] " + mCur.getString(2));
        btn_3.setText("[C] " + mCur.getString(3));
        btn_4.setText("[D] " + mCur.getString(4));
        // For example, "7/100".
        tv_qno.setText(count + "/" + totalQuestions);
    }

    /**
     * Wraps past the end. With 100 questions, count goes from 100 to 101 and then back to 1.
     */
    public void nextQuestion(View view) {
        count++;
        if (count > totalQuestions) {
            count = 1;
            mCur.moveToFirst();
        } else
            mCur.moveToNext();

        loadQuestion();
    }

    public void prevQuestion(View view) {
        // Wraps before the start, so question 1 goes back to the last question.
        count--;
        if (count == 0) {
            count = totalQuestions;
            mCur.moveToLast();

        } else
            mCur.moveToPrevious();

        loadQuestion();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch first goes through normal dispatch and then reaches the swipe detector, so
        // swipes also work over the buttons and the number list.
        super.dispatchTouchEvent(ev);
        return gesturedetector.onTouchEvent(ev);
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Thresholds are in pixels and pixels per second, checked against both the horizontal
         * distance and the vertical drift.
         */
        final private int SWIPE_MIN_DISTANCE = 100;
        final private int SWIPE_THRESHOLD_VELOCITY = 100;
        final private int SWIPE_MAX_OFF_PATH = 100;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d("OnFling", "Layout");

            // distance_X keeps its sign: positive for a swipe to the right and negative for a
            // swipe to the left.
            float distance_Y = Math.abs(e1.getY() - e2.getY());
            float distance_X = e2.getX() - e1.getX();

            if (distance_Y < SWIPE_MAX_OFF_PATH
                    && Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY
                    && Math.abs(distance_X) >= SWIPE_MIN_DISTANCE) {
                // For e1.x = 400 and e2.x = 250, distance_X is -150, which reaches the 100 minimum
                // and moves to the next question. A rightward swipe goes back.
                if (distance_X > 0)
                    prevQuestion(null);
                else
                    nextQuestion(null);
                return true;
            }
            return false;
        }
    }

    /**
     * Records optionClicked as the answer to the current question, marks the number blue and
     * circles the chosen option.
     */
    public void optionClicked() {

        // When an answer is changed, the old circle is cleared first so only the new choice stays
        // marked.
        if (answered.get(count - 1)) {
            t1.setImageDrawable(null);
            t2.setImageDrawable(null);
            t3.setImageDrawable(null);
            t4.setImageDrawable(null);
        }

        listView.setSelection(count - 1);
        // Posted so the list has scrolled before its visible rows are read. Child index is count
        // minus the first visible number. For example, first "5" and count 7 give child 2.
        listView.post(new Runnable() {
            @Override
            public void run() {
                int first = Integer.parseInt(((TextView) listView.getChildAt(0)).getText().toString());
                TextView textView = (TextView) listView.getChildAt(count - first);
                textView.setTextColor(getResources().getColor(R.color.blue));
            }
        });

        answered.set(count - 1, true);

        selected_answer[count - 1] = optionClicked;

        if (optionClicked.equals("A"))
            t1.setImageResource(R.drawable.yellow_circle);
        else if (optionClicked.equals("B"))
            t2.setImageResource(R.drawable.yellow_circle);
        else if (optionClicked.equals("C"))
            t3.setImageResource(R.drawable.yellow_circle);
        else if (optionClicked.equals("D"))
            t4.setImageResource(R.drawable.yellow_circle);
    }

    class OptionsGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Review mode ignores option taps, so the stored answers cannot change.
            if (!fromScore) {
                optionClicked();
            }
            return false;
        }
    }

    /**
     * During a test, exit is confirmed first and leaving discards the answers without scoring. A
     * review closes at once.
     */
    public void goback(View view) {

        if (!fromScore) {
            if (language.equals("English"))
                message = "Do you want to exit the test?";
            else
                message = "நீங்கள் தேர்விலிருந்து வெளியேற விரும்புகிறீர்களா?";

            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else
            finish();
    }

    @Override
    public void onBackPressed() {

        // Same rule as goback: a review closes directly, while a test asks for confirmation.
        if (fromScore)
            finish();
        else {
            if (language.equals("English"))
                message = "Do you want to exit the test?";
            else
                message = "நீங்கள் தேர்விலிருந்து வெளியேற விரும்புகிறீர்களா?";

            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Cycles the size 1 → 2 → 3 → 1 and stores the new step for later tests. Any other stored
     * value resets to 1 at 15 px.
     */
    public void changeFontSize(View view) {

        int textSize = 15;
        if (fontSize==1) {
            textSize = getResources().getDimensionPixelSize(R.dimen.medium_textSize);
            fontSize=2;
        }
        else if(fontSize==2){
            textSize = getResources().getDimensionPixelSize(R.dimen.large_textSize);
            fontSize=3;
        }
        else {
            if (fontSize==3)
                textSize = getResources().getDimensionPixelSize(R.dimen.normal_textSize);
            fontSize=1;
        }

        SharedPreferences sharedPreferences = getSharedPreferences("TNPSC", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("FontSize", fontSize);
        editor.apply();

        tv_question.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Asks for confirmation, then ends the test early and scores it.
     */
    public void stopTest(View view) {

        if (language.equals("English"))
            message = "Do you want to finish the test?";
        else
            message = "நீங்கள் தேர்வினை முடிக்க விரும்புகிறீர்களா?";

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelled first so onFinish cannot call LoadScores a second time.
                        timer.cancel();
                        LoadScores();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onPause() {

        activityPaused = true;

        // A timer exists only while time_left is above 0, so review mode and an expired test skip
        // the cancel.
        if (time_left > 0)
            timer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        // activityPaused separates a return from the background from the first onResume after
        // onCreate, which has already started the timer. A review has no timer and stays open.
        if (activityPaused) {
            // Restarts with the milliseconds saved by the last tick before the pause.
            if (time_left > 0)
                Start_Timer(time_left);
            else if (!fromScore)
                LoadScores();
        }

        activityPaused = false;
    }

    @Override
    protected void onDestroy() {
        // Releases the cursor of the last question shown.
        mCur.close();
        super.onDestroy();
    }

    /**
     * Passes the mode, paper, both answer arrays and the question count to ScoreActivity.
     * Finishing this activity keeps Back from returning to the finished test.
     */
    public void LoadScores() {

        Intent intent = new Intent(TestActivity.this, ScoreActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("paper", paper);
        intent.putExtra("selected", selected_answer);
        intent.putExtra("correct", correct_answer);
        intent.putExtra("totalQues", totalQuestions);
        startActivity(intent);
        finish();
    }
}
