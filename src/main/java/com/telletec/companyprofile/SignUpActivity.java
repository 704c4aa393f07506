/*
 * Registration screen: one button sends name, email, password, confirmation, customer name and
 * sales code to the server. The screen shows the server's reply message and closes only when the
 * result is "1".
 */
package com.telletec.companyprofile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telletec.companyprofile.model.ResponseSignUp;
import com.telletec.companyprofile.network.MyRetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public void onClick(View view) {
        // All six values are sent exactly as typed; this code checks none of them, including
        // whether the two passwords match, so the only feedback is the server's message.
        MyRetrofitClient.getInstanceRetrofit().registerUser(text(R.id.txt_name), text(R.id.txt_email), text(R.id.txt_password),
                text(R.id.txt_confirm_password), text(R.id.txt_customer_name), text(R.id.txt_sales_code)).enqueue(new Callback<ResponseSignUp>() {
            @Override
            public void onResponse(Call<ResponseSignUp> call, Response<ResponseSignUp> response) {
                // The message is shown before the result is checked, so it appears on success and
                // on refusal alike.
                Toast.makeText(getApplicationContext(), response.body().getMsg(), Toast.LENGTH_LONG).show();
                // Only a result of "1" closes the screen and returns the user to the screen that
                // started it.
                if (response.body().getResult().equals("1")) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseSignUp> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
