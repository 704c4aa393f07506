/*
 * Holds the user name and email from the profile response.
 */
package com.telletec.companyprofile.model;

import com.google.gson.annotations.SerializedName;

public class ProfileUserDetail {
    /**
     * The JSON key user_name maps to userName here.
     */
    @SerializedName("user_name")
    private String userName;
    @SerializedName("email")
    private String email;

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }
}
