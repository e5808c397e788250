/*
 * Shows a Google Drive file inside a WebView, using the file ID passed in the "link" extra, with a
 * banner ad loaded first. The ID is placed into an iframe that points at Drive's preview page, and
 * that HTML is loaded as page content rather than fetched as a URL. A progress dialog opened
 * before the load covers the wait until the page finishes or the screen is destroyed, and links
 * clicked inside the page stay in the same WebView.
 */
package com.elmedor.pocket.tnpsc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PdfActivity extends AppCompatActivity {

    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        // If the extra is missing, this is null and the concatenation below writes the text "null"
        // into the path; an ID of "abc" gives a src ending in "/d/abc/preview".
        String ID = intent.getStringExtra("link");
        final String googleDocsUrl = "<iframe src=\"https://drive.google.com/file/d/"+ID+"/preview\" width=400 height=700></iframe>";

        final WebView webView = (WebView) findViewById(R.id.pdfview);
        // A colour value of 0x00000000 has zero alpha, so the WebView's background is transparent.
        webView.setBackgroundColor(0x00000000);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        Log.d("URL", googleDocsUrl);
        // Dismissed in onPageFinished below, or in onDestroy if the screen closes first.
        mProgress = ProgressDialog.show(this, "Loading", "Please wait for a moment..."); //Display a progressbar
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing the link to an external browser.
                view.loadUrl(url);   // Stay within this webview and load url
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire again, for example after a followed link, and this check
                // turns those later calls into no-ops.
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });
        // loadData treats the string as the document itself, and the iframe then fetches the
        // preview page from the network.
        webView.loadData(googleDocsUrl, "text/html", "UTF-8");
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity is torn down prevents Android's leaked-window error when
        // the screen closes while the page is still loading.
        mProgress.dismiss();
        super.onDestroy();
    }

    /**
     * This is a click handler for a back control, and it closes only this screen.
     */
    public void goback(View v) {
        finish();
    }

}
