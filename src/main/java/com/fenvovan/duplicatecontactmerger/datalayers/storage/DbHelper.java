/*
 * Data access for the single history table that records merged contacts. One instance per process
 * is created lazily and reuses the writable database opened by Helper. Inserts run inside a
 * transaction, deletes go by row id, and reads map every row into a ContactDetailModel.
 */
package com.fenvovan.duplicatecontactmerger.datalayers.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;

import java.util.ArrayList;

public class DbHelper extends Helper {
    private static DbHelper sInstance;

    public static synchronized DbHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept so that the long-lived singleton does not hold an
            // Activity alive.
            sInstance = new DbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DbHelper(Context context) {
        super(context);
    }

    public void insertDataToHistory(final String number, final String name, final String numberId) {
        sqLiteDatabase.beginTransaction();
        ContentValues values = new ContentValues();
        // Any failure is only printed; endTransaction in finally then rolls back, because
        // setTransactionSuccessful was never reached.
        try {
            values.put("mergeContactNo", number);
            values.put("mergeContactName", name);
            values.put("mergeContactNoId", numberId);
            sqLiteDatabase.insert("history", null, values);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    public void deleteHistoryEntry(final String mergeContactId) {
        // Matches the autoincrement primary key, so at most one row is removed, and an unknown id
        // deletes nothing.
        String whereClause = "mergeContactId=?" + " ";
        String whereArgs[] = {mergeContactId};
        sqLiteDatabase.delete("history", whereClause, whereArgs);
    }

    public ArrayList<ContactDetailModel> getAllHistoryData() {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns; an empty table
        // yields an empty list, never null.
        sqlQuery = "SELECT * FROM history";
        Cursor cursor = sqLiteDatabase.rawQuery(sqlQuery, null);
        ArrayList<ContactDetailModel> dataList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ContactDetailModel model = new ContactDetailModel();
                    model.setId(cursor.getInt(cursor.getColumnIndex("mergeContactId")));
                    model.setContactName(cursor.getString(cursor.getColumnIndex("mergeContactName")));
                    model.setConNo(cursor.getString(cursor.getColumnIndex("mergeContactNo")));
                    model.setContactId(cursor.getString(cursor.getColumnIndex("mergeContactNoId")));
                    dataList.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return dataList;
    }
}
