/*
 * Plain holder that pairs an email entry's id with its address text; both fields start null and
 * are only filled through the setters.
 */
package com.fenvovan.duplicatecontactmerger.datalayers.model;

public class ContactEmailModel {
    private String emailId;
    private String emailValue;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getEmailValue() {
        return emailValue;
    }

    public void setEmailValue(String emailValue) {
        this.emailValue = emailValue;
    }
}
