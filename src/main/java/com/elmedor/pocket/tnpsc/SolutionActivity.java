/*
 * Shows one question and its solution passed in by the launching intent, with a position counter
 * and a banner ad, and lets the user close the screen or share the text. onCreate copies every
 * extra into fields once, and Share later builds its message from the question and solution
 * fields, so it relies on onCreate having run first.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SolutionActivity extends AppCompatActivity {

    private String topic, solution, question;
    private int totalQuestions, count;
    private TextView tv_question, tv_solution, tv_qno;
    private DataBaseAdapter dataBaseAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Intent intent = getIntent();
        topic = intent.getStringExtra("topic");
        // The counter reads qno over totalQues, so extras 3 and 20 show "3/20"; when an extra is
        // absent the default given here is used instead.
        totalQuestions = intent.getIntExtra("totalQues", 1);
        count = intent.getIntExtra("qno", 2);
        solution = intent.getStringExtra("solution");
        question = intent.getStringExtra("question");

        TextView heading = (TextView)findViewById(R.id.heading);
        // The topic extra must be present, since its upper-cased form becomes the heading.
        heading.setText(topic.toUpperCase());

        tv_question = (TextView)findViewById(R.id.question);
        tv_qno = (TextView)findViewById(R.id.qno);
        tv_solution = (TextView)findViewById(R.id.solutions);

        tv_question.setText(question);
        tv_solution.setText(solution);
        tv_qno.setText(count+"/"+totalQuestions);
    }

    public void goback(View v){
        this.finish();
    }
    /**
     * Sends the question and solution as plain text through the system chooser, so the user picks
     * the target app; each part gets its own label and line.
     */
    public void Share(View view){
        Intent sharing_intent = new Intent(Intent.ACTION_SEND);
        sharing_intent.setType("text/plain");
        String shareBody = "Question : \n"+question+"\n\n Solution : \n"+solution;
        sharing_intent.putExtra(Intent.EXTRA_SUBJECT, "Pocket TNPSC");
        sharing_intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharing_intent, "Share via"));
    }
}
