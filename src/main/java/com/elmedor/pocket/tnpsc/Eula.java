package com.elmedor.pocket.tnpsc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

/**
 * The licence agreement, shown over the given screen until the user accepts it. Accepting is kept
 * in the "TNPSC" preferences; declining closes the screen and with it the app.
 */
public class Eula {
    private static final String PREF_ACCEPTED = "EulaAccepted";
    private final Activity mActivity;

    public Eula(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        final SharedPreferences pref = mActivity.getSharedPreferences("TNPSC", Context.MODE_PRIVATE);
        // Only a stored true skips the dialog. Declining stores nothing, so the next start asks
        // again.
        if (pref.getBoolean(PREF_ACCEPTED, false))
            return;
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.eula_title)
                .setMessage(R.string.eula)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // commit writes before returning, so the acceptance is kept even if the
                        // app stops right after.
                        pref.edit().putBoolean(PREF_ACCEPTED, true).commit();
                    }
                })
                .setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Finishing the screen under the dialog is what closes the app.
                        mActivity.finish();
                    }
                }).show();
    }
}
