/*
 * Lists the distinct English topics ("E") of the section named by the "topic" intent extra, with
 * that section also used as the table name. The database is opened, queried once into the topics
 * field and closed within onCreate. The inner adapter turns each topic into a button, and tapping
 * it starts QuestionActivity with the topic and section as extras. A banner ad and a share action
 * are also wired up.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class EnglishTopicActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate and read by MyAdapter for count, items and click extras.
     */
    private ArrayList<String> topics;
    private String title;
    /**
     * Shared with MyAdapter, so it is set in onCreate before the adapter is attached.
     */
    private Typeface custom_font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        // The launching intent must carry "topic", or toUpperCase below throws on null.
        title = intent.getStringExtra("topic");
        TextView section = (TextView) findViewById(R.id.section);
        custom_font = Typeface.createFromAsset(getAssets(),
                "fonts/Chalkboard-Bold.ttf");
        section.setText(title.toUpperCase());
        section.setTypeface(custom_font);

        DataBaseAdapter mDbHelper = new DataBaseAdapter(this);
        mDbHelper.createDatabase();
        mDbHelper.open();
        topics = mDbHelper.getTopics(title, "E");
        mDbHelper.close();
        ListView topiclist = (ListView) findViewById(R.id.topicsList);
        topiclist.setAdapter(new MyAdapter(this));

    }

    /**
     * An inner class, so it reads the activity's topics, title and custom_font directly.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;

        MyAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A recycled row view is reused as is, so every call below resets text, typeface,
            // background and listener.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_topics,
                        parent, false);
            }

            Button button = (Button) convertView.findViewById(R.id.topicName);
            button.setText(topics.get(position).toUpperCase());
            button.setTypeface(custom_font);

            // Backgrounds cycle every four rows: position 5 gives 5 % 4 = 1, which is red.
            switch (position % 4) {
                case 0:
                    button.setBackgroundResource(R.drawable.yellow);
                    break;
                case 1:
                    button.setBackgroundResource(R.drawable.red);
                    break;
                case 2:
                    button.setBackgroundResource(R.drawable.green);
                    break;
                case 3:
                    button.setBackgroundResource(R.drawable.blue);
                    break;
            }

            // Replaced on each bind so that a recycled button opens the current row's topic,
            // captured through the final position.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getBaseContext(),
                            QuestionActivity.class);
                    intent.putExtra("engTopic", topics.get(position));
                    intent.putExtra("topic",title);

                    startActivity(intent);
                }

            });
            return convertView;
        }

    }

    public void goback(View v) {
        finish();
    }

    /**
     * Opens the system chooser with a plain-text subject and message.
     */
    public void Share(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Pocket TNPSC");
        shareIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Ace your TNPSC exams with our pocket app.\n\n Download 'Pocket TNPSC' : https://play.google.com/store/apps/details?id=com.elmedor.pocket.tnpsc");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

}
