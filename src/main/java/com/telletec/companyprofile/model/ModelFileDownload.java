/*
 * Raw list that Gson fills with untyped elements from the JSON array under key file.
 */
package com.telletec.companyprofile.model;

import java.util.ArrayList;

public class ModelFileDownload {

    private ArrayList file;

    public ArrayList getFile() {
        return file;
    }
}
