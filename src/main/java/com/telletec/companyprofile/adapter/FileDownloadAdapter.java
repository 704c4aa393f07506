/*
 * Shows file names the same way as the folder list, but changes what a click does. A click calls
 * the hosting DownloadFileActivity's download with the stored business unit, customer name, PO
 * number, folder name and the row's file name. A long click passes the row's text to that
 * activity's view method.
 */
package com.telletec.companyprofile.adapter;

import android.content.Context;
import android.view.View;

import com.telletec.companyprofile.DownloadFileActivity;

import java.util.ArrayList;

public class FileDownloadAdapter extends FolderDownloadAdapter {
    private final String folderName;

    public FileDownloadAdapter(ArrayList files, String businessUnit, String customerName, String poNumber, String folderName) {
        super(files, businessUnit, customerName, poNumber);
        this.folderName = folderName;
    }

    /**
     * Replaces the folder behaviour; the cast means this adapter works only inside
     * DownloadFileActivity.
     */
    @Override
    protected void onRowClick(Context context, String fileName) {
        ((DownloadFileActivity) context).download(context, businessUnit, customerName, poNumber, folderName, fileName);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The parent binds the name and a click listener that calls onRowClick, which here means
        // download.
        super.onBindViewHolder(holder, position);
        // The listener is set again on every bind, so a recycled row always uses its current name.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((DownloadFileActivity) view.getContext()).view(view.getContext(), holder.tvName.getText().toString());
                return true;
            }
        });
    }
}
