/*
 * Keeps the signed-in user in a private shared-preferences file and reads it back. It works in two
 * roles: as a base activity for screens, and as a helper built with a context. The whole user is
 * stored as JSON under one key, and each getter parses that JSON again on every call. Email and PO
 * number also have keys of their own, which setters can change without touching the stored user.
 */
package com.telletec.companyprofile.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.telletec.companyprofile.LoginActivity;
import com.telletec.companyprofile.model.ModelUser;

public class SessionManager extends AppCompatActivity {
    /**
     * Set only through the helper constructor; when null, getPref uses the activity itself.
     */
    private Context context;
    /**
     * Helper on the application context, created in onCreate for screens that extend this class.
     */
    protected SessionManager sessionManager;

    public SessionManager() {
    }

    public SessionManager(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getApplicationContext());
    }

    private SharedPreferences getPref() {
        return (context != null ? context : this).getSharedPreferences("CompanyProfileSession", Context.MODE_PRIVATE);
    }

    public void createLoginSession(ModelUser user) {
        getPref().edit().putString("user", new Gson().toJson(user)).apply();
    }

    private ModelUser getSessionUser() {
        // With no saved user the default "{}" parses to a user whose fields are all null, so every
        // getter then returns null.
        return new Gson().fromJson(getPref().getString("user", "{}"), ModelUser.class);
    }

    public void logout() {
        // Clearing removes the stored user together with the email and PO number keys.
        getPref().edit().clear().apply();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the login screen the only one left, so Back
        // cannot reach a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public Integer getSessionUserId() {
        return getSessionUser().getUserId();
    }

    public Integer getUserTypeId() {
        return getSessionUser().getUserTypeId();
    }

    public String getUserCode() {
        return getSessionUser().getUserCode();
    }

    public String getEmail() {
        // An email saved with setEmail wins; otherwise the email from sign-in is returned.
        return getPref().getString("email", getSessionUser().getEmail());
    }

    public void setEmail(String email) {
        getPref().edit().putString("email", email).apply();
    }

    public String getCustomerCode() {
        return getSessionUser().getCustCode();
    }

    public String getCustomerName() {
        return getSessionUser().getCustName();
    }

    public String getBusinessUnit() {
        return getSessionUser().getBusinessUnit();
    }

    public String getSalesCode() {
        return getSessionUser().getSalesCode();
    }

    public String getPoNumber() {
        // Returns an empty string until a PO number has been saved.
        return getPref().getString("po_number", "");
    }

    public void setPoNumber(String poNumber) {
        getPref().edit().putString("po_number", poNumber).apply();
    }
}
