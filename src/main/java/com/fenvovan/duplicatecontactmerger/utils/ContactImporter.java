package com.fenvovan.duplicatecontactmerger.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import au.com.bytecode.opencsv.CSVReader;

import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactAddressModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactEmailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Address;
import ezvcard.property.Email;
import ezvcard.property.Note;
import ezvcard.property.Photo;
import ezvcard.property.Telephone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.NumberToTextConverter;

public class ContactImporter {
    public boolean importFromExcel(Context context, String path) throws IOException, Exception {
        try {


            File file = new File(path);

            // Create Inputstream
            FileInputStream myInput = new FileInputStream(file);

            // Create a POIFSFileSystem object
            POIFSFileSystem myFileSystem = new POIFSFileSystem(myInput);

            // Create a workbook using the File System
            HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);

            // Get the first sheet from workbook
            HSSFSheet mySheet = myWorkBook.getSheetAt(0);

            // We now need something to iterate through the rows.
            Iterator<Row> rowIter = mySheet.rowIterator();
            ArrayList<ContactDetailModel> lstContactDetailModels = new ArrayList<>();


            while (rowIter.hasNext()) {
                ContactDetailModel contactDetailModel = new ContactDetailModel();
                boolean canInsert = true;

                HSSFRow myRow = (HSSFRow) rowIter.next();
                // Row 0 is the header row that exportExcel writes, not a contact.
                if (myRow.getRowNum() == 0) {
                    continue;
                }

                for (int i = 0; i < 5; i++) {
                    if (myRow.getCell(i) != null) {

                        switch (i) {
                            case 0:
                                String name = myRow.getCell(i).getStringCellValue();
                                contactDetailModel.setContactName(name);
                                break;
                            case 1:
                                String strContactNumbers = myRow.getCell(i).getCellType() == CellType.NUMERIC
                                        ? NumberToTextConverter.toText(myRow.getCell(i).getNumericCellValue()) : myRow.getCell(i).getStringCellValue();

                                if (!TextUtils.isEmpty(strContactNumbers)) {
                                    String arrContactNumbers[] = strContactNumbers.split("&%&");

                                    ArrayList<ContactNumberModel> lstContactNumberModels = new ArrayList<>();
                                    for (String strContactNumber : arrContactNumbers) {
                                        ContactNumberModel contactNumberModel = new ContactNumberModel();
                                        contactNumberModel.setContactNumber(strContactNumber);
                                        lstContactNumberModels.add(contactNumberModel);
                                        boolean isExists = isContactExists(context, strContactNumber);
                                        if (isExists) {
                                            canInsert = false;
                                            break;
                                        } else {
                                            canInsert = true;
                                        }
                                    }
                                    contactDetailModel.setLstContactNumberDatas(lstContactNumberModels);
                                }
                                break;
                            case 2:
                                String strEmails = myRow.getCell(i).getStringCellValue();
                                if (!TextUtils.isEmpty(strEmails)) {
                                    String[] arrEmails = strEmails.split("&%&");

                                    ArrayList<ContactEmailModel> lstContactEmailModels = new ArrayList<>();
                                    for (String strEmail : arrEmails) {
                                        ContactEmailModel contactEmailModel = new ContactEmailModel();
                                        contactEmailModel.setEmailValue(strEmail);
                                        lstContactEmailModels.add(contactEmailModel);
                                    }
                                    contactDetailModel.setLstEmailDatas(lstContactEmailModels);
                                }

                                break;
                            case 3:
                                String strNotes = myRow.getCell(i).getStringCellValue();
                                if (strNotes.length() > 0) {
                                    contactDetailModel.setNote(strNotes);
                                }
                                break;
                            case 4:
                                String strAddress = myRow.getCell(i).getStringCellValue();
                                if (!TextUtils.isEmpty(strAddress)) {
                                    String[] arrAddress = strAddress.split("&%&");

                                    ArrayList<ContactAddressModel> lstContactAddressModels = new ArrayList<>();
                                    for (String strAdd : arrAddress) {
                                        if (strAdd.length() > 0) {
                                            String[] arrAdd = strAdd.split("%%%", -1);
                                            ContactAddressModel contactAddressModel = new ContactAddressModel();
                                            contactAddressModel.setStreet(arrAdd[0]);
                                            contactAddressModel.setCity(arrAdd[1]);
                                            contactAddressModel.setState(arrAdd[2]);
                                            contactAddressModel.setPincode(arrAdd[3]);
                                            contactAddressModel.setCountry(arrAdd[4]);
                                            lstContactAddressModels.add(contactAddressModel);
                                        }
                                    }

                                    contactDetailModel.setLstAddressData(lstContactAddressModels);
                                }
                                break;
                        }

                    }


                }
                if (canInsert) {
                    lstContactDetailModels.add(contactDetailModel);
                }
            }
            myWorkBook.close();
            myInput.close();
            if (lstContactDetailModels.size() > 0) {
                return insertContactList(context, lstContactDetailModels);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean importFromCsv(Context context, String fileName) throws IOException, Exception {
        File file = new File(fileName);
        CSVReader csvReader = new CSVReader(new FileReader(file));
        List<String[]> lstContacts = csvReader.readAll();
        csvReader.close();

        ArrayList<ContactDetailModel> lstContactDetailModels = new ArrayList<>();

        for (String[] arrContactDetails : lstContacts) {
            if (arrContactDetails.length >= 5) {
                boolean canInsert = true;
                ContactDetailModel contactDetailModel = new ContactDetailModel();

                String strName = arrContactDetails[0];
                contactDetailModel.setContactName(strName.replace("&&&", ","));


                String strContactNumbers = arrContactDetails[1];
                String arrContactNumbers[] = strContactNumbers.split("&%&");
                ArrayList<ContactNumberModel> lstContactNumberModels = new ArrayList<>();

                for (String strContactNumber : arrContactNumbers) {
                    ContactNumberModel contactNumberModel = new ContactNumberModel();
                    contactNumberModel.setContactNumber(strContactNumber);

                    boolean isExists = isContactExists(context, strContactNumber);
                    if (isExists) {
                        canInsert = false;
                        break;
                    } else {
                        lstContactNumberModels.add(contactNumberModel);
                        canInsert = true;
                    }
                }
                if (lstContactNumberModels.size() > 0) {
                    contactDetailModel.setLstContactNumberDatas(lstContactNumberModels);
                }


                if (!TextUtils.isEmpty(arrContactDetails[2])) {
                    String strEmails = arrContactDetails[2];
                    String[] arrEmails = strEmails.split("&%&");
                    ArrayList<ContactEmailModel> lstContactEmailModels = new ArrayList<>();
                    for (String strEmail : arrEmails) {
                        ContactEmailModel contactEmailModel = new ContactEmailModel();
                        contactEmailModel.setEmailValue(strEmail.replace("&&&", ","));
                        lstContactEmailModels.add(contactEmailModel);
                    }
                    if (lstContactEmailModels.size() > 0) {
                        contactDetailModel.setLstEmailDatas(lstContactEmailModels);
                    }
                }


                try {
                    String strNotes = arrContactDetails[3];
                    if (!TextUtils.isEmpty(strNotes)) {
                        contactDetailModel.setNote(strNotes.replace("&&&", ","));
                    }
                } catch (Exception e) {

                }


                if (!TextUtils.isEmpty(arrContactDetails[4]) && arrContactDetails[4].trim().length() > 0) {
                    String strAddress = arrContactDetails[4];
                    String[] arrAddress = strAddress.split("&%&");
                    ArrayList<ContactAddressModel> lstContactAddressModels = new ArrayList<>();
                    for (String strAdd : arrAddress) {
                        String[] arrAdd = strAdd.split("%%%", -1);
                        ContactAddressModel contactAddressModel = new ContactAddressModel();
                        if (!arrAdd[0].equalsIgnoreCase("null") && !TextUtils.isEmpty(arrAdd[0])) {
                            contactAddressModel.setStreet(arrAdd[0].replace("&&&", ","));
                        }
                        if (!arrAdd[1].equalsIgnoreCase("null") && !TextUtils.isEmpty(arrAdd[1])) {
                            contactAddressModel.setCity(arrAdd[1].replace("&&&", ","));
                        }
                        if (!arrAdd[2].equalsIgnoreCase("null") && !TextUtils.isEmpty(arrAdd[2])) {
                            contactAddressModel.setState(arrAdd[2].replace("&&&", ","));
                        }

                        if (!arrAdd[3].equalsIgnoreCase("null") && !TextUtils.isEmpty(arrAdd[3])) {
                            contactAddressModel.setPincode(arrAdd[3].replace("&&&", ","));
                        }

                        if (!arrAdd[4].equalsIgnoreCase("null") && !TextUtils.isEmpty(arrAdd[4])) {
                            contactAddressModel.setCountry(arrAdd[4].replace("&&&", ","));
                        }
                        lstContactAddressModels.add(contactAddressModel);
                    }
                    if (lstContactAddressModels.size() > 0) {
                        contactDetailModel.setLstAddressData(lstContactAddressModels);
                    }
                }

                if (canInsert) {
                    lstContactDetailModels.add(contactDetailModel);
                    AnalyticsLogger.AppLogger.log("totalContacts", String.valueOf(lstContactDetailModels.size()));
                }
            }
        }
        if (lstContactDetailModels.size() > 0) {
            return insertContactList(context, lstContactDetailModels);
        } else {
            return false;
        }
    }

    public boolean importFromVcard(Context context, String fileName) {
        File vcfFile = new File(fileName);
        boolean addContact = true;
        boolean success = true;
        try {
            List<VCard> vcards = Ezvcard.parse(vcfFile).all();

            for (VCard vcard : vcards) {
                addContact = true;
                for (Telephone telephone : vcard.getTelephoneNumbers()) {
                    boolean isContactExists = isContactExists(context, telephone.getText());
                    if (isContactExists) {
                        addContact = false;
                        break;
                    }
                }
                if (addContact) {
                    if (!insertVCard(context, vcard)) {
                        success = false;
                    }
                }

            }
            return success;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isContactExists(Context context, String number) {
        if (number != null) {
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.DISPLAY_NAME};

            Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        return true;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    public boolean insertContactList(Context context, ArrayList<ContactDetailModel> lstContactDetailModels) {
        boolean success = true;
        for (ContactDetailModel contactDetailModel : lstContactDetailModels) {
            try {
                if (insertContact(context, contactDetailModel) == 0) {
                    success = false;
                }
            } catch (Exception e) {
                success = false;
            }

        }
        return success;

    }

    public int insertContact(Context context, ContactDetailModel contactDetailModel) {
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operationList.add(builder.build());

        //--------------

        byte[] byteImage = contactDetailModel.getContactImage();
        ContentValues photoRow = new ContentValues();
        photoRow.put(ContactsContract.CommonDataKinds.Photo.PHOTO, byteImage);
        photoRow.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

        builder = buildPhotoOperation(-1L, photoRow);
        operationList.add(builder.build());


        //--------------

        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactDetailModel.getContactName());
        operationList.add(builder.build());


        for (ContactNumberModel contactNumberModel : contactDetailModel.getLstContactNumberDatas()) {

            //------------------------------------------------------ Contact Numbers
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contactNumberModel.getContactNumber());
            builder.withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
            operationList.add(builder.build());

        }


        ArrayList<ContactEmailModel> lstContactEmailModels = contactDetailModel.getLstEmailDatas();
        if (lstContactEmailModels != null) {
            for (ContactEmailModel contactEmailModel : lstContactEmailModels) {

                //------------------------------------------------------ Contact Emails
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0);
                builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                builder.withValue(ContactsContract.CommonDataKinds.Email.DATA, contactEmailModel.getEmailValue());
                builder.withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                operationList.add(builder.build());

            }
        }


        if (!TextUtils.isEmpty(contactDetailModel.getNote())) {
            //------------------------------------------------------ Note
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Note.NOTE, contactDetailModel.getNote());
            operationList.add(builder.build());
        }


        ArrayList<ContactAddressModel> lstContactAddressModels = contactDetailModel.getLstAddressData();
        if (lstContactAddressModels != null) {

            for (ContactAddressModel contactAddressModel : lstContactAddressModels) {
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0);
                builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, contactAddressModel.getStreet());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, contactAddressModel.getCity());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, contactAddressModel.getState());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, contactAddressModel.getCountry());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, contactAddressModel.getPincode());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                operationList.add(builder.build());
            }
        }


        try {
            ContentProviderResult[] results = context.getContentResolver()
                    .applyBatch(ContactsContract.AUTHORITY, operationList);

            Uri rawContactInsertUri = results[0].uri;
            long id = ContentUris.parseId(rawContactInsertUri);
            return (int) id;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        return 0;

    }

    public boolean insertVCard(Context context, VCard vCard) {
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operationList.add(builder.build());

        //--------------
        if (vCard.getPhotos() != null) {
            for (Photo photo : vCard.getPhotos()) {
                byte[] byteImage = photo.getData();
                ContentValues photoRow = new ContentValues();
                photoRow.put(ContactsContract.CommonDataKinds.Photo.PHOTO, byteImage);
                photoRow.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

                builder = buildPhotoOperation(-1L, photoRow);
                operationList.add(builder.build());
            }
        }


        //--------------

        if (vCard.getFormattedName() != null) {
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, vCard.getFormattedName().getValue());
            operationList.add(builder.build());
        }


        for (Telephone telephone : vCard.getTelephoneNumbers()) {

            //------------------------------------------------------ Contact Numbers
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, telephone.getText());
            builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
            operationList.add(builder.build());

        }


        List<Email> lstContactEmailModels = vCard.getEmails();
        if (lstContactEmailModels != null) {
            for (Email email : lstContactEmailModels) {

                //------------------------------------------------------ Contact Emails
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0);
                builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                builder.withValue(ContactsContract.CommonDataKinds.Email.DATA, email.getValue());
                builder.withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                operationList.add(builder.build());

            }
        }


        for (Note note : vCard.getNotes()) {
            //------------------------------------------------------ Note
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Note.NOTE, note.getValue());
            operationList.add(builder.build());
        }


        List<Address> lstContactAddressModels = vCard.getAddresses();

        if (lstContactAddressModels != null) {
            for (Address address : lstContactAddressModels) {
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0);
                builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, address.getStreetAddress());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, address.getLocality());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, address.getRegion());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, address.getCountry());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, address.getPostalCode());
                builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
                operationList.add(builder.build());
            }
        }


        try {
            ContentProviderResult[] results = context.getContentResolver()
                    .applyBatch(ContactsContract.AUTHORITY, operationList);

            String id = results[0].uri.getLastPathSegment();
            Integer.parseInt(id);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static ContentProviderOperation.Builder buildPhotoOperation(long rawContactId, ContentValues photoRow) {
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValues(photoRow);
        // -1 links the row to the raw contact inserted first in the same batch
        if (rawContactId == -1L) {
            builder.withValueBackReference(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, 0);
        } else {
            builder.withValue(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, rawContactId);
        }
        return builder;
    }
}
