/*
 * Shows the subject list for one school standard and opens PdfActivity with a link id when a
 * subject is tapped. onCreate reads the "standard" intent extra and the Language preference. From
 * those it picks the topic-name array and sets arrayIndex to 1 for English or 0 otherwise.
 * MyAdapter draws one button per entry of topics using the shared custom_font. Each button's click
 * handler picks the link table for the standard, takes the row at the list position and the column
 * arrayIndex. Every link table therefore needs at least as many rows as the list shown for its
 * standard. The remaining view handlers show an info layout, open store pages, share a text, or
 * close the screen.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Contains list of topics
 */
public class BooksActivity extends AppCompatActivity {

    /**
     * Loaded once in onCreate and shared by the header and every list row.
     */
    private Typeface custom_font;
    private String[] topics; //holds the name of the topics in the concerned subject
    private String standard; //holds the name of clicked standard
    /**
     * Column picked in each link table row: 1 when the language is English, 0 otherwise.
     */
    private int arrayIndex; //used to get appropriate link

    //Names of the subjects or topics
    private String[] subjectsTamil = {"தமிழ் முதல் பருவம்", "தமிழ் இரண்டாம் பருவம்", "தமிழ் மூன்றாம் பருவம்", "கணிதம் முதல் பருவம்", "கணிதம் இரண்டாம் பருவம்", "கணிதம் மூன்றாம் பருவம்", "அறிவியல் முதல் பருவம்", "அறிவியல் இரண்டாம் பருவம்", "அறிவியல் மூன்றாம் பருவம்", "சமூக அறிவியல் முதல் பருவம்", "சமூக அறிவியல் இரண்டாம் பருவம்", "சமூக அறிவியல் மூன்றாம் பருவம்"};
    /**
     * Used for any standard other than VI, IX and X, giving twelve entries; position i lines up
     * with row i of seventh and eighth.
     */
    private String[] subjectsEnglish = {"ENGLISH-TERM I", "ENGLISH-TERM II", "ENGLIGH-TERM III", "MATHS-TERM I", "MATHS-TERM II", "MATHS-TERM III", "SCIENCE-TERM I", "SCIENCE-TERM II", "SCIENCE-TERM III", "SOCIAL-TERM I", "SOCIAL-TERM II", "SOCIAL-TERM III"};
    /**
     * Used for IX and X; its four entries line up with the four rows of ninth and tenth.
     */
    private String[] tenthTamil = {"தமிழ்", "கணிதம்", "அறிவியல்", "சமூக அறிவியல்"};
    private String[] tenthEnglish = {"ENGLISH", "MATHS", "SCIENCE", "SOCIAL"};
    private String[] sixthTamil = {"தமிழ்", "கணிதம்"};
    private String[] sixthEnglish = {"ENGLISH", "MATHS", "SCIENCE", "SOCIAL"};

    //Links
    private String[][] six = {
            {"17XnYshjSV368o4LMPcXZRvHPKM1E7rrJ", "1AHkAD3tmL86pPsn7SaNRHK1oXzm3m8y6"},
            {"1gkH24E0CBcIUwHSy4ohRq6Cl2fj9IyVj", "1wFZ3Nyv4a6u_ruQAtZ2PjSMQIntk5P3i"},
            {"0", "1ZewO4m-G6wAPDgA58gW-lkQWvhF-Sud3"},
            {"0", "1ei__r7Dq35npRDHB5PHNdvBeYZU2j0kb"}
    };

    /**
     * Each row is one list position; column 0 is read in Tamil mode, column 1 in English mode.
     */
    private String[][] seventh = {
            {"1tKyzme9oQtMMC7DMNQ3QBvwFy2Knx4Yo", "1gKioxk1Cg0MnAOi_PZQmQhDigDliwFYM"},
            {"1ltyh1_7hA0hlRDMji8Cw3XJO0cahaFRA", "1ohSyQstn2WNRdVGfN_fkOmZ2UR4G5lRr"},
            {"1dWCqZ28GOvCx3qDbuZqm_rts6er65Xza", "1_DWU7KvkORxdGP8vPGJF4AioqbFqe0vx"},
            {"1vVWd0o9l8f0aqxE2Y585Ji1Vqh_Qrq7L", "12pikN8_nmUJ7j-r_U2ubcejf_TP0FtuJ"},
            {"1il1rM57w7rzCIg1kS3GaFYggMi3SbmgE", "1g_7Yx6L65tI7dWDNv6DLlnsyrzY9noEc"},
            {"16uUmJx_sFvFuQdIR_M_4pH9bSalLgI7z", "14mgFi93ozPShftB2AWFr2a4MuSDNsYQz"},
            {"1i8fzLPKKnPpUbBRNE6PrnjMms9V-UCU2", "1LewvAOrWA3pUrsZPi5Ry1gsmVRQ45Ml9"},
            {"12kbzYIgX_2WEhcwx6FrIoLNmhIry1pH0", "18z51Rsy7I546xlQgIt_RJkZdSD-s2rXZ"},
            {"1BnPTi7cpNVvH_dPzDhVN9U4p1a43Cds5", "1tRkY0_xBKszImm488c3eYiEc6MP02wmi"},
            {"1ZvuH0Y5htgAov6_6iG2dkwGHCvEaJs8z", "1ReAvT-ttJfc2eM_Zx6Xak8gGu4M76VFW"},
            {"1n4esRTOImCzcHuBTZdXFrCWOKVdmgnOM", "1wFX9YEUfZESyN0K3i2lbx4xAnSMlG0wM"},
            {"1CmZiFPfdTgUUvN1pH4JA7kligvgVRLu0", "1winpNIM6X4WtlGBkF2oX-XYAjbzV9Ixv"}
    };

