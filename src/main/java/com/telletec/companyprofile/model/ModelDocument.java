/*
 * Wraps the JSON array under key document; stays null when the key is missing.
 */
package com.telletec.companyprofile.model;

public class ModelDocument {

    private Document[] document;

    public Document[] getDocument() {
        return document;
    }
}
