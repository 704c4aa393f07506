/*
 * Holds the user data that the server returns at login and that the session stores as JSON. It
 * extends the general reply, so the login code also reads the result and message from it. Gson
 * fills the fields by name, and any field missing from the JSON stays null.
 */
package com.telletec.companyprofile.model;

public class ModelUser extends ResponseGeneral {
    private Integer userId;
    private Integer userTypeId;
    private String userCode;
    private String email;
    private String custCode;
    private String custName;
    private String businessUnit;
    private String salesCode;

    public Integer getUserId() {
        return userId;
    }

    public Integer getUserTypeId() {
        return userTypeId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getEmail() {
        return email;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getCustName() {
        return custName;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }

    public String getSalesCode() {
        return salesCode;
    }
}