    private String[][] eighth = {
            {"1pAXYQx5jrachjsFkKmi4vsBn02CigjK_", "1m9j8atVuCPhjy9mDxdd8i_3OAxZ5U5bD"},
            {"1YsZNPQVULNzghkGwCbgy_fl_yZqdUK5D", "1OANK0djzOcIBAYw2i1Gmiu0o6V71pOFH"},
            {"1y3i1-0507ri2B8XMnfO8DmGzQ6JHossv", "1pPu59upacmHXSv6oG94RPSO_YWtyBi4B"},
            {"1g6x7KUIweJ5QJ1sMt1kQzvEyboVEHILe", "1ExV1dcLeenHsc7tsQj5BT3XGFu6-ycS4"},
            {"1i2SnkmmQEUmcOjyKOKmd0LzsXxWURpOx", "1QETvcIC2Ys_DHA_81tOMHxRruW5YSZwT"},
            {"1nxWRIRTed-7FCwgBjsc9TobcgNM3kQO7", "1nJPfy2OHDV5dgZD8pH8J3TlzM5s_1g6y"},
            {"1NTanLRj5aYhYCysLHQJ9Co0s7phjSnoj", "1QINFNcYEe92wsmSDlkNoJkfst_aSfgCm"},
            {"1H5cvsgdzx5PnMccvJIvs4BWDABnZHJbm", "1KsnwlGSB0NRiIRfQiw31m8WtIzY6s39s"},
            {"1PE8wJ6lr7eU6eCOCX_pOj0c7zi6N1cu7", "1Z-0jlSQ7eIlI4Ts-oYqJQOr-m4dNQszV"},
            {"1A4rWSnO53Dfn9QCtXZb54sP_gom_etQG", "1B0xjiZvdbRnoeMepU81OcPh3aFlCWpaq"},
            {"1eXNwTSZQE3k3gFig04P9h6JUfr_2pklq", "1HqpPdXNU0gzfE6O2e3_tGZYIGccWKR3u"},
            {"1kAt47cyzyMDLi5ekUvvvwOOWeEFj6wbi", "17OxvkvdgGO5zR6qH3Dugeclr9pUSmYjw"}
    };
    private String[][] ninth = {
            {"1ImaZs4rfZHdP4ko_36hvsAvUV7hsAj1Q", "1BE8_nAreEquxzSA8a20m1943kAMzM6pn"},
            {"16Wu7UpLnRihYzPkvoccXDB3916XC6QuU", "1mt1BJvBtcUeDfyAurrCGD8da6SiptND2"},
            {"10nuLlpHlxCIxVEVYmEnUMO_DVeXQxf1s", "1npoa1rai0aa90d3fPjA4uqEluYMA214d"},
            {"16evpDkTy3oJkxRv6OFt31aXfkvcNvKwF", "1nLoWYWOKRzIGoF_kNM-WyPlCMeLZ0Dul"}
    };
    private String[][] tenth = {
            {"1StAOHsfvwJz5LVOmCwGHzC0ARMJqPsZ9", "1A3rol3JV_FsuLvXUUXqnjBLcgndbmvzT"},
            {"18fuifq_r36IXRUpd_PhaN3bJcLvIgvr-", "16cp2y2tPMOE75uOiedYUhVEXZt5ZoCDz"},
            {"1fWbYOWr32KNDAdg803LZ8_OHT4llRZW4", "1hBGLteH0cNxOFr_XhIr1PijBVSW4ry6P"},
            {"13Y1C7JeoE-ou2Y6iLxFyWSLDROC373gd", "1cGfbdrJDe2zgRazlfYLIiGKSe1SYAH0m"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        //Initialize Admob
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The extra must be present, since standard is dereferenced here and again on every click.
        standard = getIntent().getStringExtra("standard");//retrieve the clicked standard name
        TextView section = (TextView) findViewById(R.id.section);

        custom_font = Typeface.createFromAsset(getAssets(), "fonts/Chalkboard-Bold.ttf");
        // Upper-casing affects only the header; every later comparison uses the raw value.
        section.setText(standard.toUpperCase());
        section.setTypeface(custom_font);

        SharedPreferences sharedPreferences = getSharedPreferences("TNPSC", MODE_PRIVATE);
        // Falls back to "English" when the key is unset; any other stored value takes the Tamil
        // branch.
        String language = sharedPreferences.getString("Language", "English"); //check the user prefs language settings

        if(language.equals("English")) {
            // For example, English with "STD IX" selects tenthEnglish (four buttons), while "STD
            // VII" falls through to subjectsEnglish (twelve buttons).
            if (standard.equals("STD VI"))
                topics = sixthEnglish;
            else if (standard.equals("STD X") || standard.equals("STD IX"))
                topics = tenthEnglish;
            else
                topics = subjectsEnglish;
            arrayIndex = 1;
        }
        else{
            // Tamil standard names must match exactly, or the twelve-entry list is used.
            if(standard.equals("ஆறாம் வகுப்பு")){
                topics=sixthTamil;
            }
            else if(standard.equals("ஒன்பதாம் வகுப்பு")||standard.equals("பத்தாம் வகுப்பு")){
                topics=tenthTamil;
            }
            else {
                topics = subjectsTamil;
            }
            arrayIndex=0;
        }

        //populate the list view
        ListView listView = (ListView) findViewById(R.id.topicsList);
        // The inner adapter reads topics and custom_font directly, so both must be set before it
        // is created here.
        MyAdapter adapter = new MyAdapter(this);
        listView.setAdapter(adapter);

    }

    //information about the app
    public void Info(View view) {
        // Replaces this activity's whole content with the info layout, so the topic list is no
        // longer shown.
        setContentView(R.layout.activity_info);
    }

    //redirect to google play to rate the app
    public void RateUs(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The market scheme is handled by an installed store app; startActivity throws
        // ActivityNotFoundException when no app can handle it.
        Uri uri = Uri.parse("market://details?id=com.elmedor.pocket.tnpsc");
        intent.setData(uri);
        startActivity(intent);
    }

    //link to more apps
    public void MoreApps(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Opens a store search for the publisher's other apps, again through the market scheme.
        Uri uri = Uri.parse("market://search?q=pub:Anna Fielding");
        intent.setData(uri);
        startActivity(intent);
    }

    public void goback(View view) {
        // Finishing returns to whatever screen started this activity.
        finish();
    }

    //share the app link with friends
    public void Share(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        //Type of data
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Pocket TNPSC");
        intent.putExtra(Intent.EXTRA_TEXT, "Ace your TNPSC exams with our pocket app.\n\n Download 'Pocket TNPSC' : https://play.google.com/store/apps/details?id=com.elmedor.pocket.tnpsc");

        // The chooser makes the user pick the target app each time, instead of letting one app
        // become the default.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    //Contains adapter
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater layoutInflater;

        MyAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // One row for each topic name chosen in onCreate.
            return topics.length;
        }

        //return the name of the topic at a specified index
        @Override
        public Object getItem(int position) {
            return topics[position];
        }

        //return the id of the topic at the specified index
        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because the rows are a fixed array.
            return position;
        }

