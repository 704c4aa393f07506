package com.telletec.companyprofile.model;

/**
 * Gives its call a reply type of its own with only the general fields.
 */
public class ResponseFinishDel extends ResponseGeneral {
}
