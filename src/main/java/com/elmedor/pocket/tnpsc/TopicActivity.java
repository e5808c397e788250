/*
 * Shows a list of topic buttons for one app section and opens the matching screen when a button is
 * tapped. onCreate reads the section title from the launching intent and the language from shared
 * preferences, then points the shared topics field at one of the built-in label arrays. The inner
 * adapter reads that same field and the section title to draw one button per entry and to choose
 * the next activity and its extras on click. The field must be set before the adapter is attached,
 * since the adapter reads it as soon as the list asks for rows.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class TopicActivity extends AppCompatActivity {
    /**
     * Holds whichever label array onCreate picked. The adapter reads it for the row count, button
     * text and click extras, so it is never copied or changed after onCreate.
     */
    private String[] topics;
    /**
     * Loaded once in onCreate and reused for the section title and for every button.
     */
    private Typeface custom_font;
    private String language;
    /**
     * The raw title from the intent. It is compared against the same fixed strings in onCreate and
     * again in each click, so both places must stay in step.
     */
    private String section;

    // Banner Advertisement...
    private AdView mAdView;

    /**
     * Set only in the final fallback branch of onCreate, to "E" or "T". For the eight fixed
     * section titles it stays null.
     */
    private String lang;
    /**
     * Each English array below has a Tamil partner of the same length, with entries in the same
     * order, as the shared group prefixes show.
     */
    private String[] topicsPreviousEnglish = { "G1-2017-General Studies", "G1-2015-General Studies", "G2-2015-General Studies", "G2-2015-General English", "G2A-2017-General Studies", "G2A-2017-General English", "G4-2016-General Studies", "G4-2016-General English" };
    private String[] topicsPreviousTamil = { "G1-2017-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1", "G1-2015-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1", "G2-2015-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1", "G2-2015-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "G2A-2017-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1", "G2A-2017-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "G4-2016-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1", "G4-2016-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0ba4\u0bae\u0bbf\u0bb4\u0bcd" };
    private String[] topicsModelEnglish = { "G1-General Studies", "G1-General English", "G2-General Studies", "G2-General English", "G2A-General Studies", "G2A-General English", "G4-General Studies", "G4-General English" };
    private String[] topicsModelTamil = { "G1-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1", "G1-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "G2-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1", "G2-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "G2A-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1", "G2A-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "G4-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1", "G4-\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0ba4\u0bae\u0bbf\u0bb4\u0bcd" };
    private String[] topicsSyllabusEnglish = { "GROUP-I", "GROUP-II", "GROUP-IIA", "GROUP-IV" };
    private String[] topicsSyllabusTamil = { "குரூப் 1", "குரூப் 2", "குரூப் 2A", "குரூப் 4" };
    /**
     * This array and topicsEnglish both have twelve entries, and the practice click handler
     * indexes both with one position. Their length and order must match exactly.
     */
    private String[] topicsTamil = { "தமிழ்", "வரலாறு", "புவியியல்", "அரசியல்", "\u0baa\u0bc6\u0bbe\u0bb0\u0bc1\u0bb3\u0bbe\u0ba4\u0bbe\u0bb0\u0bae\u0bcd", "இயற்பியல்", "வேதியியல்", "தாவரவியல்", "விலங்கியல்", "கணினி", "திறனறிவு", "\u0baa\u0bc6\u0bbe\u0ba4\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1" };
    private String[] topicsEnglish = { "English", "History", "Geography", "Politics", "Economics", "Physics", "Chemistry", "Botany", "Zoology", "Computer", "Aptitude", "GK" };
    private String[] topicsBooksTamil = { "ஆறாம் வகுப்பு", "ஏழாம் வகுப்பு", "எட்டாம் வகுப்பு", "ஒன்பதாம் வகுப்பு", "பத்தாம் வகுப்பு" };
    private String[] topicsBooksEnglish = { "STD VI", "STD VII", "STD VIII", "STD IX", "STD X" };


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The layout must be set before any findViewById call, or those lookups find nothing.
        setContentView( R.layout.activity_topics );

        // Banner Advertisement...
        mAdView = (AdView) findViewById( R.id.adView );
        // A default request with no targeting options, sent to the banner view from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd( adRequest );

        // Section title with custom Application Typeface...
        section = getIntent().getStringExtra( "selected" );
        TextView text = (TextView) findViewById( R.id.section );
        custom_font = Typeface.createFromAsset( getAssets(), "fonts/Chalkboard-Bold.ttf" );
        // The launching intent must carry a "selected" extra, because the value is used directly
        // here and in every comparison below.
        text.setText( section.toUpperCase() );
        text.setTypeface( custom_font );

        // Determine the Application Language...
        SharedPreferences preferences = getSharedPreferences( "TNPSC", Context.MODE_PRIVATE );
        // When no language has been saved yet, "English" is assumed.
        language = preferences.getString( "Language", "English" );

        // Select the Corresponding Array...
        if ( section.equals( "BOOKS" ) )
            topics = topicsBooksEnglish;

        else if ( section.equals( "புத்தகங்கள்" ) )
            topics = topicsBooksTamil;

        else if ( section.equals( "TNPSC SYLLABUS" ) )
            topics = topicsSyllabusEnglish;

        else if ( section.equals( "TNPSC பாடத்திட்டங்கள்" ) )
            topics = topicsSyllabusTamil;

        else if ( section.equals( "PREVIOUS PAPERS" ) )
            topics = topicsPreviousEnglish;

        else if ( section.equals( "முந்தைய கேள்வித் தாள்கள்" ) )
            topics = topicsPreviousTamil;

        else if ( section.equals( "MODEL PAPERS" ) )
            topics = topicsModelEnglish;

        else if ( section.equals( "மாதிரி கேள்வி தாள்கள்" ) )
            topics = topicsModelTamil;

        else if ( language.equals( "English" ) ) {
            topics = topicsEnglish;
            lang = "E";
        }
        else {
            topics = topicsTamil;
            lang = "T";
        }


        // Set the adapter for the List View...
        ListView grid = (ListView) findViewById( R.id.topicsList );
        // Created only after topics is assigned. The list calls getCount right away, and that call
        // reads topics.length.
        grid.setAdapter( new MyAdapter( this ) );
    }


    // Return to the previous Activity...
    public void goback( View view ) {
        // Closes this screen, and the activity below it on the back stack is shown again.
        finish();
    }

    // Option to share the App on social networking sites...
    public void Share( View view ) {
        // Sends plain text through the system chooser, so the user picks the target app each time.
        Intent share = new Intent( android.content.Intent.ACTION_SEND );
        share.setType( "text/plain" );
        share.putExtra( Intent.EXTRA_SUBJECT, "Pocket TNPSC" );
        share.putExtra( Intent.EXTRA_TEXT,
                "Ace your TNPSC exams with our pocket app.\n\n Download 'Pocket TNPSC' : https://play.google.com/store/apps/details?id=com.elmedor.pocket.tnpsc"
        );
        startActivity( Intent.createChooser( share, "Share via" ) );
    }


    // Custom List View adapter...
    public class MyAdapter extends BaseAdapter {
        /**
         * The adapter is an inner class, so it reads the activity's topics, section and
         * custom_font fields directly. The inflater is built once from the given context and
         * reused for every new row.
         */
        private LayoutInflater layoutInflater;
        private Context context;

        MyAdapter( Context con ) {
            context = con;
            layoutInflater = LayoutInflater.from( context );
        }

        @Override
        public int getCount() {
            // One row per label in the chosen array, for example five for BOOKS or twelve for
            // subjects.
            return topics.length;
        }

        @Override
        public Object getItem( int i ) {
            return topics[ i ];
        }

        @Override
        public long getItemId( int i ) {
            // Rows have no stable identity beyond their position, so the position serves as the
            // id.
            return i;
        }

        @Override
        public View getView( final int i, View convertView, ViewGroup viewGroup ) {
            // Re-use the View...
            if ( convertView == null )
                convertView = layoutInflater.inflate( R.layout.list_topics, viewGroup, false );

            // Topic Button with a rotating background colour...
            Button topicName = (Button) convertView.findViewById( R.id.topicName );
            // A recycled convertView still holds the previous row's text, background and listener.
            // All three are set again on every call so no stale values remain.
            topicName.setText( topics[ i ].toUpperCase() );
            topicName.setTypeface( custom_font );
            // The colour cycles every four rows. For example, row 5 gives 5 % 4 = 1, so the button
            // is red, and row 8 gives 0, so it is yellow.
            int j = i % 4;
            if ( j == 0 )
                topicName.setBackgroundResource( R.drawable.yellow );
            else if ( j == 1 )
                topicName.setBackgroundResource( R.drawable.red );
            else if ( j == 2 )
                topicName.setBackgroundResource( R.drawable.green );
            else if ( j == 3 )
                topicName.setBackgroundResource( R.drawable.blue );

            // Give click functionality to the Topic Button...
            topicName.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {

                    // The handler captures the final position i and checks section again when
                    // tapped. Every branch accepts both the English and the Tamil title of a
                    // section.
                    if ( section.equals( "BOOKS" ) || section.equals( "புத்தகங்கள்" ) ) {
                        Intent intent = new Intent( context, BooksActivity.class );
                        intent.putExtra( "standard", topics[ i ] );
                        startActivity( intent );
                    }

                    else if ( section.equals( "TNPSC SYLLABUS" ) || section.equals( "TNPSC பாடத்திட்டங்கள்" ) ) {
                        Intent intent = new Intent( context, SyllabusActivity.class );
                        intent.putExtra( "exam", topics[ i ] );
                        startActivity( intent );
                    }

                    else if ( section.equals( "பயிற்சி கேள்விகள்" ) || section.equals( "PRACTICE QUESTIONS" )  ) {
                        // English and Aptitude have their own sub-topic list...
                        if ( topics[ i ].equals( "English" ) || topics[ i ].equals( "Aptitude" ) ) {
                            // Only the English and Aptitude labels go to the sub-topic screen. The
                            // label text itself is passed as the "topic" extra.
                            Intent intent = new Intent( context, EnglishTopicActivity.class );
                            intent.putExtra( "topic", topics[ i ] );
                            startActivity( intent );
                        }
                        else {
                            // Here topics is either topicsEnglish or topicsTamil, so position i
                            // names the same subject in both arrays. Both names are sent,
                            // whichever language is on screen.
                            Intent intent = new Intent( context, QuestionActivity.class );
                            intent.putExtra( "topic", topicsEnglish[ i ] );
                            intent.putExtra( "topicTamil", topicsTamil[ i ] );
                            startActivity( intent );
                        }
                    }

                    else if ( section.equals( "முந்தைய கேள்வித் தாள்கள்" ) || section.equals( "PREVIOUS PAPERS" )  ) {
                        // Previous papers open the test screen with the tapped label and the mode
                        // string "Previous".
                        Intent intent = new Intent( context, TestActivity.class );
                        intent.putExtra( "paper", topics[ i ] );
                        intent.putExtra( "mode", "Previous" );
                        startActivity( intent );
                    }

                    else {
                        // Covers the model paper titles and any title not matched above, opening
                        // the test screen with mode "Model".
                        Intent intent = new Intent( context, TestActivity.class );
                        intent.putExtra( "paper", topics[ i ] );
                        intent.putExtra( "mode", "Model" );
                        startActivity( intent );
                    }

                }
            } );

            // Return the new View...
            return convertView;
        }
    }
}
