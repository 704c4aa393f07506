/*
 * Shows the about layout, installs its toolbar as the action bar and turns on the Up arrow in that
 * bar.
 */
package com.telletec.companyprofile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // setSupportActionBar has to run first, so that getSupportActionBar below returns this
        // toolbar's bar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_about));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
