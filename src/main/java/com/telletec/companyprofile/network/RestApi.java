/*
 * Declares the server's endpoints as a Retrofit interface that MyRetrofitClient turns into a
 * proxy, resolving each path against the base URL built from HOST and port 8002. Every method
 * except the upload sends form-encoded fields, and each returns a Call whose reply Gson converts
 * to the named model class.
 */
package com.telletec.companyprofile.network;

import com.telletec.companyprofile.model.ModelDocument;
import com.telletec.companyprofile.model.ModelDriverDoc;
import com.telletec.companyprofile.model.ModelFileDownload;
import com.telletec.companyprofile.model.ModelFolderDownload;
import com.telletec.companyprofile.model.ModelProfile;
import com.telletec.companyprofile.model.ModelUser;
import com.telletec.companyprofile.model.ResponseFinishDel;
import com.telletec.companyprofile.model.ResponseGeneral;
import com.telletec.companyprofile.model.ResponseSignUp;
import com.telletec.companyprofile.model.ResponseUploadFile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RestApi {

    // file upload
    @Multipart
    @POST("rest_api/upload_file")
    Call<ResponseUploadFile> uploadFile(
            @Part MultipartBody.Part file,
            @Part("file_name") RequestBody file_name,
            @Part("email") RequestBody email,
            @Part("cust_name") RequestBody cust_name,
            @Part("sales_code") RequestBody sales_code
    );

    /**
     * Paged query: page_start and page_count select the slice, and a null argument leaves that
     * field out of the body.
     */
    @FormUrlEncoded
    @POST("hana_db/po_status.php")
    Call<ModelDocument> getJSONDocument(
            @Field("customer_code") String customer_code,
            @Field("user_type_id") Integer user_type_id,
            @Field("status") String status,
            @Field("page_start") Integer page_start,
            @Field("page_count") Integer page_count
    );

    /**
     * Email and password go as plain form fields; the reply parses into ModelUser.
     */
    @FormUrlEncoded
    @POST("rest_api/login/")
    Call<ModelUser> loginUser(
            @Field("email") String email,
            @Field("password") String password
    );

    /**
     * Sends both user id and customer code; the reply fills ModelProfile's user and customer
     * details.
     */
    @FormUrlEncoded
    @POST("rest_api/get_profile/")
    Call<ModelProfile> getProfile(
            @Field("user_id") Integer userId,
            @Field("cust_code") String customerCode
    );

    /**
     * The data=data_do query stays fixed in the path while do_num travels in the form body.
     */
    @FormUrlEncoded
    @POST("hana_db/driver_data.php?data=data_do")
    Call<ModelDriverDoc> getDriverDoc(
            @Field("do_num") String doNumber
    );

    /**
     * Folder names come back as the untyped folder list in ModelFolderDownload.
     */
    @FormUrlEncoded
    @POST("rest_api/get_folderdownload/")
    Call<ModelFolderDownload> getFolderDownload(
            @Field("business_unit") String businessUnit,
            @Field("cust_name") String customerName,
            @Field("cust_po_num") String customerPoNumber
    );

    /**
     * Sends the folder call's three fields plus folder_name; the file list comes back untyped.
     */
    @FormUrlEncoded
    @POST("rest_api/get_filedownload/")
    Call<ModelFileDownload> getFileDownload(
            @Field("business_unit") String businessUnit,
            @Field("cust_name") String customerName,
            @Field("cust_po_num") String customerPoNumber,
            @Field("folder_name") String folderName
    );

    /**
     * Password and confirmation are both sent as given; nothing here compares them.
     */
    @FormUrlEncoded
    @POST("rest_api/sign_up/")
    Call<ResponseSignUp> registerUser(
            @Field("name") String uName,
            @Field("email") String email,
            @Field("password") String pass,
            @Field("confpassword") String confPass,
            @Field("customer_name") String custName,
            @Field("sales_code") String salesCode
    );

    /**
     * Posts under the verify prefix rather than rest_api and sends only the email.
     */
    @FormUrlEncoded
    @POST("verify/reset_password_link")
    Call<ResponseGeneral> resetPassword(
            @Field("email") String email
    );

    /**
     * Sends the new name and email under new_ keys alongside the user id.
     */
    @FormUrlEncoded
    @POST("rest_api/update_profile")
    Call<ResponseGeneral> updateProfile(
            @Field("user_id") Integer userId,
            @Field("new_user_name") String userName,
            @Field("new_email") String userEmail
    );

    /**
     * Posts the three codes as form fields and parses the reply into ResponseFinishDel.
     */
    @FormUrlEncoded
    @POST("rest_api/finish_delivery/")
    Call<ResponseFinishDel> getFinishDel(
            @Field("cust_code") String customerCode,
            @Field("do_num") String doNumber,
            @Field("user_code") String userCode
    );

}
