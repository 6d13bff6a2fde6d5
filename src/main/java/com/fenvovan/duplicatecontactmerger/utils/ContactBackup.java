/*
 * Reads the device's contacts through the ContactsContract provider and writes them to a backup
 * file. The file is a vCard, CSV or Excel file, chosen by the shared AppConstants.exportType
 * value. runBackup sends the call to exportVcf, exportCsv or exportExcel, then resets that value
 * to 0. Each export first calls createBackupFile and keeps the result in the backupFile field,
 * which deleteBackupFile later removes. exportVcf and exportCsv query the provider directly,
 * contact by contact, while exportExcel goes through loadContacts, which builds ContactDetailModel
 * objects holding numbers, emails, a note and addresses. The remaining methods take such a list
 * and count or filter contacts that share a name, a first number, a first email or a number that
 * differs only by AppConstants.countryCode. Each count method pairs with a filter method that
 * applies the same test.
 */
package com.fenvovan.duplicatecontactmerger.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import au.com.bytecode.opencsv.CSVWriter;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactAddressModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactEmailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.utils.AnalyticsLogger.AppLogger;

import ezvcard.VCard;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.ImageType;
import ezvcard.property.Address;
import ezvcard.property.Email;
import ezvcard.property.FormattedName;
import ezvcard.property.Note;
import ezvcard.property.Photo;
import ezvcard.property.Telephone;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The only state is the file of the most recent export, so one instance tracks one file at a time;
 * a new export replaces the reference and the earlier file stays on disk.
 */
public class ContactBackup {
    /**
     * Stays null until the first export on this instance, and deleteBackupFile checks for that
     * before touching the disk.
     */
    private File backupFile = null;

    /**
     * A value of 1 gives vCard, 2 CSV and 3 Excel, while 0 writes nothing and leaves the value as
     * it is. Any other nonzero value is reset to 0 without writing a file. If exportCsv throws,
     * the exception escapes before the reset, so AppConstants.exportType keeps its value and a
     * later call tries again.
     */
    public void runBackup(Context context) throws IOException {
        if (AppConstants.exportType != 0) {
            if (AppConstants.exportType == 1) {
                exportVcf(context);
            } else if (AppConstants.exportType == 2) {
                exportCsv(context);
            } else if (AppConstants.exportType == 3) {
                exportExcel(context);
            }
            // Must come after the export, because each export method reads AppConstants.exportType
            // again inside createBackupFile to pick the file extension.
            AppConstants.exportType = 0;
        }
    }

    /**
     * Removes only the file from this instance's latest export. The field is not cleared, so a
     * second call finds no file and does nothing.
     */
    public void deleteBackupFile() {
        if (backupFile != null && backupFile.exists()) {
            backupFile.delete();
        }
    }

