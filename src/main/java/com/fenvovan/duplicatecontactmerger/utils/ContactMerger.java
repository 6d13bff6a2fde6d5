/*
 * Edits the device contacts provider and opens call or SMS screens. Both contact edits apply each
 * change as its own one-operation batch, so a failure leaves earlier changes applied and only
 * turns the returned flag false. Linking relies on getRawContactId to map contact ids to raw
 * contact ids.
 */
package com.fenvovan.duplicatecontactmerger.utils;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;

import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.utils.AnalyticsLogger.AppLogger;

import java.util.ArrayList;

public class ContactMerger {

    /**
     * Returns the id of the first raw contact found under the given contact id, or an empty string
     * when none matches; further raw contacts of that contact are ignored.
     */
    private String getRawContactId(Context context, String contactId) {
        String rawContactId = "";
        Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI;
        String[] projection = {ContactsContract.RawContacts._ID};
        String selection = ContactsContract.RawContacts.CONTACT_ID + " = ?";
        String[] selectionArgs = {contactId};

        try (Cursor cursor = context.getContentResolver().query(rawContactUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(ContactsContract.RawContacts._ID);
                rawContactId = cursor.getString(idIndex);
                cursor.close();
            }

        }
        AppLogger.log("RawContactId", rawContactId);
        return rawContactId;
    }

    /**
     * Entry 0 is the source: for each later entry, the Phone data row with that entry's number id
     * is set to entry 0's number. With [A, B, C], the rows of B and C both end up holding A's
     * number. An empty or one-item list changes nothing and returns true.
     */
    public boolean updateContactNumbers(Context context, ArrayList<ContactNumberModel> selectedContact) {
        boolean isSuccess = true;
        for (int i = 0; i < selectedContact.size(); i++) {
            ArrayList<ContentProviderOperation> operationArrayList = new ArrayList<>();
            if (i >= 1) {
                // Matching the MIME type too limits the update to phone rows.
                String selectionArgs = ContactsContract.CommonDataKinds.Phone._ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "= ?";
                String[] args = new String[]{selectedContact.get(i).getContactNumberId(), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
                operationArrayList.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(selectionArgs, args)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, selectedContact.get(0).getContactNumber())
                        .build());
                try {
                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationArrayList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Remaining entries are still tried, so false means at least one update
                    // failed, not which one.
                    isSuccess = false;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Links each selected contact's first found raw contact to the main contact's first found raw
     * contact. The main id is queried again on every pass, and a failed lookup puts an empty
     * string in the exception row. An empty list returns true without any change.
     */
    public boolean linkContactsAsExceptions(Context context, String mainContactId, ArrayList<ContactDetailModel> selectedContact) {
        boolean isSuccess = true;
        for (int i = 0; i < selectedContact.size(); i++) {
            ArrayList<ContentProviderOperation> operationArrayList = new ArrayList<>();
            operationArrayList.add(ContentProviderOperation
                    .newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI)
                    .withValue(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER)
                    .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, getRawContactId(context, mainContactId)) // Parent
                    .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, getRawContactId(context, selectedContact.get(i).getContactId()))  // Child
                    .build());
            try {
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationArrayList);
            } catch (Exception ex) {
                ex.printStackTrace();
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    public void callNumber(Context context, String number) {
        // Without CALL_PHONE granted nothing happens and the caller gets no signal.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + number));
            context.startActivity(callIntent);
        }
    }

    public void sendSms(Context context, String number) {
        // ACTION_VIEW with an sms: URI opens a messaging app addressed to the number; nothing is
        // sent.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null));
        context.startActivity(smsIntent);
    }
}
