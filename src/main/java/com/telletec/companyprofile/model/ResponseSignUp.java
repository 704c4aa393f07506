package com.telletec.companyprofile.model;

/**
 * Sign-up reply type carrying only the general result and message.
 */
public class ResponseSignUp extends ResponseGeneral {
}
