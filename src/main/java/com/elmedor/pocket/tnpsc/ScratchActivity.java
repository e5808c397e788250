/*
 * Shows a question above a blank ScratchPad for rough working. The pad is built in code and added
 * into the drawview layout. The pencil, eraser and clear buttons only switch or reset its mode,
 * and Share sends the question text through the system chooser.
 */
package com.elmedor.pocket.tnpsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ScratchActivity extends Activity {
    ScratchPad scratchPad;
    private String question;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_roughdraft);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        LinearLayout drawView = findViewById(R.id.drawview);
        scratchPad = new ScratchPad(this);
        scratchPad.setTag("Scratch");
        drawView.addView(scratchPad);

        Intent myIntent = getIntent();
        // The question comes from the caller's "question" extra and is kept for Share.
        question = myIntent.getStringExtra("question");
        TextView question_tv = findViewById(R.id.question);
        question_tv.setText(question);

    }

    public void goback(View v) {
        finish();
    }

    public void Share(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareBody = "Check out this TNPSC Question : " + "\n" + question;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Pocket TNPSC");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Wipes every stroke and returns the pad to pencil mode.
     */
    public void ClearAll(View v) {
        scratchPad.clearDrawing();
    }

    public void Pencil(View v) {
        scratchPad.startDrawing();
    }

    public void Eraser(View v) {
        scratchPad.startErasing();
    }
}
