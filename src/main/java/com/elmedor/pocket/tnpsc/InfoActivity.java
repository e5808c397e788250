package com.elmedor.pocket.tnpsc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * About the app: what it offers, with a Back button.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }

    /**
     * Takes a View so the layout's Back button can call it by name. Renaming it means changing the
     * layout too.
     */
    public void goback(View v) {
        finish();
    }
}
