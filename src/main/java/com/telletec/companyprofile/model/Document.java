/*
 * Holds one row of order and delivery data that Gson fills from JSON. No field has
 * @SerializedName, so each JSON key must match its field name exactly, capital first letter
 * included, such as CardName or DeliveryStatus.
 */
package com.telletec.companyprofile.model;

public class Document {

    private String CardName;
    private String CustRefNo;
    private String SoNum;
    private String DoNum;
    private String InvNum;
    private String DeliveryDate;
    private String DeliveryStatus;

    public String getCustRefNo() {
        return CustRefNo;
    }

    public String getCardName() {
        return CardName;
    }

    public String getSoNum() {
        return SoNum;
    }

    public String getDoNum() {
        return DoNum;
    }

    public String getInvNum() {
        return InvNum;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public String getDeliveryStatus() {
        return DeliveryStatus;
    }
}
