/*
 * Reply with only result and msg strings, used by the password reset and profile update calls.
 */
package com.telletec.companyprofile.model;

public class ResponseGeneral {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
