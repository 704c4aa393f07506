/*
 * Shows the contact screen from its layout, makes its toolbar the action bar and turns on the up
 * arrow in that bar.
 */
package com.telletec.companyprofile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_contact));

        // The toolbar must be set as the action bar on the line above first, or
        // getSupportActionBar would return null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
