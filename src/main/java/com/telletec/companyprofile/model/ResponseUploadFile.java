package com.telletec.companyprofile.model;

/**
 * Upload reply type carrying only the general result and message.
 */
public class ResponseUploadFile extends ResponseGeneral {
}
