/*
 * Holds a customer's code, name and payment term from the profile response.
 */
package com.telletec.companyprofile.model;

import com.google.gson.annotations.SerializedName;

public class ProfileCustomerDetail {
    /**
     * The annotations map CardCode, CardName and PaymentTerm onto these lower-case fields.
     */
    @SerializedName("CardCode")
    private String custCode;
    @SerializedName("CardName")
    private String custName;
    @SerializedName("PaymentTerm")
    private String paymentTerm;

    public String getCustCode() {
        return custCode;
    }

    public String getCustName() {
        return custName;
    }

    public String getPaymentTerm() {
        return paymentTerm;
    }
}
