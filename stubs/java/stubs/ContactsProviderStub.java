/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which belongs to
 * the device and which Robolectric does not have. It keeps contacts in SQLite and answers only
 * the ContactsContract calls this app makes. Register it with
 * Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY).
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsProviderStub extends ContentProvider {
    private static final int CONTACTS = 1, CONTACT_PHOTO = 2, DATA = 3, PHONES = 4, EMAILS = 5,
            RAW_CONTACTS = 6, PHONE_LOOKUP = 7, AGGREGATION_EXCEPTIONS = 8;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        MATCHER.addURI(authority, "contacts", CONTACTS);
        MATCHER.addURI(authority, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(authority, "data", DATA);
        MATCHER.addURI(authority, "data/phones", PHONES);
        MATCHER.addURI(authority, "data/emails", EMAILS);
        MATCHER.addURI(authority, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(authority, "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI(authority, "aggregation_exceptions", AGGREGATION_EXCEPTIONS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // A contact is the set of raw contacts that share a contact_id.
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " account_type TEXT, account_name TEXT)");
                StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " raw_contact_id INTEGER, mimetype TEXT");
                for (int i = 1; i <= 14; i++) {
                    data.append(", data").append(i).append(" TEXT");
                }
                db.execSQL(data.append(", data15 BLOB)").toString());
                db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id,"
                        + " raw_contacts.account_type AS account_type_and_data_set"
                        + " FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id");
                // photo_uri is always NULL here, whereas the real provider gives a content URI for
                // a contact that has a photo.
                db.execSQL("CREATE VIEW view_contacts AS SELECT contact_id AS _id,"
                        + " (SELECT data1 FROM view_data d WHERE d.contact_id = r.contact_id AND d.mimetype = '"
                        + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "' ORDER BY d._id LIMIT 1) AS display_name,"
                        + " (SELECT _id FROM view_data d WHERE d.contact_id = r.contact_id AND d.mimetype = '"
                        + Photo.CONTENT_ITEM_TYPE + "' AND d.data15 IS NOT NULL LIMIT 1) AS photo_id,"
                        + " NULL AS photo_uri,"
                        + " EXISTS (SELECT 1 FROM view_data d WHERE d.contact_id = r.contact_id AND d.mimetype = '"
                        + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
                        + " FROM raw_contacts r GROUP BY contact_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return db.query("view_contacts", projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACT_PHOTO:
                return db.query("view_data", projection, "contact_id = ? AND mimetype = ? AND data15 IS NOT NULL",
                        new String[]{uri.getPathSegments().get(1), Photo.CONTENT_ITEM_TYPE}, null, null, null, "1");
            case DATA:
                return db.query("view_data", projection, selection, selectionArgs, null, null, sortOrder);
            case PHONES:
                return queryKind(Phone.CONTENT_ITEM_TYPE, projection, selection, selectionArgs, sortOrder);
            case EMAILS:
                return queryKind(Email.CONTENT_ITEM_TYPE, projection, selection, selectionArgs, sortOrder);
            case RAW_CONTACTS:
                return db.query("raw_contacts", projection, selection, selectionArgs, null, null, sortOrder);
            case PHONE_LOOKUP:
                return lookUp(uri.getLastPathSegment(), projection);
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    private Cursor queryKind(String mimetype, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        args.add(mimetype);
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        String where = "mimetype = ?" + (selection == null ? "" : " AND (" + selection + ")");
        return db.query("view_data", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    /**
     * The contacts holding a number that matches the given one as phones match numbers: spaces,
     * dashes and a differing country prefix aside.
     */
    private Cursor lookUp(String number, String[] projection) {
        MatrixCursor result = new MatrixCursor(projection);
        try (Cursor phones = db.query("view_data d JOIN view_contacts c ON d.contact_id = c._id",
                new String[]{"c._id", "d.data1", "c.display_name"}, "d.mimetype = ?",
                new String[]{Phone.CONTENT_ITEM_TYPE}, null, null, null)) {
            while (phones.moveToNext()) {
                if (PhoneNumberUtils.compare(number, phones.getString(1))) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        String column = projection[i];
                        // Any column other than the number and display name gets the contact id,
                        // unlike the real phone lookup, which fills each column with its own
                        // value.
                        row[i] = ContactsContract.PhoneLookup.NUMBER.equals(column) ? phones.getString(1)
                                : ContactsContract.PhoneLookup.DISPLAY_NAME.equals(column) ? phones.getString(2)
                                : phones.getLong(0);
                    }
                    result.addRow(row);
                }
            }
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                // The real provider can join a new raw contact to an existing contact by itself
                // when names or numbers match; here that never happens.
                long rawContactId = db.insertOrThrow("raw_contacts", "account_type", values);
                // A new raw contact is a contact of its own until it is joined to another.
                ContentValues contact = new ContentValues();
                contact.put("contact_id", rawContactId);
                db.update("raw_contacts", contact, "_id = ?", new String[]{String.valueOf(rawContactId)});
                return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId);
            case DATA:
                return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, db.insertOrThrow("data", null, values));
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case DATA:
                return db.update("data", values, selection, selectionArgs);
            case AGGREGATION_EXCEPTIONS:
                // TYPE_KEEP_TOGETHER joins the second raw contact's contact into the first's.
                if (values.getAsInteger(ContactsContract.AggregationExceptions.TYPE)
                        != ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER) {
                    // Other exception types are ignored here, while the real provider records them
                    // and re-aggregates, with TYPE_KEEP_SEPARATE splitting the two raw contacts.
                    return 0;
                }
                db.execSQL("UPDATE raw_contacts SET contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)"
                                + " WHERE contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)",
                        new Object[]{values.getAsString(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1),
                                values.getAsString(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2)});
                return 1;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The real provider deletes matching rows; this stub throws for every delete.
        throw new UnsupportedOperationException("The app deletes no contacts");
    }

    @Override
    public String getType(Uri uri) {
        // The real provider returns MIME types such as Contacts.CONTENT_TYPE; this stub always
        // returns null.
        return null;
    }
}
