package com.fenvovan.duplicatecontactmerger;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;

import com.fenvovan.duplicatecontactmerger.activities.BackupAndRestoreActivity;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactAddressModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactEmailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.ContactBackup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.ContactsProviderStub;
import stubs.PhoneHost;

import static com.fenvovan.duplicatecontactmerger.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ContactsProviderStub provider;

    @Before
    public void setUp() throws Exception {
        provider = TestPhone.prepare();
    }

    private BackupAndRestoreActivity openScreen() {
        TestPhone.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
    }

    private static File backUp(BackupAndRestoreActivity screen, int formatRow) {
        screen.findViewById(R.id.btnContactbackup).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(formatRow).performClick();
        idle();
        File[] files = new File(Environment.getExternalStorageDirectory(), "Contact_backup").listFiles();
        Arrays.sort(files);
        return files[files.length - 1];
    }

    private static void restore(BackupAndRestoreActivity screen, Uri picked) {
        screen.findViewById(R.id.btnContactRestore).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    /**
     * Every contact with a phone number, as name | numbers | emails | note | addresses, sorted.
     */
    private static List<String> phoneContacts() {
        List<String> contacts = new ArrayList<>();
        for (ContactDetailModel contact : new ContactBackup().loadContacts(RuntimeEnvironment.getApplication())) {
            StringBuilder line = new StringBuilder(contact.getContactName()).append(" |");
            for (ContactNumberModel number : contact.getLstContactNumberDatas()) {
                line.append(' ').append(number.getContactNumber());
            }
            line.append(" |");
            for (ContactEmailModel email : contact.getLstEmailDatas()) {
                line.append(' ').append(email.getEmailValue());
            }
            line.append(" | ").append(contact.getNote() == null ? "" : contact.getNote().trim()).append(" |");
            for (ContactAddressModel address : contact.getLstAddressData()) {
                line.append(' ').append(Stream.of(address.getStreet(), address.getCity(), address.getState(),
                        address.getPincode(), address.getCountry()).map(part -> part == null ? "" : part).collect(Collectors.joining(";")));
            }
            contacts.add(line.toString());
        }
        Collections.sort(contacts);
        return contacts;
    }

    private void roundTrip(int formatRow, String extension, boolean asContentUri, String... notRestored) throws Exception {
        BackupAndRestoreActivity screen = openScreen();
        // An address whose last parts are empty.
        ContentValues address = new ContentValues();
        address.put(ContactsContract.Data.RAW_CONTACT_ID, TestPhone.addContact(provider, "Mira Joshi", "9876500011"));
        address.put(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
        address.put(StructuredPostal.STREET, "1 Lake Road");
        address.put(StructuredPostal.CITY, "Pune");
        address.put(StructuredPostal.REGION, "");
        address.put(StructuredPostal.POSTCODE, "");
        address.put(StructuredPostal.COUNTRY, "");
        provider.insert(ContactsContract.Data.CONTENT_URI, address);
        List<String> expected = new ArrayList<>(phoneContacts());
        File backup = backUp(screen, formatRow);
        assertTrue(backup.getName(), backup.getName().matches("Contact_backup_\\d+\\." + extension));
        assertEquals("Contacts backed up to Contact_backup folder", ShadowToast.getTextOfLatestToast());

        PhoneHost.emptyProvider();
        Uri picked = Uri.fromFile(backup);
        if (asContentUri) {
            picked = Uri.parse("content://com.example.files/backups/" + backup.getName());
            shadowOf(screen.getContentResolver()).registerInputStream(picked, new FileInputStream(backup));
        }
        restore(screen, picked);

        assertEquals(screen.getString(R.string.restore_message), ShadowToast.getTextOfLatestToast());
        assertTrue(AppConstants.hasPendingUpdate);
        for (String name : notRestored) {
            expected.remove(expected.stream().filter(line -> line.startsWith(name + " |")).reduce((a, b) -> b).get());
        }
        assertEquals(expected, phoneContacts());
    }

    @Test
    public void vcardRoundTripRestoresEachContactWhoseNumberIsNew() throws Exception {
        // The second Anita Rao and Farhan Ali hold numbers restored just before them.
        roundTrip(R.id.llVcfFile, "vcf", false, "Anita Rao", "Farhan Ali");
    }

    @Test
    public void csvRoundTripKeepsCommasInNamesNotesAndAddresses() throws Exception {
        roundTrip(R.id.llCsvFile, "csv", true);
    }

    @Test
    public void excelRoundTripSkipsTheHeaderRow() throws Exception {
        roundTrip(R.id.llExcelFile, "xls", false);
    }

    @Test
    public void restoreSkipsAContactWhoseNumberExists() throws Exception {
        BackupAndRestoreActivity screen = openScreen();
        File backup = backUp(screen, R.id.llCsvFile);
        provider = PhoneHost.emptyProvider();
        TestPhone.addContact(provider, "Esha K", "98765 00006");
        // The import's worker may start before execute() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        restore(screen, Uri.fromFile(backup));
        List<String> restored = phoneContacts();
        assertEquals(9, restored.size());
        assertTrue(restored.contains("Esha K | 9876500006 | |  |"));
        assertTrue(restored.stream().noneMatch(line -> line.startsWith("Esha Kapoor") || line.startsWith("Farhan Ali")));
    }

    @Test
    public void exportsKeepTheNumbersAndEmailsAfterARepeatedOne() throws Exception {
        BackupAndRestoreActivity screen = openScreen();
        long rawId = TestPhone.addContact(provider, "Hari Om", "98765 00011", "98765 00011", "98765 00012");
        for (String email : new String[]{"hari@example.com", "hari@example.com", "", "om@example.com"}) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.Data.DATA1, email);
            provider.insert(ContactsContract.Data.CONTENT_URI, values);
        }
        assertTrue(phoneContacts().contains("Hari Om | 9876500011 9876500011 9876500012 | hari@example.com om@example.com |  |"));

        String vcard = new String(Files.readAllBytes(backUp(screen, R.id.llVcfFile).toPath()), StandardCharsets.UTF_8);
        assertTrue(vcard, vcard.contains("TEL:9876500012") && vcard.contains("EMAIL:om@example.com"));
        List<String> csv = Files.readAllLines(backUp(screen, R.id.llCsvFile).toPath());
        assertTrue(csv.toString(), csv.contains("\"Hari Om\",\"9876500011&%&9876500012\",\"hari@example.com&%&om@example.com\",\" \",\" \""));
    }

    @Test
    public void closingTheScreenWhileABackupRunsCancelsIt() {
        TestPhone.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<BackupAndRestoreActivity> controller = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup();
        controller.get().findViewById(R.id.btnContactbackup).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.llVcfFile).performClick();
        controller.pause().stop().destroy();
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void storageIsAskedAndTheBackupRowNeedsLoadedContacts() {
        BackupAndRestoreActivity empty = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.llBackup).getVisibility());

        TestPhone.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        BackupAndRestoreActivity screen = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llBackup).getVisibility());
        screen.findViewById(R.id.btnContactbackup).performClick();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        screen.onRequestPermissionsResult(1210, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tvSkip).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(1210, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.llVcfFile).isShown());
    }

    @Test
    public void anotherFileTypeShowsTheFileTypeToast() throws Exception {
        BackupAndRestoreActivity screen = openScreen();
        File text = new File(screen.getCacheDir(), "contacts.txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("Anita Rao,+919876500001");
        }
        restore(screen, Uri.fromFile(text));
        assertEquals(screen.getString(R.string.file_extention), ShadowToast.getTextOfLatestToast());
    }
}