        //return a view for the topic what will be drawn on the screen
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //set the layout file to list_topics.xml
            if (convertView == null)
                convertView = layoutInflater.inflate(R.layout.list_topics, parent, false);
            // A recycled convertView keeps its old text, background and listener, so each one is
            // set again below.
            Button topicName = (Button) convertView.findViewById(R.id.topicName);
            topicName.setText(topics[position]);
            topicName.setTypeface(custom_font);

            //set different background for the buttons
            int n = position % 4;
            // The colour cycles every four rows; for example, position 5 gives 5 % 4 = 1, which is
            // red.
            if (n == 0) {
                topicName.setBackgroundResource(R.drawable.yellow);
            } else if (n == 1) {
                topicName.setBackgroundResource(R.drawable.red);
            } else if (n == 2) {
                topicName.setBackgroundResource(R.drawable.green);
            } else if (n == 3) {
                topicName.setBackgroundResource(R.drawable.blue);
            }

            // Setting a listener replaces the one from the row's earlier binding, so a recycled
            // button never opens a stale link.
            topicName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays empty when standard matches none of the names below.
                    String link = "";
                    // For example, English "STD VII" at position 3 reads seventh[3][1].
                    if (standard.equals("STD VI") || standard.equals("ஆறாம் வகுப்பு"))
                        link = six[position][arrayIndex];
                    else if (standard.equals("STD VII") || standard.equals("ஏழாம் வகுப்பு"))
                        link = seventh[position][arrayIndex];
                    else if (standard.equals("STD VIII") || standard.equals("எட்டாம் வகுப்பு"))
                        link = eighth[position][arrayIndex];
                    else if (standard.equals("STD IX") || standard.equals("ஒன்பதாம் வகுப்பு"))
                        link = ninth[position][arrayIndex];
                    else if (standard.equals("STD X") || standard.equals("பத்தாம் வகுப்பு"))
                        link = tenth[position][arrayIndex];

                    //get the link and pass it to PdfActivity for display
                    Log.d("URL INDEX", Integer.toString(arrayIndex));
                    Log.d("URL", link);
                    // PdfActivity receives the chosen id under the "link" extra.
                    Intent intent = new Intent(getBaseContext(), PdfActivity.class);
                    intent.putExtra("link", link);
                    startActivity(intent);
                }
            });

            // The same view object is returned, whether it was recycled or newly inflated.
            return convertView;
        }
    }
}
