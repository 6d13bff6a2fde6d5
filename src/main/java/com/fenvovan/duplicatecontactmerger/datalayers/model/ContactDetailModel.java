package com.fenvovan.duplicatecontactmerger.datalayers.model;

import android.util.Base64;

import java.util.ArrayList;

/**
 * One contact as the app loads it from the phone, or one merge-history row (id, contactName,
 * conNo and contactId).
 */
public class ContactDetailModel {
    private int id;
    private String contactId;
    private String contactName;
    private String conNo;
    private String noteId;
    private String note;
    /**
     * The photo as the Base64 text that BitmapUtils.encodeBitmap gives.
     */
    private String contactImage;
    private ArrayList<ContactNumberModel> lstContactNumberDatas = new ArrayList<>();
    private ArrayList<ContactEmailModel> lstEmailDatas = new ArrayList<>();
    private ArrayList<ContactAddressModel> lstAddressData = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getConNo() {
        return conNo;
    }

    public void setConNo(String conNo) {
        this.conNo = conNo;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The photo's bytes, or null when the contact has none.
     */
    public byte[] getContactImage() {
        return contactImage == null ? null : Base64.decode(contactImage, Base64.DEFAULT);
    }

    public void setContactImage(String contactImage) {
        this.contactImage = contactImage;
    }

    public ArrayList<ContactNumberModel> getLstContactNumberDatas() {
        return lstContactNumberDatas;
    }

    public void setLstContactNumberDatas(ArrayList<ContactNumberModel> lstContactNumberDatas) {
        this.lstContactNumberDatas = lstContactNumberDatas;
    }

    public ArrayList<ContactEmailModel> getLstEmailDatas() {
        return lstEmailDatas;
    }

    public void setLstEmailDatas(ArrayList<ContactEmailModel> lstEmailDatas) {
        this.lstEmailDatas = lstEmailDatas;
    }

    public ArrayList<ContactAddressModel> getLstAddressData() {
        return lstAddressData;
    }

    public void setLstAddressData(ArrayList<ContactAddressModel> lstAddressData) {
        this.lstAddressData = lstAddressData;
    }
}
