/*
 * Pages through the syllabus entries of one exam group in the stored language, one entry per
 * screen, with a "cnt/tot" counter that wraps at both ends. onCreate turns the exam name and the
 * language preference into group and language codes, queries a cursor through DataBaseAdapter and
 * shows its current row. Buttons and horizontal swipes both call nextQuestion or prevQuestion,
 * which keep cnt and the cursor position in step. onDestroy closes the cursor.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SyllabusActivity extends AppCompatActivity {

    private TextView txtSyllabus, page;
    private String group;
    private Cursor mCur;
    /**
     * cnt is the 1-based page shown to the user and must match the cursor row; tot is the cursor's
     * row count.
     */
    private int cnt = 1, tot;
    private GestureDetector gestureDetector1, gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);
        Intent intent = getIntent();
        String exam = intent.getStringExtra("exam");

        SharedPreferences sharedPreferences = getSharedPreferences("TNPSC", MODE_PRIVATE);
        String language = sharedPreferences.getString("Language", "English");

        String lang;
        // Any stored language other than "English" selects code "T".
        if(language.equals("English")){
            lang = "E";
        }else {
            lang = "T";
        }

        // The English and Tamil spelling of each exam map to the same group code; a name that
        // matches none leaves group unset.
        if(exam.equals("GROUP-I") || exam.equals("குரூப் 1"))
            group = "G1";
        else if(exam.equals("GROUP-II") || exam.equals("குரூப் 2"))
            group = "G2";
        else if(exam.equals("GROUP-IIA") || exam.equals("குரூப் 2A"))
            group = "G2A";
        else if(exam.equals("GROUP-IV") || exam.equals("குரூப் 4"))
            group = "G4";

        txtSyllabus = (TextView)findViewById(R.id.tv_syllabus);
        TextView heading = (TextView)findViewById(R.id.heading);
        page = (TextView)findViewById(R.id.page_no);
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/Chalkboard-Bold.ttf");
        heading.setText(exam);
        heading.setTypeface(type);
        txtSyllabus.setTypeface(type);
        page.setTypeface(type);

        MobileAds.initialize(this, "ca-app-pub-3940256099942544/6300978111");

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        DataBaseAdapter dataBaseAdapter = new DataBaseAdapter(this);
        dataBaseAdapter.createDatabase();
        dataBaseAdapter.open();
        mCur = dataBaseAdapter.getSyllabus(group, lang);
        // tot drives both the page counter and the wrap-around in nextQuestion and prevQuestion.
        tot = mCur.getCount();
        dataBaseAdapter.close();

        loadSyllabus();

        RelativeLayout swipe = (RelativeLayout)findViewById(R.id.layout);
        gestureDetector = new GestureDetector(this,new MyGestureListener());
        // Returning true consumes every touch on the layout after passing it to the gesture
        // detector.
        swipe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;}
        });

    }

    public void loadSyllabus(){
        // Shows the first column of the cursor's current row.
        txtSyllabus.setText(mCur.getString(0));
        page.setText(cnt+"/"+tot);

    }
    public void nextQuestion(View v){
        cnt++;
        // With tot 5, moving on from page 5 makes cnt 6, which wraps to 1 and jumps the cursor to
        // its first row.
        if(cnt>tot){
            cnt=1;
            mCur.moveToFirst();
        }else{
            mCur.moveToNext();
        }
        loadSyllabus();
    }

    public void prevQuestion(View v){
        cnt--;
        // Going back from page 1 makes cnt 0, which wraps to tot and jumps the cursor to its last
        // row.
        if(cnt==0){
            cnt=tot;
            mCur.moveToLast();
        }else{
            mCur.moveToPrevious();
        }
        loadSyllabus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The views handle the event as usual, and the gesture detector also sees it, so flings
        // that start over child views still turn the page.
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distances are in pixels and velocity is in pixels per second, as MotionEvent and
         * GestureDetector report them.
         */
        private static final int SWIPE_MIN_DISTANCE = 100;
        private static final int SWIPE_MAX_OFF_PATH = 100;
        private static final int SWIPE_THRESHOLD_VELOCITY = 100;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d("OnFling", "Layout");

            // A horizontal swipe to the right shows the previous page, to the left the next one
            float dist = e2.getX() - e1.getX();
            // Start at (300, 500) and end at (150, 540) at -800 px/s: drift 40 < 100, speed 800 ≥
            // 100 and |dist| 150 ≥ 100, so this leftward fling shows the next page.
            if (Math.abs(e1.getY()-e2.getY()) < SWIPE_MAX_OFF_PATH && Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY && Math.abs(dist)>=SWIPE_MIN_DISTANCE) {
                if(dist>0) {
                    prevQuestion(null);
                }else{
                    nextQuestion(null);
                }
                return true;
            } else {
                return false;
            }
        }
    }
    @Override
    protected void onDestroy() {
        // The cursor stays open for the whole life of the activity, so it is closed only here.
        mCur.close();
        super.onDestroy();
    }

    public void goback(View view){
        this.finish();
    }

    /**
     * Shares a fixed invitation message rather than the page on screen.
     */
    public void  Share(View view){
        Intent sharing_intent = new Intent(Intent.ACTION_SEND);
        sharing_intent.setType("text/plain");
        String shareBody = "Ace your TNPSC exams with our pocket app.\n\n Download 'Pocket TNPSC' : https://play.google.com/store/apps/details?id=com.elmedor.pocket.tnpsc";
        sharing_intent.putExtra(Intent.EXTRA_SUBJECT, "Pocket TNPSC");
        sharing_intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharing_intent, "Share via"));
    }
}
