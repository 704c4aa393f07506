/*
 * Base for the document status tabs. Each subclass fixes one status string that is sent to the
 * server. The view is a RecyclerView built in code. On creation it asks for documents matching the
 * session's customer code and user type, that status, and the fixed arguments 0 and 50. A reply
 * fills the list through DocumentAdapter, and a failure shows a connection toast.
 */
package com.telletec.companyprofile.fragment.as3.docstatus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telletec.companyprofile.adapter.DocumentAdapter;
import com.telletec.companyprofile.helper.SessionManager;
import com.telletec.companyprofile.model.ModelDocument;
import com.telletec.companyprofile.network.MyRetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DocStatusFragment extends Fragment {
    private final String status;

    /**
     * Package-private, so only the status subclasses in this package choose a status.
     */
    DocStatusFragment(String status) {
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast fails unless the hosting activity extends SessionManager.
        SessionManager session = (SessionManager) getActivity();
        MyRetrofitClient.getInstanceRetrofit().getJSONDocument(session.getCustomerCode(), session.getUserTypeId(),
                status, 0, 50).enqueue(new Callback<ModelDocument>() {
            @Override
            public void onResponse(Call<ModelDocument> call, Response<ModelDocument> response) {
                // The list stays empty until this reply sets its adapter.
                recyclerView.setAdapter(new DocumentAdapter(response.body().getDocument()));
            }

            @Override
            public void onFailure(Call<ModelDocument> call, Throwable t) {
                // The toast uses the list's own context.
                Toast.makeText(recyclerView.getContext(), "Cek koneksi internet", Toast.LENGTH_SHORT).show();
            }
        });
        return recyclerView;
    }
}
