/*
 * Lists any items as rows of text in a RecyclerView. A click on a row passes its text to
 * onRowClick. Here onRowClick opens DownloadFileActivity with the business unit, customer name, PO
 * number and folder name as extras, and subclasses override it. The ViewHolder defined here is
 * shared by the other adapters that inflate item_row.
 */
package com.telletec.companyprofile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telletec.companyprofile.DownloadFileActivity;
import com.telletec.companyprofile.R;

import java.util.ArrayList;

public class FolderDownloadAdapter extends RecyclerView.Adapter<FolderDownloadAdapter.ViewHolder> {
    /**
     * Raw list whose items are shown through String.valueOf, so any element type works.
     */
    private final ArrayList data;
    /**
     * Protected so that subclasses can pass these values on in their own row actions.
     */
    protected final String businessUnit;
    protected final String customerName;
    protected final String poNumber;

    public FolderDownloadAdapter(ArrayList folders, String businessUnit, String customerName, String poNumber) {
        this.data = folders;
        this.businessUnit = businessUnit;
        this.customerName = customerName;
        this.poNumber = poNumber;
    }

    /**
     * Each extra is read by key in DownloadFileActivity, so these key strings must match what that
     * screen reads.
     */
    protected void onRowClick(Context context, String folderName) {
        Intent intent = new Intent(context, DownloadFileActivity.class);
        intent.putExtra("EXTRA_BUSINESS_UNIT", businessUnit);
        intent.putExtra("EXTRA_CUSTOMER_NAME", customerName);
        intent.putExtra("EXTRA_PO_NUMBER", poNumber);
        intent.putExtra("EXTRA_FOLDER_NAME", folderName);
        context.startActivity(intent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // String.valueOf turns a null item into the text "null" instead of failing; the value is
        // final so the listener below can capture it.
        final String name = String.valueOf(data.get(position));
        holder.tvName.setText(name);
        // Set on every bind so that a recycled row opens its current item and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRowClick(view.getContext(), name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Finds the tv_name view once per inflated row so that binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
