/*
 * Profile response envelope: result and msg strings plus nested user and customer details.
 */
package com.telletec.companyprofile.model;

public class ModelProfile {
    private String result;
    private String msg;
    /**
     * The keys UserDetail and CustomerDetail must match these capitalized field names exactly.
     */
    private ProfileUserDetail UserDetail;
    private ProfileCustomerDetail CustomerDetail;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public ProfileUserDetail getUserDetail() {
        return UserDetail;
    }

    public ProfileCustomerDetail getCustomerDetail() {
        return CustomerDetail;
    }

}
