/*
 * Runs the sign-in screen. The login button sends the typed email and password to the server. On a
 * result of "1" it saves the returned user in the session and opens the home screen that fits the
 * user type. The forgot button asks the server for a reset for the typed email, and the sign-up
 * button opens the registration screen. Every server call is queued on the shared Retrofit client,
 * and its outcome comes back as a toast with either the server's message or a fixed connection
 * message.
 */
package com.telletec.companyprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telletec.companyprofile.helper.SessionManager;
import com.telletec.companyprofile.model.ModelUser;
import com.telletec.companyprofile.model.ResponseGeneral;
import com.telletec.companyprofile.network.MyRetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
        findViewById(R.id.btn_forgot).setOnClickListener(this);
    }

    /**
     * Reads the current text of the EditText with this id; the cast fails if the id belongs to
     * another kind of view.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login(text(R.id.txt_email), text(R.id.txt_password));
                break;
            case R.id.btn_sign_up:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.btn_forgot:
                // Only the email field is sent; the password field plays no part in a reset.
                resetPassword(text(R.id.txt_email));
                break;
        }
    }

    private void login(String email, String password) {
        MyRetrofitClient.getInstanceRetrofit().loginUser(email, password).enqueue(new Callback<ModelUser>() {
            @Override
            public void onResponse(Call<ModelUser> call, Response<ModelUser> response) {
                ModelUser user = response.body();
                // Only the exact string "1" counts as success; any other result keeps this screen
                // open and shows the server's message.
                if (user.getResult().equals("1")) {
                    // The session is saved before the next screen starts because that screen reads
                    // the user from the same shared preferences.
                    new SessionManager(getApplicationContext()).createLoginSession(user);
                    // A user type id of 2 opens the driver screen; every other id opens the
                    // customer home.
                    Class home = user.getUserTypeId() == 2 ? DriverActivity.class : HomeActivity.class;
                    startActivity(new Intent(LoginActivity.this, home));
                    // Finishing takes the login screen off the back stack, so Back from home does
                    // not return here; the tests also wait on this to detect a successful sign-in.
                    finish();
                } else {
                    showMessage(user.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ModelUser> call, Throwable t) {
                showMessage("Cek koneksi internet");
            }
        });
    }

    private void resetPassword(String email) {
        MyRetrofitClient.getInstanceRetrofit().resetPassword(email).enqueue(new Callback<ResponseGeneral>() {
            @Override
            public void onResponse(Call<ResponseGeneral> call, Response<ResponseGeneral> response) {
                showMessage(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<ResponseGeneral> call, Throwable t) {
                showMessage("Cek koneksi internet");
            }
        });
    }
}
