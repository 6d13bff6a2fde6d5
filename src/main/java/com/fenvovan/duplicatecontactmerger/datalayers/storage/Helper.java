/*
 * Opens the mergeContact.sqlite database at schema version 1 and creates the history table the
 * first time the file is opened.
 */
package com.fenvovan.duplicatecontactmerger.datalayers.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Helper extends SQLiteOpenHelper {
    public String sqlQuery = "";
    SQLiteDatabase sqLiteDatabase;

    public Helper(Context context) {
        super(context, "mergeContact.sqlite", null, 1);
        // Opening the database here runs onCreate on a fresh install, so the table exists before
        // any subclass query; DbHelper uses this same handle.
        this.sqLiteDatabase = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        sqlQuery = new StringBuilder("CREATE TABLE history(mergeContactId ")
                .append("integer primary key  autoincrement,mergeContactName ")
                .append("text,mergeContactNo text,mergeContactNoId text)")
                .toString();
        db.execSQL(sqlQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
