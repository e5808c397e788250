package com.elmedor.pocket.tnpsc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does: every run starts on the home screen, behind the licence
 * agreement, and follows the screens that the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Launches the home screen and accepts the licence agreement through its dialog. */
    protected static MainActivity launch() {
        // setup runs the screen through create, start and resume, so the licence dialog is already
        // showing here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Accepting stores the flag, so later builds in the same test show no licence dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        return main;
    }

    /** Launches the home screen and switches the app to Tamil through its Language button. */
    protected static MainActivity launchInTamil() {
        MainActivity main = launch();
        // The Language button only asks; the switch happens on the positive button below.
        press(main, "தமிழ் / English");
        press(DialogInterface.BUTTON_POSITIVE);
        return main;
    }

    protected static AlertDialog dialog() {
        // Only the newest dialog is checked, and an older one still open is ignored.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    protected static void press(int button) {
        dialog().getButton(button).performClick();
        // Runs the work the click handler posted to the main looper before the test asserts
        // anything.
        shadowOf(getMainLooper()).idle();
    }

    /** Builds the screen that the given one started last, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each started intent is taken once. A second call returns the next one, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the screen gets the same extras it would get on a
        // device.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a section of the home screen and builds the screen that row position of its list starts. */
    protected static <T extends Activity> T open(MainActivity main, String section, int position, Class<T> type) {
        press(main, section);
        TopicActivity topics = next(main, TopicActivity.class);
        clickRow(topics, position);
        return next(topics, type);
    }

    /** The text that the last Share of the given screen hands to the chooser. */
    protected static String shared(Activity from) {
        // Takes the next started intent, so call it right after Share with nothing started in
        // between.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The view of the screen that shows exactly the given text. */
    protected static TextView find(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches parts of a text and ignores case, hence the exact
        // comparison. Hidden views are skipped so that a label on another page is never pressed.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (view.isShown() && ((TextView) view).getText().toString().equals(label))
                return (TextView) view;
        throw new AssertionError("nothing shows " + label);
    }

    /** Presses the button that shows the given text. */
    protected static void press(Activity activity, String label) {
        find(activity, label).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the button of row position in a list of topics. */
    protected static void clickRow(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.topicsList);
        // A fresh row from the adapter works for rows outside the visible part of the list too.
        // The click is not followed by an idle.
        list.getAdapter().getView(position, null, list).findViewById(R.id.topicName).performClick();
    }

    /** The label of row position in a list of topics. */
    protected static String rowText(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.topicsList);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.topicName)).getText().toString();
    }

    /** The drawable resource that an image view shows, or 0 for none. */
    protected static int mark(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // Compares by the resource the drawable was made from, so tests can check against
        // R.drawable values.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls a text view into sight, as Android does for a focused one, and checks that it shows whole between two bars. */
    protected static void assertShownBetween(Activity activity, int above, int id, int below) {
        TextView view = (TextView) activity.findViewById(id);
        // immediate=true scrolls without animation, so a single idle is enough.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(getMainLooper()).idle();
        // Text height plus padding fits inside the view, so no line is cut off.
        assertTrue(view.getTotalPaddingTop() + view.getLayout().getHeight() + view.getTotalPaddingBottom() <= view.getHeight());
        View barAbove = activity.findViewById(above);
        assertTrue(top(view) >= top(barAbove) + barAbove.getHeight());
        assertTrue(top(view) + view.getHeight() <= top(activity.findViewById(below)));
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Window coordinates, so views in different parents can be compared.
        return location[1];
    }

    /** A quick horizontal fling across the middle of the screen. */
    protected static void swipe(Activity activity, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        // Every event uses the same y, so only the x distance decides the direction. For example,
        // 300 to 50 is a 250 px move to the left.
        float y = 300;
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        // The whole gesture takes 100 ms, which keeps it quick enough to be a fling.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** A single tap on a view, confirmed once the double-tap time has passed. */
    protected static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling one second passes the double-tap timeout, so a handler that waits for a confirmed
        // single tap gets to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
