/*
 * Profile screen for the signed-in user. It extends SessionManager so it can read the session user
 * id, customer code and email directly. On creation it asks the server for the profile and fills
 * the editable name and email fields and three read-only customer views. The save button sends the
 * edited name and email with the user id. On success it records the new email in the session, and
 * in every case it shows the server's message.
 */
package com.telletec.companyprofile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telletec.companyprofile.helper.SessionManager;
import com.telletec.companyprofile.model.ModelProfile;
import com.telletec.companyprofile.model.ResponseGeneral;
import com.telletec.companyprofile.network.MyRetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends SessionManager {
    /**
     * Kept as fields so the save listener and the load callback both reach the same views.
     */
    private EditText txtUserName;
    private EditText txtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_profile));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtUserName = (EditText) findViewById(R.id.txt_user_name);
        txtEmail = (EditText) findViewById(R.id.txt_email);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile(txtUserName.getText().toString(), txtEmail.getText().toString());
            }
        });

        // The request uses the user id and customer code saved at sign-in; until the reply arrives
        // the fields stay as the layout defines them.
        MyRetrofitClient.getInstanceRetrofit().getProfile(getSessionUserId(), getCustomerCode()).enqueue(new Callback<ModelProfile>() {
            @Override
            public void onResponse(Call<ModelProfile> call, Response<ModelProfile> response) {
                ModelProfile profile = response.body();
                // The user part of the reply fills the editable fields, and the customer part
                // fills the plain text views below.
                txtUserName.setText(profile.getUserDetail().getUserName());
                txtEmail.setText(profile.getUserDetail().getEmail());
                ((TextView) findViewById(R.id.tv_customer_code)).setText(profile.getCustomerDetail().getCustCode());
                ((TextView) findViewById(R.id.tv_customer_name)).setText(profile.getCustomerDetail().getCustName());
                ((TextView) findViewById(R.id.tv_payment_term)).setText(profile.getCustomerDetail().getPaymentTerm());
            }

            @Override
            public void onFailure(Call<ModelProfile> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * email is final because the callback uses it after the request returns.
     */
    private void saveProfile(String userName, final String email) {
        MyRetrofitClient.getInstanceRetrofit().updateProfile(getSessionUserId(), userName, email).enqueue(new Callback<ResponseGeneral>() {
            @Override
            public void onResponse(Call<ResponseGeneral> call, Response<ResponseGeneral> response) {
                if (response.body().getResult().equals("1")) {
                    // Saves the new email under its own preference key, which getEmail prefers
                    // over the email saved at sign-in; the stored user object is left as it was.
                    setEmail(email);
                }
                Toast.makeText(getApplicationContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseGeneral> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
