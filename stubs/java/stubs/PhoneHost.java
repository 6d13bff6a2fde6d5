/*
 * The host's part of a run under Robolectric, which stands in for the phone: it registers and
 * seeds the stand-in contacts provider, grants the contacts permissions, sets the SIM country as
 * a phone would have them, and queues AsyncTasks' background work until idle() runs it.
 */
package stubs;

import android.Manifest;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class PhoneHost {
    private static PausedExecutorService background;

    /**
     * Prepares the phone and returns the seeded provider.
     */
    public static ContactsProviderStub prepare() throws IOException {
        background = new PausedExecutorService();
        // AsyncTask work waits in a paused executor until idle() drains it, unlike on a phone,
        // where AsyncTask runs it on background threads at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Both contacts permissions are granted outright, whereas a phone on Android 6 or later
        // grants them only after the user accepts a runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The SIM country is always "in" here, where a real TelephonyManager reports the inserted
        // SIM's country.
        shadowOf(telephony).setSimCountryIso("in");
        ContactsProviderStub provider = emptyProvider();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PhoneHost.class.getResourceAsStream("contacts_seed.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    addContact(provider, line.split("\\|", -1));
                }
            }
        }
        return provider;
    }

    /**
     * Runs the queued background work and the main looper until both are done.
     */
    public static void idle() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    /**
     * A new, empty provider registered in place of the old one.
     */
    public static ContactsProviderStub emptyProvider() {
        return Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
    }

    private static void addContact(ContactsProviderStub provider, String[] fields) {
        ContentValues raw = new ContentValues();
        raw.put(ContactsContract.RawContacts.ACCOUNT_TYPE, fields[1]);
        Uri rawUri = provider.insert(ContactsContract.RawContacts.CONTENT_URI, raw);
        long rawId = Long.parseLong(rawUri.getLastPathSegment());
        addData(provider, rawId, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, fields[0]);
        for (String number : fields[2].split(";")) {
            addData(provider, rawId, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, number);
        }
        for (String email : fields[3].split(";")) {
            if (!email.isEmpty()) {
                addData(provider, rawId, CommonDataKinds.Email.CONTENT_ITEM_TYPE, email);
            }
        }
        if (!fields[4].isEmpty()) {
            addData(provider, rawId, CommonDataKinds.Note.CONTENT_ITEM_TYPE, fields[4]);
        }
        if (!fields[5].isEmpty()) {
            String[] address = fields[5].split(";");
            ContentValues values = data(rawId, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            values.put(CommonDataKinds.StructuredPostal.STREET, address[0]);
            values.put(CommonDataKinds.StructuredPostal.CITY, address[1]);
            values.put(CommonDataKinds.StructuredPostal.REGION, address[2]);
            values.put(CommonDataKinds.StructuredPostal.POSTCODE, address[3]);
            values.put(CommonDataKinds.StructuredPostal.COUNTRY, address[4]);
            provider.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    private static void addData(ContactsProviderStub provider, long rawId, String mimetype, String data1) {
        ContentValues values = data(rawId, mimetype);
        values.put(ContactsContract.Data.DATA1, data1);
        provider.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private static ContentValues data(long rawId, String mimetype) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, mimetype);
        return values;
    }
}
