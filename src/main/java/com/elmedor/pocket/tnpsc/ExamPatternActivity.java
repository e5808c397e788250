/*
 * Shows five exam-pattern images one at a time under a heading taken from the "selected" intent
 * extra. cnt indexes patterns, and page_no is the 1-based label kept equal to cnt + 1. Both wrap
 * around at either end. nextQuestion and prevQuestion take a View, and a horizontal fling calls
 * them with null. Every touch is routed through one GestureDetector, both from dispatchTouchEvent
 * and from the layout's touch listener.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ExamPatternActivity extends AppCompatActivity {
	private int cnt=0;
	private TextView page;
	private int page_no=1;
	/**
	 * Page order for the carousel. Its length sets both the wrap point and the "n/5" label.
	 */
	private int[] patterns={R.drawable.group1_pre,R.drawable.group1,R.drawable.group2,R.drawable.group2_a,R.drawable.group4};
	private GestureDetector gestureDetector1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

		Intent intent=getIntent();
		String para=intent.getStringExtra("selected");
		TextView heading=(TextView)findViewById(R.id.heading);
		page=(TextView)findViewById(R.id.page_no);

		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Chalkboard-Bold.ttf");

		heading.setText(para);
		heading.setTypeface(custom_font);
		page.setTypeface(custom_font);

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		AdView mAdView=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Must run after page is found, since showPattern writes the page label.
		showPattern();

		RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
		gesturedetector = new GestureDetector(this, new MyGestureListener());
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gesturedetector.onTouchEvent(event);

				return true;
			}
		});
	}

	public void showPattern(){
			ImageView iv=(ImageView)findViewById(R.id.iv_pattern);
			iv.setImageResource(patterns[cnt]);
			page.setText(page_no+"/"+patterns.length);
	}

	/**
	 * At the end it wraps: cnt 4 becomes 5, which equals the length, so it resets to 0 and the
	 * label to 1.
	 */
	public void nextQuestion(View v) {
			cnt++;page_no++;
			if(cnt==patterns.length){cnt=0;page_no=1;}
			showPattern();
		}

		/**
		 * At the start it wraps: cnt 0 becomes -1, so it is set to 4 and the label to 5.
		 */
		public void prevQuestion(View v){
			cnt--;page_no--;
			if(cnt<0){cnt=patterns.length-1;page_no=patterns.length;}
			showPattern();
		}

	/**
	 * Normal dispatch runs first so child views still get the event, then the detector sees it
	 * too, which lets swipes work over any child.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return gesturedetector.onTouchEvent(ev);
	}

	private GestureDetector gesturedetector;

	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MAX_OFF_PATH = 100;
		private static final int SWIPE_MIN_DISTANCE = 100;
		private static final int SWIPE_THRESHOLD_VELOCITY = 100;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
			Log.d("OnFling", "Layout");
			float x1 = e1.getX();
			float x2 = e2.getX();
			float y1 = e1.getY();
			float y2= e2.getY();
			float diffX = x2 - x1; //Left to Right, Right to Left
			float diffY = y1 - y2;
			if (Math.abs(diffY) < SWIPE_MAX_OFF_PATH
					&& Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY
					&& Math.abs(diffX) >= SWIPE_MIN_DISTANCE) {
				if (diffX > 0)
					prevQuestion(null); // Previous question
				else
					nextQuestion(null); // Next question
				return true;
			}
			return false;
		}
	}

	/**
	 * Closes this screen and returns to the one that launched it.
	 */
	public void goback(View v){
			ExamPatternActivity.this.finish();
	}

	public void Share(View v)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Pocket TNPSC");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Ace your TNPSC exams with our pocket app.\n\n Download 'Pocket TNPSC' : https://play.google.com/store/apps/details?id=com.elmedor.pocket.tnpsc");
		startActivity(Intent.createChooser(shareIntent, "Share via"));
	}
}
