/*
 * Lets a driver look up a delivery order by its number and mark it as delivered. The search button
 * passes the typed number to RestApi.getDriverDoc. When the body's result is "1", the order
 * number, delivery date and customer are shown, and a finish button appears that is bound to that
 * order. Finishing sends the customer code, the order number and the session's user code to
 * getFinishDel, then clears the screen. The api field is assigned only in the search click, so
 * searchDo and finishDelivery depend on a search having been started first.
 */
package com.telletec.companyprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telletec.companyprofile.helper.SessionManager;
import com.telletec.companyprofile.model.ModelDriverDoc;
import com.telletec.companyprofile.model.ResponseFinishDel;
import com.telletec.companyprofile.network.MyRetrofitClient;
import com.telletec.companyprofile.network.RestApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverActivity extends SessionManager {
    private ImageButton btnSearch;
    private TextView tvDoNum;
    private TextView tvDelDate;
    private TextView tvCustName;
    private RestApi api;
    private EditText txtSearch;
    private Button btnFinish;
    private Button btnLogout;
    /**
     * This private field hides the sessionManager inherited from SessionManager. It is filled with
     * a new instance on each logout or finish click.
     */
    private SessionManager sessionManager;
    /**
     * The generic text shown for any non-2xx response or network failure.
     */
    private String errorMsg="Error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        txtSearch = (EditText) findViewById(R.id.txt_search);
        btnSearch = (ImageButton) findViewById(R.id.btn_search);
        tvDoNum = (TextView) findViewById(R.id.tv_do_num);
        btnFinish = (Button) findViewById(R.id.btn_finish);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client is fetched on every click, before searchDo runs. That is what makes
                // api non-null for searchDo and for the later finishDelivery.
                api = MyRetrofitClient.getInstanceRetrofit();
                String doNum = txtSearch.getText().toString();
                // The typed text is sent unchanged, with no empty check or slash replacement,
                // unlike the purchase order search.
                searchDo(doNum);
            }
        });

        // Hidden until a search returns result "1", so finish can only target an order that was
        // looked up.
        btnFinish.setVisibility(View.GONE);

        btnLogout = (Button) findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout goes through a new SessionManager built on the application context, not
                // through this activity.
                sessionManager= new SessionManager(getApplicationContext());
                sessionManager.logout();
            }
        });

    }

    private void searchDo(String doNum) {
        api.getDriverDoc(doNum).enqueue(new Callback<ModelDriverDoc>() {
            @Override
            public void onResponse(Call<ModelDriverDoc> call, Response<ModelDriverDoc> response) {
                // isSuccessful covers HTTP codes 200 to 299, and other codes show errorMsg. Within
                // a success, result "1" shows the order. Any other value clears the fields and
                // shows the server's msg.
                if (response.isSuccessful()) {

                    String result = response.body().getResult();
                    String msg = response.body().getMsg();

                    // tvDelDate and tvCustName are first looked up here. finishDelivery clears
                    // them, so it relies on a response having arrived first.
                    tvDoNum = (TextView) findViewById(R.id.tv_do_num);
                    tvDelDate = (TextView) findViewById(R.id.tv_del_date);
                    tvCustName = (TextView) findViewById(R.id.tv_customer);

                    if (result.equals("1")) {
                        // Final copies let the listener capture this order's values. Each
                        // successful search installs a new listener, so finish always targets the
                        // latest order shown.
                        final String custCode = response.body().getDriverDoc().getCustCode();
                        final String doNum = response.body().getDriverDoc().getDoNum();
                        String tgl = response.body().getDriverDoc().getDelDateIndo();
                        String cust = response.body().getDriverDoc().getCardName();

                        tvDoNum.setText(doNum);
                        tvDelDate.setText(tgl);
                        tvCustName.setText(cust);

                        btnFinish.setVisibility(View.VISIBLE);
                        btnFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sessionManager = new SessionManager(getApplicationContext());
                                // The user code is read from a fresh SessionManager at click time.
                                finishDelivery(custCode, doNum, sessionManager.getUserCode());
                            }
                        });

                    } else {
                        tvDoNum.setText("");
                        tvDelDate.setText("");
                        tvCustName.setText("");
                        btnFinish.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<ModelDriverDoc> call, Throwable t) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void finishDelivery(String custCode, String doNum, String userCode) {
        api.getFinishDel(custCode, doNum, userCode).enqueue(new Callback<ResponseFinishDel>() {
            @Override
            public void onResponse(Call<ResponseFinishDel> call, Response<ResponseFinishDel> response) {

                // A success clears the search box and all order fields and hides the button, so
                // another finish needs a new search.
                if (response.isSuccessful()) {
                    String msg = response.body().getMsg();
                    txtSearch.setText("");
                    tvDoNum.setText("");
                    tvDelDate.setText("");
                    tvCustName.setText("");
                    btnFinish.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseFinishDel> call, Throwable t) {

                // The order stays on screen and the button stays visible, so finish can be tried
                // again.
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
