/*
 * Looks up the download folders for one purchase order number and lists them. onCreate picks a
 * mode from the intent extras. In "back" mode the list loads at once for a saved number. In any
 * other mode the search button reads the typed number first. initViews sets up the RecyclerView
 * and calls searchPo. searchPo sends the session's business unit, the session's customer and the
 * number through RestApi. Its callback then builds a FolderDownloadAdapter from the returned
 * folders.
 */
package com.telletec.companyprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telletec.companyprofile.adapter.FolderDownloadAdapter;
import com.telletec.companyprofile.helper.SessionManager;
import com.telletec.companyprofile.model.ModelFolderDownload;
import com.telletec.companyprofile.network.MyRetrofitClient;
import com.telletec.companyprofile.network.RestApi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadActivity extends SessionManager {
    private RestApi api;
    private EditText txtSearch;
    private ImageButton btnSearch;
    private RecyclerView recyclerView;
    private FolderDownloadAdapter adapter;
    /**
     * Holds the folder list from the latest response. Each search replaces it along with the
     * adapter.
     */
    private ArrayList data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_download));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtSearch = (EditText) findViewById(R.id.txt_search);
        btnSearch = (ImageButton) findViewById(R.id.btn_search);

        Intent intent = getIntent();
        String buttonText;
        String savedPoNumber;
        // With extras, both the mode and the number come from the caller; HomeActivity sends
        // "next" and an empty number. With no extras, the number comes from the session, which
        // DownloadFileActivity writes from its menu handler. It is also put in the search box, and
        // the screen acts as "back".
        if(intent.getExtras()!=null) {
            Bundle bundle = intent.getExtras();
            buttonText = bundle.getString("EXTRA_BUTTON");
            savedPoNumber = bundle.getString("EXTRA_PO_NUMBER");
        }else {

            savedPoNumber = sessionManager.getPoNumber();
            txtSearch.setText(sessionManager.getPoNumber());
            buttonText="back";
        }
        // "back".equals is null-safe, so a missing EXTRA_BUTTON falls to the else branch. That
        // branch only wires the search button, and nothing loads until the user searches.
        if ("back".equals(buttonText)) {
            initViews(savedPoNumber);
        } else {
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String poNumber = txtSearch.getText().toString();
                    // Slashes become underscores before the request, e.g. "PO/01/X" is sent as
                    // "PO_01_X". DownloadFileActivity turns underscores back into slashes when it
                    // stores the number.
                    poNumber=poNumber.replace("/","_");
                    // The check runs after the replacement and only rejects a field that is
                    // completely empty; spaces pass.
                    if (poNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "Nomor PO tidak boleh kosong", Toast.LENGTH_SHORT).show();
                    } else {
                        initViews(poNumber);
                    }

                }
            });
        }
    }
    /**
     * Called again on every search, so each call installs a new layout manager before the fetch
     * starts.
     */
    public void initViews(String poNumber) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_folderdownload);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        searchPo(poNumber);
    }

    /**
     * The unit, customer and number are final so the callback can pass the same values to
     * FolderDownloadAdapter that were used for the request.
     */
    private void searchPo(final String poNumber) {
        api = MyRetrofitClient.getInstanceRetrofit();
        final String businessUnit = sessionManager.getBusinessUnit();
        final String customerName = sessionManager.getCustomerName();

        Log.v("PO Number", poNumber );
        // Retrofit's enqueue runs the call off the main thread and delivers the callbacks on it,
        // which is why onResponse can set the adapter directly.
        api.getFolderDownload(businessUnit, customerName, poNumber).enqueue(new Callback<ModelFolderDownload>() {
            @Override
            public void onResponse(Call<ModelFolderDownload> call, Response<ModelFolderDownload> response) {
                ModelFolderDownload resource = response.body();
                data = resource.getFolder();
                adapter = new FolderDownloadAdapter(data, businessUnit,
                        customerName, poNumber);
                recyclerView.setAdapter(adapter);
                Log.v("DownloadActivity", "Success");

            }

            @Override
            public void onFailure(Call<ModelFolderDownload> call, Throwable t) {
                // Network or conversion failures only log and show a toast. The list keeps
                // whatever it last showed.
                Log.e("DownloadActivity", "Failed - "+t.getMessage());
                Toast.makeText(getApplicationContext(), "Cek koneksi internet", Toast.LENGTH_SHORT).show();
            }
        });


    }

}
