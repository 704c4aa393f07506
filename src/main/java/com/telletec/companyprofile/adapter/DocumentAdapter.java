/*
 * Lists document records as rows in a RecyclerView. It reuses FolderDownloadAdapter's ViewHolder
 * and the item_row layout, and puts all fields of a record into that single text view. Rows have
 * no click handling.
 */
package com.telletec.companyprofile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telletec.companyprofile.R;
import com.telletec.companyprofile.model.Document;

public class DocumentAdapter extends RecyclerView.Adapter<FolderDownloadAdapter.ViewHolder> {
    private final Document[] documents;

    public DocumentAdapter(Document[] documents) {
        this.documents = documents;
    }

    @Override
    public FolderDownloadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderDownloadAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderDownloadAdapter.ViewHolder holder, int position) {
        Document document = documents[position];
        // Builds a multi-line text: card name, then Ref, SO, DO and Invoice lines, then a final
        // line of delivery date, " - " and delivery status.
        holder.tvName.setText(document.getCardName() + "\nRef: " + document.getCustRefNo()
                + "\nSO: " + document.getSoNum() + "\nDO: " + document.getDoNum() + "\nInvoice: " + document.getInvNum()
                + "\n" + document.getDeliveryDate() + " - " + document.getDeliveryStatus());
    }

    @Override
    public int getItemCount() {
        // A null array, as when the reply holds no documents, gives an empty list rather than a
        // failure.
        return documents == null ? 0 : documents.length;
    }
}