    /**
     * Maps 2 to .csv and 3 to .xls; every other value, including 0 and 1, falls through to .vcf.
     * The name is Contact_backup_ plus the current time in milliseconds, so a reading of 1234 with
     * type 2 gives Contact_backup_1234.csv inside the Contact_backup folder. The File is returned
     * even when the directory or file could not be created, because those failures are not passed
     * back to the caller.
     */
    public File createBackupFile(int exportType) {
        String extension = ".vcf";
        if (exportType == 2) {
            extension = ".csv";
        } else if (exportType == 3) {
            extension = ".xls";
        }
        final String nowTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
        // The folder sits directly under the external storage root, and mkdirs also creates any
        // missing parents on first use.
        File backupPath = new File(Environment.getExternalStorageDirectory(), "Contact_backup");
        if (!backupPath.exists()) {
            backupPath.mkdirs();
        }
        File backupFile = new File(Environment.getExternalStorageDirectory() + "/Contact_backup", "Contact_backup_" + nowTime + extension);

        // A file of the same name exists only when two calls fall in the same millisecond; it is
        // removed so the new export starts from an empty file.
        if (backupFile.exists()) {
            backupFile.delete();
        }

        // Creates the empty file at once, so the path exists even if the export writes nothing. An
        // IOException here is only printed, and the caller still gets the File.
        if (!backupFile.exists()) {
            try {
                backupFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return backupFile;
    }

    /**
     * Appends one vCard for each contact that has a phone number, so the file holds the cards one
     * after another. Contacts without a number are skipped entirely. The return value reflects
     * only the last write attempted: an earlier failure followed by a success gives true, and a
     * run where no contact qualifies gives false.
     */
    public boolean exportVcf(Context context) {

        // AppConstants.exportType still holds 1 at this point because runBackup resets it only
        // after this method returns.
        backupFile = createBackupFile(AppConstants.exportType);
        ContentResolver cr = context.getContentResolver();
        boolean isSuccess = false;
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
                null, null, null);
        // With no contacts the loop is skipped, the file created above stays empty and the method
        // returns false.
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                VCard vcard = new VCard();
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));

                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // HAS_PHONE_NUMBER is read as text and parsed. A value of 0 skips the contact
                // before anything is added to its card, so no card is written for it.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                    vcard.setFormattedName(new FormattedName(name));
                    // Only phone rows of this contact are returned; the id is bound through the ?
                    // placeholder rather than joined into the selection text.
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id},
                            null);
                    ArrayList<ContactNumberModel> lstContactNumberDatas = new ArrayList<>();
                    try {
                        // Holds every number seen for this contact, repeats included. Each later
                        // row is compared against all earlier ones, ignoring spaces and case, so
                        // "555 1234" after "5551234" is left out of the card.
                        ArrayList<String> lstSavedNumber = new ArrayList<>();

                        while (phones.moveToNext()) {
                            boolean isNumberUnique = true;
                            ContactNumberModel contactNumberModel = new ContactNumberModel();
                            String contactNumberId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                            // Spaces are stripped before the number is stored, so the card carries
                            // the compact form, for example "5551234".
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replace(" ", "");
                            contactNumberModel.setContactNumberId(contactNumberId);
                            contactNumberModel.setContactNumber(phoneNumber);
                            for (String number : lstSavedNumber) {
                                if (number.trim().replace(" ", "").equalsIgnoreCase(phoneNumber.trim().replace(" ", ""))) {
                                    isNumberUnique = false;
                                }
                            }
                            // The number is recorded only after the check, so it is never compared
                            // with itself.
                            lstSavedNumber.add(phoneNumber);
                            if (isNumberUnique) {
                                lstContactNumberDatas.add(contactNumberModel);
                                vcard.addTelephoneNumber(new Telephone(phoneNumber));
                            }
                        }
                        phones.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Cursor emailContacts = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            new String[]{id},
                            null);

                    // Email rows get the same check as numbers, ignoring spaces and case. A later
                    // row with an empty value matches nothing and is dropped, and a null value is
                    // never added to the card.
                    ArrayList<String> lstSavedEmail = new ArrayList<>();

                    while (emailContacts.moveToNext()) {
                        boolean isUnique = true;
                        String contactEmailData = emailContacts.getString(emailContacts.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                        for (String savedEmail : lstSavedEmail) {
                            if (!TextUtils.isEmpty(savedEmail) && !TextUtils.isEmpty(contactEmailData)) {
                                if (savedEmail.trim().replace(" ", "").equalsIgnoreCase(contactEmailData.trim().replace(" ", ""))) {
                                    isUnique = false;
                                }
                            } else if (TextUtils.isEmpty(contactEmailData)) {
                                isUnique = false;
                            }
                        }
                        lstSavedEmail.add(contactEmailData);
                        if (isUnique && contactEmailData != null) {
                            Email email = new Email(contactEmailData);
                            email.getTypes().add(EmailType.WORK);
                            vcard.addEmail(contactEmailData);
                        }

                    }
                    emailContacts.close();

                    // The contact URI is built from the id in the main cursor; its photo
                    // sub-directory is then queried with a one-column projection, so getBlob(0)
                    // reads the image bytes.
                    Uri phoneUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                    Uri photoUri = Uri.withAppendedPath(phoneUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                    Cursor photoCursor = cr.query(photoUri, new String[]{ContactsContract.Contacts.Photo.PHOTO}, null, null, null);

                    try {
                        // Only the first row is read. A missing photo leaves the card without one,
                        // and any exception here is swallowed, so the card is still written.
                        if (photoCursor.moveToFirst()) {
                            byte[] photoByte = photoCursor.getBlob(0);
                            if (photoByte != null) {
                                vcard.addPhoto(new Photo(photoByte, ImageType.PNG));
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        photoCursor.close();
                    }

                    // Note rows come from the generic data table and are filtered by contact id
                    // and the note MIME type. Only the first matching row becomes a vCard note.
                    String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    String[] noteWhereParams = new String[]{id, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};

                    Cursor noteCursor = cr.query(ContactsContract.Data.CONTENT_URI, null, noteWhere, noteWhereParams, null);

                    if (noteCursor.moveToFirst()) {

                        String noteValue = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                        vcard.addNote(new Note(noteValue));
                    }
                    noteCursor.close();

                    String addressWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    String[] addressWhereParams = new String[]{id, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                    // Each postal row becomes one vCard address built from street, city, region,
                    // postcode and country, with no de-duplication. Phone._ID names the same _id
                    // column that every data row has.
                    Cursor addrCur = cr.query(ContactsContract.Data.CONTENT_URI, null, addressWhere, addressWhereParams, null);

                    ArrayList<ContactAddressModel> lstAddressData = new ArrayList<>();
                    while (addrCur.moveToNext()) {
                        ContactAddressModel contactAddressModel = new ContactAddressModel();
                        String addressId = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        String street = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        String city = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        String state = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                        String pincode = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        String country = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));

                        contactAddressModel.setAddressId(addressId);
                        contactAddressModel.setStreet(street);
                        contactAddressModel.setCity(city);
                        contactAddressModel.setState(state);
                        contactAddressModel.setPincode(pincode);
                        contactAddressModel.setCountry(country);

                        lstAddressData.add(contactAddressModel);

                        Address address = new Address();
                        address.setStreetAddress(street);
                        address.setLocality(city);
                        address.setRegion(state);
                        address.setPostalCode(pincode);
                        address.setCountry(country);
                        vcard.addAddress(address);

                    }
                    addrCur.close();


                    // The file is opened in append mode for each contact and closed by
                    // try-with-resources, so cards written for earlier contacts stay in place.
                    // This write happens only after all parts of the card are gathered.
                    try {
                        String fileString = backupFile.getAbsolutePath();
                        try (FileOutputStream fileOutputStream = new FileOutputStream(fileString, true)) {
                            vcard.write(fileOutputStream);
                        }
                        isSuccess = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                    }
                }
            }


        }
        // Runs whether or not any contact qualified.
        cur.close();

        return isSuccess;
    }


    /**
     * Writes one CSV row per contact with the columns name, numbers, emails, note and address, and
     * no header row. Each row is first built as one string in which commas mark cell breaks, so
     * commas inside values become "&&&". Several values in one cell are joined with "&%&", and the
     * parts of an address with "%%%". Returns true whenever the method completes. An IOException
     * from opening the writer escapes to the caller.
     */
    public boolean exportCsv(Context context) throws IOException {

        // Replaces any earlier backupFile reference; the previous file stays on disk.
        backupFile = createBackupFile(AppConstants.exportType);
        // FileWriter opens the file in overwrite mode, which is fine here because createBackupFile
        // has just made it empty.
        CSVWriter csvWrite = new CSVWriter(new FileWriter(backupFile));
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null,
                null,
                null,
                null
        );
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String phoneDetails = "";
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));

                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // The split at the end treats every comma as a cell break, so a name such as
                    // "Doe, Jane" is stored as "Doe&&& Jane" to stay in one cell.
                    name = name.replace(",", "&&&");
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id},
                            null);
                    ArrayList<ContactNumberModel> lstContactNumberDatas = new ArrayList<>();
                    try {
                        ArrayList<String> lstSavedNumber = new ArrayList<>();
                        String phoneValue = "";
                        int count = 0;
                        // Each section follows the same separator rule. When it has rows, a bare
                        // comma comes before it; when it has none, ", " is added, so the split
                        // gives a one-space cell and the later columns keep their positions.
                        if (phones.getCount() > 0) {
                            if (name.length() > 0) {
                                name += ",";
                            }
                        } else {
                            name += ", ";
                        }
                        while (phones.moveToNext()) {
                            String contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Empty or null numbers are skipped before the de-duplication check,
                            // so they never reach lstSavedNumber.
                            if (!TextUtils.isEmpty(contactNumber)) {
                                count++;

                                ContactNumberModel contactNumberModel = new ContactNumberModel();
                                String contactNumberId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replace(" ", "");

                                contactNumberModel.setContactNumberId(contactNumberId);
                                contactNumberModel.setContactNumber(phoneNumber);


                                boolean isNumberUnique = true;

                                for (String number : lstSavedNumber) {
                                    if (number.trim().replace(" ", "").equalsIgnoreCase(phoneNumber.trim().replace(" ", ""))) {
                                        isNumberUnique = false;
                                    }
                                }
                                lstSavedNumber.add(phoneNumber);

                                if (isNumberUnique) {
                                    lstContactNumberDatas.add(contactNumberModel);
                                    // Each kept number carries a leading "&%&", and the
                                    // replaceFirst below removes only the first one; numbers "1"
                                    // and "2" become "1&%&2".
                                    phoneValue += "&%&" + phoneNumber;
                                }

                            }

                        }
                        // replaceFirst takes a regular expression, but "&%&" contains no special
                        // characters, so it matches literally.
                        phoneValue = phoneValue.replaceFirst("&%&", "");
                        name += phoneValue;
                        phones.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Cursor emailContacts = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            new String[]{id},
                            null);


                    // getCount includes rows that are later dropped as duplicates or empty. If
                    // every row is dropped, only the bare comma is added and the email cell ends
                    // up empty instead of holding a space.
                    int emailSize = emailContacts.getCount();

                    if (emailSize > 0) {
                        if (name.length() > 0) {
                            name += ",";
                        }
                    } else {
                        name += ", ";
                    }

                    String tempEmailValue = "";

                    ArrayList<String> lstSavedEmail = new ArrayList<>();
                    // Uses the same email matching as exportVcf: spaces and case are ignored, and
                    // an empty value in a later row is dropped.
                    while (emailContacts.moveToNext()) {
                        boolean isUnique = true;
                        String contactEmailData = emailContacts.getString(emailContacts.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                        for (String savedEmail : lstSavedEmail) {
                            if (!TextUtils.isEmpty(savedEmail) && !TextUtils.isEmpty(contactEmailData)) {
                                if (savedEmail.trim().replace(" ", "").equalsIgnoreCase(contactEmailData.trim().replace(" ", ""))) {
                                    isUnique = false;
                                }
                            } else if (TextUtils.isEmpty(contactEmailData)) {
                                isUnique = false;
                            }
                        }
                        lstSavedEmail.add(contactEmailData);
                        if (isUnique && contactEmailData != null) {
                            // Commas in an address are escaped so the email stays in its own cell
                            // after the split.
                            contactEmailData = contactEmailData.replace(",", "&&&");
                            tempEmailValue += "&%&" + contactEmailData;
                        }

                    }
                    tempEmailValue = tempEmailValue.replaceFirst("&%&", "");
                    name += tempEmailValue;

                    emailContacts.close();

                    String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    String[] noteWhereParams = new String[]{id, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};

                    Cursor noteCursor = cr.query(ContactsContract.Data.CONTENT_URI, null, noteWhere, noteWhereParams, null);
                    // The separator depends only on whether a note row exists, which keeps the
                    // note in the fourth column.
                    if (noteCursor.getCount() > 0) {
                        name += ",";
                    } else {
                        name += ", ";
                    }
                    // Only the first note row is used. Its commas are escaped only when the note
                    // is non-empty.
                    if (noteCursor.moveToFirst()) {

                        String noteValue = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                        if (!TextUtils.isEmpty(noteValue)) {
                            noteValue = noteValue.replace(",", "&&&");
                        }
                        name += noteValue;
                    }

                    noteCursor.close();

                    String addressWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    String[] addressWhereParams = new String[]{id, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                    Cursor addrCur = cr.query(ContactsContract.Data.CONTENT_URI, null, addressWhere, addressWhereParams, null);

                    ArrayList<ContactAddressModel> lstAddressData = new ArrayList<>();
                    // The separator before the address goes into phoneDetails, the string that is
                    // finally split, rather than into name.
                    if (addrCur.getCount() > 0) {
                        phoneDetails = name + ",";
                    } else {
                        phoneDetails = name + ", ";
                    }

                    String streetStr = "";
                    // If reading addresses throws, phoneDetails keeps only the separator and the
                    // row is written without an address cell.
                    try {
                        int count = 0;
                        while (addrCur.moveToNext()) {
                            count++;
                            ContactAddressModel contactAddressModel = new ContactAddressModel();

                            String street = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                            String city = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                            String state = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                            String pincode = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                            String country = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));

                            // Each address is five parts, each followed by "%%%", so street S and
                            // city C with the rest filled in give "S%%%C%%%R%%%P%%%N%%%". Several
                            // addresses are then joined with "&%&".
                            String addressValue = street + "%%%" + city + "%%%" + state + "%%%" + pincode + "%%%" + country + "%%%";
                            addressValue = addressValue.replace(",", "&&&");
                            streetStr += "&%&" + addressValue;
                            lstAddressData.add(contactAddressModel);

                        }
                        streetStr = streetStr.replaceFirst("&%&", "");
                        phoneDetails += streetStr;
                        addrCur.close();
                    } catch (Exception e) {
                    }
                }
                // Contacts without a phone number reach this point with an empty phoneDetails.
                // They are still written, as a row holding one empty cell. CSVWriter ends each row.
                // Every comma in the built string marks a cell boundary, so the split yields one
                // array entry per column for CSVWriter.
                String arrStr[] = phoneDetails.split(",");
                // String.split drops trailing empty strings. A string made only of commas
                // therefore gives an empty array and no row, while an empty string gives one empty
                // entry.
                if (arrStr.length > 0)
                    csvWrite.writeNext(arrStr);
            }


        }
        cur.close();
        // Closing the writer flushes the buffered rows, so the file holds the full data only after
        // this line.
        csvWrite.close();

        return true;
    }

    /**
     * Builds the workbook in memory: one sheet named "contacts", a header row and one row per
     * contact from loadContacts. The file is written only at the end. The method returns true only
     * when that write succeeds; any exception or error during the write is swallowed and gives
     * false.
     */
    public boolean exportExcel(Context context) throws IOException {
        boolean status = false;
        // HSSFWorkbook produces the binary .xls format, which matches the name createBackupFile
        // chooses for type 3.
        Workbook wb = new HSSFWorkbook();
        backupFile = createBackupFile(AppConstants.exportType);
        Sheet sheet1 = wb.createSheet("contacts");

        // The five titles come from string resources, so the header language follows the device
        // locale; the later cells use the same column order.
        Row row = sheet1.createRow(0);
        Cell cell = row.createCell(0);
        cell.setCellValue(context.getString(R.string.name));

        cell = row.createCell(1);
        cell.setCellValue(context.getString(R.string.number));

        cell = row.createCell(2);
        cell.setCellValue(context.getString(R.string.email));

        cell = row.createCell(3);
        cell.setCellValue(context.getString(R.string.note));

        cell = row.createCell(4);
        cell.setCellValue(context.getString(R.string.address));


        // POI measures column widths in 1/256 of a character, so 15 * 500 = 7500 units is about 29
        // characters for each of the five columns.
        sheet1.setColumnWidth(0, (15 * 500));
        sheet1.setColumnWidth(1, (15 * 500));
        sheet1.setColumnWidth(2, (15 * 500));
        sheet1.setColumnWidth(3, (15 * 500));
        sheet1.setColumnWidth(4, (15 * 500));

        // The application context is passed so that the long contact scan is not tied to the
        // caller's context.
        ArrayList<ContactDetailModel> lstContact = loadContacts(context.getApplicationContext());
        if (lstContact.size() > 0) {
            // row 0 holds the header
            int rowPos = 1;
            String numberString = "";
            for (ContactDetailModel contactDetailModel : lstContact) {

                row = sheet1.createRow(rowPos);
                cell = row.createCell(0);
                cell.setCellValue(contactDetailModel.getContactName());

                ArrayList<ContactNumberModel> lstContactNumber = contactDetailModel.getLstContactNumberDatas();

                // numberString is declared outside the loop and must be reset here, or one
                // contact's numbers would carry into the next row. The number cell is always
                // created, empty when there are no numbers, while the email, note and address
                // cells are created only when there is data.
                numberString = "";
                if (lstContactNumber.size() > 0) {
                    for (ContactNumberModel contactNumberModel : lstContactNumber) {

                        numberString += "&%&" + contactNumberModel.getContactNumber();


                    }
                }

                cell = row.createCell(1);
                cell.setCellValue(numberString.replaceFirst("&%&", ""));


                ArrayList<ContactEmailModel> lstEmails = contactDetailModel.getLstEmailDatas();
                String emailString = "";
                // A contact without emails gets no cell in column 2 at all, rather than an empty
                // one.
                if (lstEmails.size() > 0) {
                    for (ContactEmailModel contactEmailModel : lstEmails) {
                        emailString += "&%&" + contactEmailModel.getEmailValue();
                    }
                    cell = row.createCell(2);
                    cell.setCellValue(emailString.replaceFirst("&%&", ""));
                }


                // A null or empty note leaves column 3 without a cell.
                if (!TextUtils.isEmpty(contactDetailModel.getNote())) {
                    String noteString = contactDetailModel.getNote();
                    cell = row.createCell(3);
                    cell.setCellValue(noteString);
                }

                String streetStr = "";
                String finalStreet = "";
                ArrayList<ContactAddressModel> lstAddresses = contactDetailModel.getLstAddressData();
                if (lstAddresses.size() > 0) {
                    for (ContactAddressModel contactAddressModel :
                            lstAddresses) {

                        streetStr = "";
                        streetStr += "%%%" + contactAddressModel.getStreet();
                        streetStr += "%%%" + contactAddressModel.getCity();
                        streetStr += "%%%" + contactAddressModel.getState();
                        streetStr += "%%%" + contactAddressModel.getPincode();
                        streetStr += "%%%" + contactAddressModel.getCountry();
                        // Unlike the CSV form, the leading "%%%" is removed and there is no
                        // trailing one, so one address reads "S%%%C%%%R%%%P%%%N". Several
                        // addresses are joined with "&%&".
                        finalStreet += "&%&" + streetStr.replaceFirst("%%%", "");
                    }
                    cell = row.createCell(4);
                    cell.setCellValue(finalStreet.replaceFirst("&%&", ""));
                }
                rowPos++;
            }
        }

        // The stream is closed in finally whether the write succeeded or not; errors while closing
        // are ignored and do not change status.
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(backupFile);
            wb.write(os);
            status = true;
        } catch (IOException e) {
        } catch (Exception e) {
        } catch (Throwable e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                }
            }

        }
        return status;
    }


    /**
     * Builds one ContactDetailModel per contact returned by the query, with id, name, an image
     * encoded by BitmapUtils.encodeBitmap when a photo URI exists, and non-empty numbers. It also
     * adds emails de-duplicated within the contact, the first note with its id, and every postal
     * address. Each contact costs four further provider queries plus a photo decode, so the time
     * grows with the size of the address book.
     */
    public ArrayList<ContactDetailModel> loadContacts(Context context) {

        ArrayList<ContactDetailModel> lstContact = new ArrayList<>();


        ContentResolver contentResolver = context.getContentResolver(); //we get the content resolver
        String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_URI
        };
        // The column name alone serves as the WHERE condition, so contacts whose HAS_PHONE_NUMBER
        // is 0 are left out.
        String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER;
        Cursor contactCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, selection, null, null);
        if (contactCursor.getCount() > 0) {
            while (contactCursor.moveToNext()) {

                ContactDetailModel contactDetailModel = new ContactDetailModel();
                String contactId = contactCursor.getString(contactCursor.getColumnIndex(
                        ContactsContract.Contacts._ID));
                String contactDisplayName = contactCursor.getString(contactCursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));
                String contactPhotoUri = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));

                // The full-size photo is decoded through MediaStore. A missing file or read error
                // is printed and the contact is kept without an image.
                try {
                    if (contactPhotoUri != null) {
                        Bitmap bitmap =
                                MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                                        Uri.parse(contactPhotoUri));

                        if (bitmap != null) {
                            String encodedString = BitmapUtils.encodeBitmap(bitmap);
                            contactDetailModel.setContactImage(encodedString);
                        }
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                contactDetailModel.setContactId(contactId);
                contactDetailModel.setContactName(contactDisplayName);

                //get the phone number
                Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                                ContactsContract.CommonDataKinds.Phone._ID,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET
                        },
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId},
                        null);
                // Numbers are not de-duplicated here, unlike in the exports. Each non-empty row is
                // kept with spaces removed, together with its account type and data set.
                ArrayList<ContactNumberModel> lstContactNumberDatas = new ArrayList<>();

                try {
                    while (phoneCursor.moveToNext()) {

                        String contactNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


                        // Null or empty numbers are skipped. The kept value is trimmed before
                        // spaces are removed, so " 555 12 " becomes "55512".
                        if (!TextUtils.isEmpty(contactNumber)) {

                            ContactNumberModel contactNumberModel = new ContactNumberModel();
                            String contactNumberId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replace(" ", "");

                            contactNumberModel.setContactNumberId(contactNumberId);
                            contactNumberModel.setContactNumber(phoneNumber);

                            String accountsWithDataSet = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET));
                            contactNumberModel.setContactAccount(accountsWithDataSet);
                            lstContactNumberDatas.add(contactNumberModel);


                        }

                    }
                    phoneCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                contactDetailModel.setLstContactNumberDatas(lstContactNumberDatas);

                //get email

                Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Email._ID, ContactsContract.CommonDataKinds.Email.DATA1},
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);
                // Kept emails are never null or blank and are unique within the contact, ignoring
                // spaces and case.
                ArrayList<ContactEmailModel> lstContactEmailAccounts = new ArrayList<>();
                ArrayList<String> lstSavedEmail = new ArrayList<>();

                while (emailCursor.moveToNext()) {
                    boolean isUnique = true;
                    ContactEmailModel contactEmailModel = new ContactEmailModel();
                    String contactEmailId = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email._ID));
                    String contactEmailData = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));

                    for (String savedEmail : lstSavedEmail) {
                        if (!TextUtils.isEmpty(savedEmail) && !TextUtils.isEmpty(contactEmailData)) {

                            if (savedEmail.trim().replace(" ", "").equalsIgnoreCase(contactEmailData.trim().replace(" ", ""))) {
                                isUnique = false;
                            } else if (contactEmailData.trim().length() < 1) {
                                isUnique = false;
                            }
                        } else if (TextUtils.isEmpty(contactEmailData)) {

                            isUnique = false;
                        }
                    }
                    // Every value is recorded, including those dropped, so later rows are compared
                    // against all earlier ones.
                    lstSavedEmail.add(contactEmailData);
                    if (isUnique && contactEmailData != null && contactEmailData.trim().length() > 0) {
                        contactEmailModel.setEmailId(contactEmailId);
                        contactEmailModel.setEmailValue(contactEmailData);
                        lstContactEmailAccounts.add(contactEmailModel);
                    }

                }

                contactDetailModel.setLstEmailDatas(lstContactEmailAccounts);

                emailCursor.close();


                String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                String[] noteWhereParams = new String[]{contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};

                Cursor noteCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Note._ID,
                                ContactsContract.CommonDataKinds.Note.NOTE},
                        noteWhere,
                        noteWhereParams,
                        null);

                // Only the first note row is read; without one, the note and its id stay unset on
                // the model.
                if (noteCursor.moveToFirst()) {

                    String noteId = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note._ID));
                    String noteValue = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                    contactDetailModel.setNoteId(noteId);
                    contactDetailModel.setNote(noteValue);
                }
                noteCursor.close();


                //get address

                String addressWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                String[] addressWhereParams = new String[]{contactId, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                // Phone._ID in the projection names the generic _id column, so it reads the id of
                // the postal data row.
                Cursor addressCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                        new String[]{
                                ContactsContract.CommonDataKinds.Phone._ID,
                                ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                                ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                                ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                                ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                        }, addressWhere, addressWhereParams, null);

                // Every postal row is kept in query order without de-duplication.
                ArrayList<ContactAddressModel> lstContactAddressData = new ArrayList<>();

                while (addressCursor.moveToNext()) {
                    ContactAddressModel contactAddressModel = new ContactAddressModel();
                    String addressId = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                    String street = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                    String city = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                    String state = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                    String pincode = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                    String country = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));

                    contactAddressModel.setAddressId(addressId);
                    contactAddressModel.setStreet(street);
                    contactAddressModel.setCity(city);
                    contactAddressModel.setState(state);
                    contactAddressModel.setPincode(pincode);
                    contactAddressModel.setCountry(country);


                    lstContactAddressData.add(contactAddressModel);

                }
                addressCursor.close();


                contactDetailModel.setLstAddressData(lstContactAddressData);
                lstContact.add(contactDetailModel);

            }
        }
        contactCursor.close();

        return lstContact;
    }


    /**
     * Counts contacts with more than one number where one number equals
     * AppConstants.countryCode followed by another of its numbers. If countryCode were "P",
     * the numbers "P123" and "123" match at i = 0, j = 1, and the contact counts once. The result
     * must equal the size of filterSharedNumberContacts for the same list.
     */
    public int countSharedNumberContacts(ArrayList<ContactDetailModel> lstOfContacts) {

        int count = 0;

        for (ContactDetailModel currentModel : lstOfContacts) {
            String number = "";
            if (currentModel.getLstContactNumberDatas().size() != 0) {

                // Set once any pair inside this contact matches; the contact is then counted once
                // however many pairs match.
                boolean hasNumberWithCode = false;

                // number is declared for each contact, so its value carries across the i and j
                // loops of that contact but never into the next contact.
                for (int i = 0; i < currentModel.getLstContactNumberDatas().size(); i++) {


                    for (int j = i; j < currentModel.getLstContactNumberDatas().size(); j++) {

                        // Numbers that already contain countryCode are not prefixed again. In
                        // that case number keeps this contact's last prefixed value.
                        if (!currentModel.getLstContactNumberDatas().get(j).getContactNumber().contains(AppConstants.countryCode)) {

                            number = AppConstants.countryCode.concat(currentModel.getLstContactNumberDatas().get(j).getContactNumber());
                        }
                        // A contact with a single number never counts, because the comparison runs
                        // only when there are two or more numbers.
                        if (currentModel.getLstContactNumberDatas().size() > 1) {
                            if ((currentModel.getLstContactNumberDatas().get(i).getContactNumber().equalsIgnoreCase(number))) {
                                hasNumberWithCode = true;
                            }
                        }
                    }
                }
                if (hasNumberWithCode) {
                    count++;
                }

            }
        }
        return count;
    }

    /**
     * Applies the same test as countSharedNumberContacts but collects the contacts. The result
     * keeps input order and holds the same model objects as the input list.
     */
    public ArrayList<ContactDetailModel> filterSharedNumberContacts(Context context, ArrayList<ContactDetailModel> lstOfContacts) {
        ArrayList<ContactDetailModel> lstDuplicateOfContacts = new ArrayList<>();
        for (ContactDetailModel currentModel : lstOfContacts) {
            String number = "";
            if (currentModel.getLstContactNumberDatas().size() != 0) {
                boolean hasNumberWithCode = false;
                for (int i = 0; i < currentModel.getLstContactNumberDatas().size(); i++) {

                    for (int j = i; j < currentModel.getLstContactNumberDatas().size(); j++) {

                        if (!currentModel.getLstContactNumberDatas().get(j).getContactNumber().contains(AppConstants.countryCode)) {

                            number = AppConstants.countryCode.concat(currentModel.getLstContactNumberDatas().get(j).getContactNumber());
                        }
                        if (currentModel.getLstContactNumberDatas().size() > 1) {
                            if ((currentModel.getLstContactNumberDatas().get(i).getContactNumber().equalsIgnoreCase(number))) {
                                hasNumberWithCode = true;
                            }
                        }
                    }
                }

                if (hasNumberWithCode) {
                    lstDuplicateOfContacts.add(currentModel);

                }

            }
        }
        return lstDuplicateOfContacts;
    }


    /**
     * For each contact i, counts every contact j, i itself included, with the same name and the
     * same first number, both ignoring case. Reaching 2 means at least one other contact matches.
     * Every member of such a group is counted, so two matching contacts give 2. Each contact must
     * have a non-null name and at least one number, because get(0) is called on every entry.
     */
    public int countSameNameAndNumber(ArrayList<ContactDetailModel> lstOfContacts) {
        int count = 0;
        for (int i = 0; i < lstOfContacts.size(); i++) {

            int counter = 0;
            boolean isAllreadyExists = false;
            for (int j = 0; j < lstOfContacts.size(); j++) {

                if (lstOfContacts.get(i).getContactName().equalsIgnoreCase(lstOfContacts.get(j).getContactName())
                        && (lstOfContacts.get(i).getLstContactNumberDatas().get(0).getContactNumber().equalsIgnoreCase(lstOfContacts.get(j).getLstContactNumberDatas().get(0).getContactNumber()))) {
                    counter++;
                    // Because j also visits i, the count is at least 1 for every contact, which is
                    // why the threshold is 2.
                    if (counter >= 2) {
                        isAllreadyExists = true;
                    }
                }
            }

            if (isAllreadyExists == true) {
                count++;
            }
        }
        return count;
    }

    /**
     * Uses the same test as countSameNameAndNumber and returns every member of each group in input
     * order. Three "Ann" entries whose first number is 5 all appear, so the size equals that
     * count.
     */
    public ArrayList<ContactDetailModel> filterSameNameAndNumber(ArrayList<ContactDetailModel> lstOfContacts) {
        ArrayList<ContactDetailModel> lstDuplicateOfContacts = new ArrayList<>();
        for (int i = 0; i < lstOfContacts.size(); i++) {

            int counter = 0;
            boolean isAllreadyExists = false;
            for (int j = 0; j < lstOfContacts.size(); j++) {

                if (lstOfContacts.get(i).getContactName().equalsIgnoreCase(lstOfContacts.get(j).getContactName())
                        && (lstOfContacts.get(i).getLstContactNumberDatas().get(0).getContactNumber().equalsIgnoreCase(lstOfContacts.get(j).getLstContactNumberDatas().get(0).getContactNumber()))) {
                    counter++;
                    if (counter >= 2) {
                        isAllreadyExists = true;
                    }
                }
            }

            if (isAllreadyExists == true) {
                lstDuplicateOfContacts.add(lstOfContacts.get(i));
            }
        }
        return lstDuplicateOfContacts;
    }

    /**
     * Counts contacts whose name, ignoring case, appears at least twice in the list, the contact
     * itself included. Names "Ann", "ann" and "Bob" give 2. The work is quadratic in the list
     * size.
     */
    public int countDuplicateNames(ArrayList<ContactDetailModel> lstOfContacts) {
        int count = 0;
        for (ContactDetailModel currentModel : lstOfContacts) {
            int counter = 0;
            boolean isAllreadyExists = false;
            for (int i = 0; i < lstOfContacts.size(); i++) {

                if (currentModel.getContactName().equalsIgnoreCase(lstOfContacts.get(i).getContactName())) {
                    counter++;
                    if (counter >= 2) {
                        isAllreadyExists = true;
                    }
                }
            }
            if (isAllreadyExists) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts contacts that share at least one number, compared exactly but ignoring case, with a
     * contact of a different name. Contacts with the same name, including the contact itself, are
     * never compared, so duplicates by name alone do not count. For example, Ann and Bob both
     * holding 555 give 2.
     */
    public int countNumberConflicts(ArrayList<ContactDetailModel> lstOfContacts) {
        int count = 0;
        for (ContactDetailModel contactDetailModel : lstOfContacts) {
            boolean isAllreadyExists = false;
            for (int i = 0; i < lstOfContacts.size(); i++) {
                if (!contactDetailModel.getContactName().equalsIgnoreCase(lstOfContacts.get(i).getContactName())) {
                    int matchCount = 0;
                    for (int j = 0; j < lstOfContacts.get(i).getLstContactNumberDatas().size(); j++) {
                        for (int k = 0; k < contactDetailModel.getLstContactNumberDatas().size(); k++) {


                            if (lstOfContacts.get(i).getLstContactNumberDatas().get(j).getContactNumber()
                                    .equalsIgnoreCase(
                                            contactDetailModel.getLstContactNumberDatas().get(k).getContactNumber())) {
                                // Logs once for every matching number pair, so a contact that
                                // shares several numbers, or shares them with several others, is
                                // logged several times.
                                AppLogger.log("duplicate contact", contactDetailModel.getContactName());
                                matchCount++;
                                if (matchCount >= 1) {

                                    isAllreadyExists = true;
                                }
                            }

                        }
                    }
                }
            }
            if (isAllreadyExists) {
                count++;
            }
        }
        return count;
    }

    /**
     * Uses the same test as countNumberConflicts, including the log call for every matching pair,
     * and returns the matching contacts in input order.
     */
    public ArrayList<ContactDetailModel> filterNumberConflicts(ArrayList<ContactDetailModel> lstOfContacts) {

        ArrayList<ContactDetailModel> lstDuplicateOfContacts = new ArrayList<>();
        for (ContactDetailModel contactDetailModel : lstOfContacts) {
            boolean isAllreadyExists = false;
            for (int i = 0; i < lstOfContacts.size(); i++) {
                if (!contactDetailModel.getContactName().equalsIgnoreCase(lstOfContacts.get(i).getContactName())) {
                    int matchCount = 0;
                    for (int j = 0; j < lstOfContacts.get(i).getLstContactNumberDatas().size(); j++) {
                        for (int k = 0; k < contactDetailModel.getLstContactNumberDatas().size(); k++) {


                            if (lstOfContacts.get(i).getLstContactNumberDatas().get(j).getContactNumber()
                                    .equalsIgnoreCase(
                                            contactDetailModel.getLstContactNumberDatas().get(k).getContactNumber())) {
                                AppLogger.log("duplicate contact", contactDetailModel.getContactName());
                                matchCount++;
                                if (matchCount >= 1) {

                                    isAllreadyExists = true;
                                }
                            }

                        }
                    }
                }
            }
            if (isAllreadyExists) {
                lstDuplicateOfContacts.add(contactDetailModel);
            }
        }

        return lstDuplicateOfContacts;
    }

    /**
     * Uses the same test as countDuplicateNames and returns every contact whose name appears more
     * than once, ignoring case, in input order.
     */
    public ArrayList<ContactDetailModel> filterDuplicateNames(ArrayList<ContactDetailModel> lstOfContacts) {
        ArrayList<ContactDetailModel> lstDuplicateOfContacts = new ArrayList<>();
        for (ContactDetailModel currentModel : lstOfContacts) {
            int counter = 0;
            boolean isAllreadyExists = false;
            for (int i = 0; i < lstOfContacts.size(); i++) {

                if (currentModel.getContactName().equalsIgnoreCase(lstOfContacts.get(i).getContactName())) {
                    counter++;
                    if (counter >= 2) {
                        isAllreadyExists = true;
                    }
                }
            }
            if (isAllreadyExists) {
                lstDuplicateOfContacts.add(currentModel);
            }

        }

        return lstDuplicateOfContacts;
    }

    /**
     * Compares only the first email of each contact, ignoring case; contacts without emails take
     * part on neither side. The contact matches itself, so a count of 2 means at least one other
     * contact shares that first email. A first email of "x@y" on one contact and "X@Y" on another
     * counts both.
     */
    public int countDuplicateEmails(ArrayList<ContactDetailModel> lstOfContacts) {
        int count = 0;
        for (ContactDetailModel currentModel : lstOfContacts) {
            int counter = 0;
            boolean isAllreadyExists = false;
            for (int i = 0; i < lstOfContacts.size(); i++) {

                if (currentModel.getLstEmailDatas().size() != 0 && lstOfContacts.get(i).getLstEmailDatas().size() != 0) {
                    if (currentModel.getLstEmailDatas().get(0).getEmailValue().equalsIgnoreCase(lstOfContacts.get(i).getLstEmailDatas().get(0).getEmailValue())) {
                        counter++;
                        if (counter >= 2) {
                            isAllreadyExists = true;
                        }
                    }
                }
            }
            if (isAllreadyExists) {
                count++;
            }

        }

        return count;
    }


    /**
     * Uses the same first-email test as countDuplicateEmails and returns the matching contacts in
     * input order, so the size equals that count.
     */
    public ArrayList<ContactDetailModel> filterDuplicateEmails(ArrayList<ContactDetailModel> lstOfContacts) {
        ArrayList<ContactDetailModel> lstDuplicateOfContacts = new ArrayList<>();
        for (ContactDetailModel currentModel : lstOfContacts) {
            int counter = 0;
            boolean isAllreadyExists = false;
            for (int i = 0; i < lstOfContacts.size(); i++) {

                if (currentModel.getLstEmailDatas().size() != 0 && lstOfContacts.get(i).getLstEmailDatas().size() != 0) {
                    if (currentModel.getLstEmailDatas().get(0).getEmailValue().equalsIgnoreCase(lstOfContacts.get(i).getLstEmailDatas().get(0).getEmailValue())) {
                        counter++;
                        if (counter >= 2) {
                            isAllreadyExists = true;
                        }
                    }
                }
            }
            if (isAllreadyExists) {
                lstDuplicateOfContacts.add(currentModel);
            }

        }

        return lstDuplicateOfContacts;
    }


}
