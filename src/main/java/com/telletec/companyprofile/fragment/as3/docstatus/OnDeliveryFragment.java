/*
 * Passes the fixed status string "Dikirim" to DocStatusFragment and adds nothing else.
 */
package com.telletec.companyprofile.fragment.as3.docstatus;

public class OnDeliveryFragment extends DocStatusFragment {

    public OnDeliveryFragment() {
        super("Dikirim");
    }
}
