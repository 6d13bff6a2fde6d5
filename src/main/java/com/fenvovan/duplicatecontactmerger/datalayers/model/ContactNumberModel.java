/*
 * Mutable holder for one phone entry: its id, the number text, the account it belongs to and an
 * availability flag. It is Serializable so that a list of these can travel inside an Intent extra,
 * as ContactFragment does when it opens the detail screen.
 */
package com.fenvovan.duplicatecontactmerger.datalayers.model;

import java.io.Serializable;

public class ContactNumberModel implements Serializable {
    private String contactNumberId, contactNumber, contactAccount;
    private boolean isContactNoAvail;

    public String getContactNumberId() {
        return contactNumberId;
    }

    public void setContactNumberId(String contactNumberId) {
        this.contactNumberId = contactNumberId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactAccount() {
        return contactAccount;
    }

    public void setContactAccount(String contactAccount) {
        this.contactAccount = contactAccount;
    }

    public boolean isContactNoAvail() {
        return isContactNoAvail;
    }

    public void setContactNoAvail(boolean contactNoAvail) {
        isContactNoAvail = contactNoAvail;
    }
}
