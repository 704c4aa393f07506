/*
 * Raw list that Gson fills with untyped elements from the JSON array under key folder.
 */
package com.telletec.companyprofile.model;

import java.util.ArrayList;

public class ModelFolderDownload {

    private ArrayList folder;

    public ArrayList getFolder() {
        return folder;
    }
}
