/*
 * Status tab that lists documents with the status string "Selesai".
 */
package com.telletec.companyprofile.fragment.as3.docstatus;

public class DeliveredFragment extends DocStatusFragment {

    public DeliveredFragment() {
        super("Selesai");
    }
}
