package com.telletec.companyprofile.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telletec.companyprofile.LoginActivity;
import com.telletec.companyprofile.model.ModelUser;

// The signed-in screens' base activity, and the session itself, kept in SharedPreferences.
public class SessionManager extends AppCompatActivity {
    private static final String PREF_NAME = "CompanyProfileSession";
    private Context context;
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
        return (context != null ? context : this).getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(ModelUser user) {
        getPref().edit()
                .putInt("user_id", user.getUserId())
                .putInt("user_type_id", user.getUserTypeId())
                .putString("user_code", user.getUserCode())
                .putString("email", user.getEmail())
                .putString("cust_code", user.getCustCode())
                .putString("cust_name", user.getCustName())
                .putString("business_unit", user.getBusinessUnit())
                .putString("sales_code", user.getSalesCode())
                .apply();
    }

    public void logout() {
        getPref().edit().clear().apply();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public Integer getSessionUserId() {
        return getPref().getInt("user_id", 0);
    }

    public Integer getUserTypeId() {
        return getPref().getInt("user_type_id", 0);
    }

    public String getUserCode() {
        return getPref().getString("user_code", "");
    }

    public String getEmail() {
        return getPref().getString("email", "");
    }

    public void setEmail(String email) {
        getPref().edit().putString("email", email).apply();
    }

    public String getCustomerCode() {
        return getPref().getString("cust_code", "");
    }

    public String getCustomername() {
        return getPref().getString("cust_name", "");
    }

    public String getBusinessUnit() {
        return getPref().getString("business_unit", "");
    }

    public String getSalesCode() {
        return getPref().getString("sales_code", "");
    }

    public String getPoNumber() {
        return getPref().getString("po_number", "");
    }

    public void setPoNumber(String poNumber) {
        getPref().edit().putString("po_number", poNumber).apply();
    }
}
