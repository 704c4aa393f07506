/*
 * Response envelope for the driver lookup: result and msg strings plus one DriverDoc.
 */
package com.telletec.companyprofile.model;

public class ModelDriverDoc {
    private String result;
    private String msg;
    /**
     * Filled from the JSON key DriverDoc, spelled exactly as this field.
     */
    private DriverDoc DriverDoc;
    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DriverDoc getDriverDoc() {
        return DriverDoc;
    }
}
