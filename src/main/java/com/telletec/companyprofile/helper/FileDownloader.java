/*
 * Downloads a URL into a file with a blocking OkHttp call, so it has to run off the main thread. A
 * fresh client is built on each call.
 */
package com.telletec.companyprofile.helper;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class FileDownloader {

    public static void downloadFile(String fileUrl, File file) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(fileUrl).build()).execute()) {
            // The body is written only for 2xx replies; any other reply leaves the file as it was.
            if (response.isSuccessful()) {
                // The sink creates or truncates the file before writeAll copies the whole body
                // into it.
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
            }
        } catch (IOException e) {
            // IOExceptions are logged and not rethrown, so the method returns normally in every
            // case.
            Log.e("FileDownloader", "downloadFile() error " + e.getMessage());
        }
    }
}
