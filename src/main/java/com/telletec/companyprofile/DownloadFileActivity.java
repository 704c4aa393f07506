/*
 * Lists the files in one folder of a purchase order and lets each be saved into, or opened from,
 * the public Downloads directory. onCreate reads the business unit, customer, PO number and folder
 * name from the extras. It requests the folder's files through RestApi and passes them, with the
 * same four values, to FileDownloadAdapter. download builds the file's URL and starts a
 * DownloadFile task that writes into Downloads. view opens a saved file as a PDF through a
 * FileProvider URI. Both check storage permissions first, and both refuse names that resolve
 * outside Downloads.
 */
package com.telletec.companyprofile;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.telletec.companyprofile.adapter.FileDownloadAdapter;
import com.telletec.companyprofile.helper.FileDownloader;
import com.telletec.companyprofile.helper.SessionManager;
import com.telletec.companyprofile.model.ModelFileDownload;
import com.telletec.companyprofile.network.MyRetrofitClient;
import com.telletec.companyprofile.network.RestApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadFileActivity extends SessionManager {
    private static final String TAG="DownloadFileActivity";
    private RestApi api;
    private RecyclerView recyclerView;
    private FileDownloadAdapter adapter;
    private String poNumber;
    /**
     * Both view and download check this permission list, and onCreate requests the same list.
     */
    private static final String[] PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ArrayList data;


    /**
     * Overrides the inherited accessor to return this activity's own field, which holds the slash
     * form.
     */
    @Override
    public String getPoNumber() {
        return poNumber;
    }

    /**
     * Stores the number with underscores turned back into slashes, e.g. "PO_01_X" becomes
     * "PO/01/X". A null argument throws NullPointerException.
     */
    @Override
    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber.replace("_", "/");
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. The appended separator stops a sibling folder whose name merely begins with the
     * folder's name from passing. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Below Android M, or with a null context or list, this reports true without checking, since
     * older versions grant permissions at install time. Otherwise every listed permission must be
     * granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for any menu item, including the up arrow. It writes this screen's slash-form
        // number to the session, which DownloadActivity reads when it starts without extras.
        sessionManager.setPoNumber(getPoNumber());

        return super.onOptionsItemSelected(item);
    }


    /**
     * The permission prompt is shown at the end of onCreate, after the file list request is
     * queued, and its result is not awaited. view and download recheck permissions on each call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);
        Bundle bundle = getIntent().getExtras();
        final String businessUnit = bundle.getString("EXTRA_BUSINESS_UNIT");
        final String customerName = bundle.getString("EXTRA_CUSTOMER_NAME");
        // This local shadows the field and keeps the underscore form for the request and the
        // adapter. setPoNumber stores the slash form, e.g. "PO/01/X" is requested as "PO_01_X".
        final String poNumber = bundle.getString("EXTRA_PO_NUMBER").replace("/", "_");

        final String folderName = bundle.getString("EXTRA_FOLDER_NAME");

        setPoNumber(poNumber);


        Log.v(TAG,  "onCreate() Method invoked ");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_download));
        getSupportActionBar().setTitle(folderName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.rv_filedownload);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);

        api = MyRetrofitClient.getInstanceRetrofit();
        // The callback captures the final locals, so the adapter receives the same underscore-form
        // number and folder name used in the request.
        api.getFileDownload(businessUnit, customerName, poNumber, folderName).enqueue(new Callback<ModelFileDownload>() {
            @Override
            public void onResponse(Call<ModelFileDownload> call, Response<ModelFileDownload> response) {
                ModelFileDownload resource = response.body();
                data = resource.getFile();
                adapter = new FileDownloadAdapter(data, businessUnit, customerName, poNumber, folderName);

                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<ModelFileDownload> call, Throwable t) {
                // A failure only shows a toast, and the list stays empty.
                Toast.makeText(getApplicationContext(), "Cek koneksi internet", Toast.LENGTH_SHORT).show();
            }
        });



        //Granting Permission to read and write file in a directory
        ActivityCompat.requestPermissions( this, PERMISSIONS, 112 );

    }

    /**
     * Opens a file that download saved, looking it up by the same name in Downloads.
     */
    public void view(Context context, String filename) {

        Log.v(TAG,  "view() Method invoked ");
        if (!hasPermissions(context, PERMISSIONS)) {
            Log.v(TAG,  "download() Method DON'T HAVE PERMISSIONS ");
            Toast.makeText(context, "You don't have read access !", Toast.LENGTH_LONG).show();
        } else {

            String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File pdfFile = new File(extStorageDirectory, filename);
            // A name such as "../x.pdf" resolves outside Downloads. It is only logged, and no
            // viewer is started.
            if (!isInsideFolder(new File(extStorageDirectory), pdfFile)) {
                Log.e(TAG,  "view() invalid file name "+filename);
                return;
            }
            Log.v(TAG,  "view() Method pdfFile "+pdfFile.getAbsolutePath());
            // The authority has to match a FileProvider declared for the app. getUriForFile throws
            // IllegalArgumentException if none of its configured paths covers the file.
            Uri path = FileProvider.getUriForFile(this, "com.telletec.companyprofile.fileprovider", pdfFile);
            Log.v(TAG,  "view() Method path "+path);

            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setDataAndType(path, "application/pdf");
            // setFlags replaces any flags already set, so the read grant below is added with
            // addFlags, which keeps CLEAR_TOP.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Provide read access
            browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // When no installed app handles PDFs, startActivity throws ActivityNotFoundException,
            // and that is reported as a toast.
            try {
                context.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }



        }
        Log.v(TAG,  "view() Method completed ");

    }

    public void download(Context context,  String businessUnit, String customerName, String poNumber, String folderName, String filename){
        Log.v(TAG,  "download() Method invoked ");
        if( !hasPermissions(context, PERMISSIONS) ){
            Log.v(TAG, "download() Method DON'T HAVE PERMISSIONS ");
            Toast.makeText(context, "You don't have write access !", Toast.LENGTH_LONG).show();
        }else{
            Log.v(TAG, "download() Method HAVE PERMISSIONS ");
            // The segments are joined in order after the fixed host, port and prefix. For example,
            // unit "BU", customer "C", PO "PO_01_X", folder "F" and file "a.pdf" end the URL with
            // "BU/C/PO_01_X/F/a.pdf".
            String path = "http://" + MyRetrofitClient.HOST + ":8012/_documents/Mobile Apps/" + businessUnit + "/" + customerName + "/" + poNumber + "/" + folderName +"/"+filename ;
            // The fetch runs on the task's background thread and this method returns at once, so
            // nothing here knows when the file is ready.
            new DownloadFile().execute(path, filename);
        }

        Log.v(TAG,  "download() Method completed ");
    }




    /**
     * Expects exactly two arguments, the URL then the file name. It returns no result and has no
     * onPostExecute, so completion is only logged.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {

            Log.v(TAG,  "doInBackground() Method invoked ");
            String fileUrl = strings[0];
            String fileName = strings[1];


            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File pdfFile = new File(folder, fileName);
            // The same containment check as in view, applied before any file is created.
            if (!isInsideFolder(folder, pdfFile)) {
                Log.e(TAG,  "doInBackground() invalid file name "+fileName);
                return null;
            }
            Log.v(TAG,  "doInBackground() pdfFile invoked "+pdfFile.getAbsolutePath());
            Log.v(TAG,  "doInBackground() pdfFile invoked "+pdfFile.getAbsoluteFile());

            try {
                // Creates an empty file first. If that throws, the error is logged and the
                // download is still attempted.
                pdfFile.createNewFile();
                Log.v(TAG,  "doInBackground() file created"+pdfFile);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG,  "doInBackground() error"+e.getMessage());
                Log.e(TAG,  "doInBackground() error"+e.getStackTrace());

            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            Log.v(TAG,  "doInBackground() file download completed");
            return null;
        }
    }



}
