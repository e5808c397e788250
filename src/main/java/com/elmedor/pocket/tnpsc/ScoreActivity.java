/*
 * Summarises a finished test from two parallel arrays in the intent: selected answers, with null
 * for skipped questions, and correct answers. onCreate counts correct, incorrect and unanswered
 * entries and shows the three counts. It fills a grid of question numbers coloured by the same
 * rule and draws the counts as a pie through calculateData and MyGraphview. Tapping a number
 * reopens TestActivity on that question with both arrays.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class ScoreActivity extends AppCompatActivity {

    /**
     * Side of the pie's square in pixels; MyGraphview reads it when constructed, so onCreate sets
     * it before building the chart.
     */
    private int pc_size;
    private String[] selected_answer, correct_answer;
    /**
     * Slice colours by index, in the same order as values: correct, incorrect, unanswered.
     */
    private String colors[] = {"#8dc63f", "#f44d40", "#f4ca19"};
    /**
     * Holds the three counts first, then the degrees that calculateData turns them into.
     */
    private float[] values = new float[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        final Intent intent = getIntent();
        // Both arrays need at least totalQuestions entries; index i is question i + 1.
        int totalQuestions = intent.getIntExtra("totalQues", 1);
        selected_answer = intent.getStringArrayExtra("selected");
        correct_answer = intent.getStringArrayExtra("correct");

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        int correct = 0, incorrect = 0, unanswered = 0;
        for (int i = 0; i < totalQuestions; i++) {
            // A null selection counts as unanswered; otherwise the selected string is compared
            // with the correct one by equals.
            if (selected_answer[i] == null) {
                unanswered++;
            } else {
                if (selected_answer[i].equals(correct_answer[i]))
                    correct++;
                else
                    incorrect++;
            }
        }
        values[0] = correct;
        values[1] = incorrect;
        values[2] = unanswered;

        GridView gridView = (GridView) findViewById(R.id.numbers);
        TextView c = (TextView) findViewById(R.id.correctNum);
        TextView ic = (TextView) findViewById(R.id.incorrectNum);
        TextView ua = (TextView) findViewById(R.id.unansweredNum);
        c.setText(String.format(Locale.US, "%d", correct));
        ic.setText(String.format(Locale.US, "%d", incorrect));
        ua.setText(String.format(Locale.US, "%d", unanswered));

        String[] ques_numbers = new String[totalQuestions];
        for (int i = 0; i < totalQuestions; i++) {
            ques_numbers[i] = Integer.toString(i + 1);
        }
        // Each cell shows a question number coloured by the same rule as the counts: yellow for
        // unanswered, green for correct, red for incorrect.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.grid_numbers, ques_numbers) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                if (selected_answer[position] == null)
                    ((TextView) view).setTextColor(getResources().getColor(R.color.yellow));
                else if (selected_answer[position].equals(correct_answer[position]))
                    ((TextView) view).setTextColor(getResources().getColor(R.color.green));
                else
                    ((TextView) view).setTextColor(getResources().getColor(R.color.red));

                return view;
            }
        };
        gridView.setAdapter(adapter);
        //load clicked questions
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
                // The cell text is the 1-based number, so parsing it gives quesNumber directly;
                // paper and mode are copied from the incoming intent, and fromScore tells
                // TestActivity where it was opened from.
                String question_number = (String) ((TextView) view).getText();

                final Intent myIntent = new Intent(getBaseContext(), TestActivity.class);
                myIntent.putExtra("paper", intent.getStringExtra("paper"));
                myIntent.putExtra("mode", intent.getStringExtra("mode"));
                myIntent.putExtra("fromScore", true);
                myIntent.putExtra("selected", selected_answer);
                myIntent.putExtra("correct", correct_answer);
                myIntent.putExtra("quesNumber", Integer.parseInt(question_number));
                startActivity(myIntent);
            }
        });

        TextView tv_score = (TextView) findViewById(R.id.tv_score);
        RelativeLayout rg = (RelativeLayout) findViewById(R.id.chart);
        // The pc_size resource is in dp and is converted to pixels here.
        pc_size = dpToPixel(getResources().getInteger(R.integer.pc_size), this);

        // Example: 6 correct, 3 incorrect and 1 unanswered become 216, 108 and 36 degrees.
        values = calculateData(values);
        MyGraphview mg = new MyGraphview(this, values);
        rg.addView(mg);

        // Moves the score text to the top of its parent's drawing order.
        tv_score.bringToFront();
    }


    /**
     * Pie chart of precomputed sweep angles, drawn as consecutive wedges inside a pc_size square
     * at the view's top-left, starting at angle 0 (pointing right) and turning clockwise.
     */
    public class MyGraphview extends View {
        private float[] value_degree;
        RectF rectf = new RectF(0, 0, pc_size, pc_size);
        float startAngle = 0;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public MyGraphview(Context context, float[] values) {
            super(context);

            // The angles are copied, so later changes to the caller's array do not reach the
            // chart.
            value_degree = new float[values.length];

            for (int i = 0; i < values.length; i++) {
                value_degree[i] = values[i];
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            for (int i = 0; i < value_degree.length; i++) {
                paint.setColor(Color.parseColor(colors[i]));

                // startAngle is not reset, so a second onDraw call starts the slices wherever the
                // last pass stopped.
                canvas.drawArc(rectf, startAngle, value_degree[i], true, paint);
                startAngle += value_degree[i];
            }
        }
    }


    /**
     * Scales each count to its share of 360 degrees in place and returns the same array; the
     * results add up to 360 whenever the counts add up to more than zero.
     */
    private float[] calculateData(float[] values) {

        float count = 0;
        for (int i = 0; i < values.length; i++)
            count += values[i];

        for (int i = 0; i < values.length; i++)
            values[i] = (values[i]/count)*360.0f;

        return values;
    }

    private static Float scale;
    /**
     * density is read once and cached in a static field for every later call; the product is
     * truncated, e.g. 150 dp at density 1.5 gives 225 px.
     */
    public static int dpToPixel(int dp, Context cxt) {
        if (scale == null)
            scale = cxt.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    public void goback(View view) {
        finish();
    }
}
