/*
 * Holds the delivery order details Gson reads from the driver lookup; each @SerializedName fixes
 * the JSON key, so a field can be renamed without changing parsing.
 */
package com.telletec.companyprofile.model;

import com.google.gson.annotations.SerializedName;

public class DriverDoc {
    @SerializedName("CardName")
    private String CardName;
    /**
     * The JSON key CardCode lands here, not in a field of that name.
     */
    @SerializedName("CardCode")
    private String CustCode;
    @SerializedName("DoNum")
    private String DoNum;
    @SerializedName("DelDate")
    private String DelDate;
    @SerializedName("DelDateIndo")
    private String DelDateIndo;

    public String getCustCode() {
        return CustCode;
    }

    public String getDoNum() {
        return DoNum;
    }

    public String getDelDate() {
        return DelDate;
    }

    public String getDelDateIndo() {
        return DelDateIndo;
    }

    public String getCardName() {
        return CardName;
    }
}
