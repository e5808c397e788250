// Stand-in for Google Mobile Ads' AdView, which is not served here: a plain band where the
// banner would be. It loads and shows no advertisement.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grey band is this stub's own; the real AdView shows a loaded banner instead.
        setBackgroundColor(Color.LTGRAY);
    }

    /** Loads nothing: there is no ad service behind this stand-in. */
    public void loadAd(AdRequest request) {
    }
}
