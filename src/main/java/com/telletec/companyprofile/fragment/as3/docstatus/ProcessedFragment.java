/*
 * Passes the fixed status string "Diproses" to DocStatusFragment and adds nothing else.
 */
package com.telletec.companyprofile.fragment.as3.docstatus;

public class ProcessedFragment extends DocStatusFragment {

    public ProcessedFragment() {
        super("Diproses");
    }
}
