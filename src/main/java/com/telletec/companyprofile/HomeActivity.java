/*
 * Main menu where six cards and a logout button share one click handler, implemented by this
 * activity. onClick switches on the view id and starts the matching screen. The download card
 * sends extras that make DownloadActivity wait for a search, and logout calls logout on a new
 * SessionManager.
 */
package com.telletec.companyprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;

import com.telletec.companyprofile.helper.SessionManager;

public class HomeActivity extends SessionManager implements View.OnClickListener {
    /**
     * This private field hides the inherited sessionManager and is set only when logout is
     * clicked.
     */
    private SessionManager sessionManager;
    private CardView poStatus, upload, download, contact, about, profile;
    private Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        poStatus = (CardView) findViewById(R.id.cv_doc_status);
        profile = (CardView) findViewById(R.id.cv_profile);
        upload = (CardView) findViewById(R.id.cv_upload_po);
        download = (CardView) findViewById(R.id.cv_download);
        contact = (CardView) findViewById(R.id.cv_contact);
        about = (CardView) findViewById(R.id.cv_about);
        btnLogout = (Button) findViewById(R.id.btn_logout);

        // Every view registered here needs a case in onClick. An id with no case leaves the switch
        // and does nothing.
        poStatus.setOnClickListener(this);
        profile.setOnClickListener(this);
        upload.setOnClickListener(this);
        download.setOnClickListener(this);
        contact.setOnClickListener(this);
        about.setOnClickListener(this);

        btnLogout.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.cv_doc_status:
                intent = new Intent(this, DocStatusActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_profile:
                intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_upload_po:
                intent = new Intent(this, UploadActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_download:
                intent = new Intent(this, DownloadActivity.class);

                // These extras put DownloadActivity in search-button mode with an empty number.
                // Without them it would instead reload the number saved in the session.
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_BUTTON", "next");
                bundle.putString("EXTRA_PO_NUMBER", "");

                intent.putExtras(bundle);
                startActivity(intent);


                break;
            case R.id.cv_contact:
                intent = new Intent(this, ContactActivity.class);
                startActivity(intent);

                break;
            case R.id.cv_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_logout:
                // Logout uses a new SessionManager on the application context. This activity does
                // not finish itself here, so what happens after logout is left to SessionManager.
                sessionManager = new SessionManager(getApplicationContext());
                sessionManager.logout();

                break;


        }
    }
}
