/*
 * Lets the signed-in user pick any openable file and upload it. The choose button starts a content
 * picker, and its result sets the chosen Uri and a display name, which is also shown on screen.
 * The upload button refuses to proceed until a file is chosen. It then reads the whole file into
 * memory and sends it as a multipart request. Besides the file, the request carries text parts for
 * the file name and for the email, customer name and sales code taken from the session.
 */
package com.telletec.companyprofile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.provider.DocumentFile;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telletec.companyprofile.helper.SessionManager;
import com.telletec.companyprofile.model.ResponseUploadFile;
import com.telletec.companyprofile.network.MyRetrofitClient;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadActivity extends SessionManager implements View.OnClickListener {
    /**
     * Stays null until the picker returns a file; onClick checks it before any read.
     */
    private Uri fileUri;
    /**
     * Used both as the multipart filename and as a separate text part.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_upload));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btn_choose).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_choose) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
        } else if (fileUri == null) {
            showMessage("Pilih file terlebih dahulu");
        } else {
            // Try-with-resources closes the stream once the whole file has been read into one byte
            // array, and the upload then works from that array.
            try (BufferedSource source = Okio.buffer(Okio.source(getContentResolver().openInputStream(fileUri)))) {
                upload(source.readByteArray());
            } catch (IOException e) {
                // A read failure shows the exception's message, and nothing is uploaded.
                showMessage(e.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, so any earlier choice stays in place.
        if (resultCode == RESULT_OK) {
            fileUri = data.getData();
            // DocumentFile asks the content provider for a display name; when that gives null, the
            // Uri's last path segment is used instead.
            fileName = DocumentFile.fromSingleUri(this, fileUri).getName();
            if (fileName == null) {
                fileName = fileUri.getLastPathSegment();
            }
            ((TextView) findViewById(R.id.tv_file_name)).setText(fileName);
        }
    }

    private void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private RequestBody text(String value) {
        // Each plain value becomes a text/plain part of the multipart body.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void upload(byte[] bytes) {
        // Passing a null media type gives the file part no Content-Type of its own, so the bytes
        // go out unlabelled.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(null, bytes));
        // The email comes from getEmail, so an address changed on the profile screen is used here.
        MyRetrofitClient.getInstanceRetrofit().uploadFile(file, text(fileName), text(getEmail()), text(getCustomerName()),
                text(getSalesCode())).enqueue(new Callback<ResponseUploadFile>() {
            @Override
            public void onResponse(Call<ResponseUploadFile> call, Response<ResponseUploadFile> response) {
                showMessage(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<ResponseUploadFile> call, Throwable t) {
                showMessage("Cek koneksi internet");
            }
        });
    }
}
